/*
 * Fetches weather JSON from the given URL on a worker thread and reads the temperature and
 * condition title from its weatherinfo object. It stores the temperature, a drawable id and an
 * English label in result under the keys wendu, drawable and english. The Handler gets an empty
 * what 1 message only after result is filled; any failure in the request or in parsing is printed
 * and no message is sent. Callers read the map through getResult.
 */
package com.jalromex.emulator.tv.loader;

import android.os.Handler;
import android.os.Message;

import com.jalromex.android.tv.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Title: WeatherThread.java
 * @Package com.jalromex.emulator.tv.loader
 * @Description: 主界面天气线程
 */
public final class WeatherThread extends Thread {

    /** 通过url联网获取天气数据 */
    private String url = "";

    /** 主Activity的Handler对象 */
    private Handler handler=null;

    /** 图标大小 */
    private int iconSize = 0;

    HashMap result= new HashMap();
    public int[] weatherIcons={
    		R.drawable.cloudy,
    		R.drawable.fog,
    		R.drawable.sunny,
    		R.drawable.snow,
    		R.drawable.windy,
    		R.drawable.thurder};
    public WeatherThread(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
        iconSize = 1;
    }

    /**
     * Returns the live map, which is filled only once message 1 has been sent.
     */
    public final HashMap getResult() {
        return this.result;
    }

    public final void run() {

        BufferedReader in = null;
        try {
            String inputLine = "";
            String content = "";
            String temp;

            URL serverUrl = new URL(url);
            URLConnection connection = serverUrl.openConnection();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // The response lines are joined without separators before parsing.
            while ((inputLine = in.readLine()) != null) {
                content += inputLine;
            }
            JSONObject wendu = (JSONObject) (new JSONObject(content).get("weatherinfo"));
            temp = wendu.getString("temp1").toString();

            String weather    = wendu.getString("img_title1").toString().trim();
            // Conditions are matched in order, so a title caught by an earlier branch never
            // reaches a later one; a title that matches no branch leaves drawable 0 and an empty
            // English label.
            int imageResource = 0;
            String   wdesc     = "";
            if ("晴".equals(weather)) {
                imageResource = (iconSize == 1) ? R.drawable.sunny : R.drawable.sunny_big;
                wdesc = "Sunny";
             } else if("阴".equals(weather) || "多云".equals(weather)) {
                imageResource = (iconSize == 1) ? R.drawable.cloudy : R.drawable.cloudy_big;
                wdesc = "Cloudy";
             } else if("雨".equals(weather) || "小雨".equals(weather) || weather.contains("大到")
                     || "中雨".equals(weather) || "大雨".equals(weather) || weather.contains("小到中")) {
                imageResource = (iconSize == 1) ? R.drawable.rain : R.drawable.rain_big;
                wdesc = "Rain";
             } else if ("阵雨".equals(weather) || weather.contains("阵雨")) {
                 imageResource = (iconSize == 1) ? R.drawable.thurder : R.drawable.thurder_big;
                 wdesc = "Thurder";
             } else if ("雾".equals(weather) || weather.contains("雾") || weather.contains("霾")) {
                 imageResource = (iconSize == 1) ? R.drawable.fog : R.drawable.fog_big;
                 wdesc = "Fog";
             }
            result.put("wendu", temp);
            result.put("drawable", imageResource);
            result.put("english", wdesc);
            Message msg = new Message();
            msg.what = 1;
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on success and on failure alike; an error while closing is only
            // printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
