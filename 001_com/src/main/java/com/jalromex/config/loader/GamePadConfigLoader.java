/*
 * Background thread that reads a bundled XML asset and adds one label/value pair to the static
 * list gamePads for each GamePadParser element, in document order. With a null context, run
 * returns at once. Any exception stops parsing without a message and keeps the pairs added so far.
 * The stream is closed afterwards.
 */
package com.jalromex.config.loader;

import android.content.Context;

import com.jalromex.controller.data.LabelPair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class GamePadConfigLoader extends Thread {
    /**
     * Shared by all instances and never cleared here, so running the loader twice adds every pair
     * twice.
     */
    public static List gamePads = new ArrayList();
    private Context context;

    public GamePadConfigLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
    	
    	if (context==null)return;
        String name = null;
        String value = null;
        LabelPair gamePadInfo = null;
        InputStream fis = null;

        try {
            fis = context.getAssets().open("config_sdk/sdk_parser_config.xml");
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(fis, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            while (true) {
                // isEnd is true while the document has not ended. Apart from an exception, the
                // else branch is the only way out of the loop.
                boolean isEnd = (eventType != XmlPullParser.END_DOCUMENT);
                if (isEnd) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if ("GamePadParser".equals(xmlPullParser.getName())) {
                                gamePadInfo = new LabelPair();
                                // Attributes are read by position: the first is the label and the
                                // second the value. An element with fewer than two attributes
                                // makes the parser throw, which ends loading.
                                name = xmlPullParser.getAttributeValue(0);
                                value = xmlPullParser.getAttributeValue(1);
                                gamePadInfo.setLabel(name);
                                gamePadInfo.setValue(value);
                                gamePads.add(gamePadInfo);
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
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
