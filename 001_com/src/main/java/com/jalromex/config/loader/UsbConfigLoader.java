/*
 * Background thread that reads a bundled XML asset and adds one ClientDevice to the static list
 * usbInfos for each UsbInfo element, filled from that element's attributes. With a null context,
 * run returns at once. Any exception stops parsing without a message and keeps the devices added
 * so far. The stream is closed in finally.
 */
package com.jalromex.config.loader;

import android.content.Context;

import com.jalromex.controller.data.ClientDevice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UsbConfigLoader extends Thread {
    /**
     * Static and never cleared here, so each run appends every device from the asset again.
     */
    public static List usbInfos = new ArrayList();
    private Context context;

    public UsbConfigLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
    	
    	if (context==null)return;
        // Every UsbInfo element overwrites all five locals before they are used, so no value
        // carries over from one device to the next.
        String ipAddress =null;
        String macAddress = null;
        String deviceName = null;
        String deviceModel = null;
        String nickname=null;

        InputStream fis = null;
        try {
            fis = context.getAssets().open("config_sdk/usb_handle_config.xml");
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(fis, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            while (true) {
                boolean isEnd = (eventType != XmlPullParser.END_DOCUMENT);
                if (isEnd) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if ("UsbInfo".equals(xmlPullParser.getName())) {
                            	ClientDevice  usbInfo = new ClientDevice();
                            	// The order is fixed by position: IP address, MAC address, device
                            	// name, model, nickname. An element with only four attributes
                            	// makes getAttributeValue(4) throw, which ends loading, so that
                            	// device and all later ones are dropped.
                            	ipAddress = xmlPullParser.getAttributeValue(0);
                            	macAddress = xmlPullParser.getAttributeValue(1);
                            	deviceName = xmlPullParser.getAttributeValue(2);
                            	deviceModel = xmlPullParser.getAttributeValue(3);
                            	nickname = xmlPullParser.getAttributeValue(4);
                            	usbInfo.setIpAddress(ipAddress);
                            	usbInfo.setMacAddress(macAddress);
                            	usbInfo.setDeviceName(deviceName);
                            	// The nickname is assigned to the field directly, while the other
                            	// four values go through setters.
                            	usbInfo.nickname=nickname;
                            	usbInfo.setDeviceModel(deviceModel);
                            	usbInfos.add(usbInfo);
                            	
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                }else {
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception ex) {
        } finally {
            // The stream is null only if opening the asset failed, so there is nothing to close in
            // that case.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
