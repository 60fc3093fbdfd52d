/*
 * Loads USB controller profiles from an asset XML into a static map keyed "vid_pid", running as a
 * thread. run parses the asset only while the map is empty, and pase walks pull events. A usb
 * start tag opens a UsbMode, and an item without modeCount is added at once as an ordinary item.
 * An item with modeCount opens a grouped item that mode children fill, and its end tag adds a
 * clone; the usb end tag stores the mode. getSupportUsb hands the same map to UsbPlugReceiver.
 */
package com.calvanex.devicemanagementservice.xmlparser;

import android.content.Context;
import android.text.TextUtils;

import com.calvanex.devicemanagementservice.datamodel.UsbItemMode;
import com.calvanex.devicemanagementservice.datamodel.UsbMode;
import com.calvanex.devicemanagementservice.datamodel.UsbModeItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UsbHandleXmlParser2 extends Thread {
	private Context context;

	private final String TAG_USB = "usb";
	private final String TAG_ITEM = "item";
	private final String TAG_ITEM_MODE = "mode";
	private final String ATTIBUTE_MODE_COUNT = "modeCount";
	private final String ATTIBUTE_FEATRUE = "featrue";

	/**
	 * Static, so every instance fills and shares one map; insertion order follows the file, and a
	 * repeated vid_pid replaces the earlier mode.
	 */
	private static HashMap<String, UsbMode> usbModes = new LinkedHashMap<String, UsbMode>();

	public UsbHandleXmlParser2(Context context) {
		this.context = context;
	}

	public void run() {

		// The load is skipped while the map holds entries; if parsing stored nothing, a later run
		// tries again.
		if (context != null && usbModes.size() == 0) {
			try {
				// Any failure is printed and leaves whatever usb entries were already stored.
				InputStream is = context.getAssets().open("gamepad_profile/usb_pasers.xml"); 
				try {
					pase(is);
				} finally {
					is.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void pase(InputStream is) throws XmlPullParserException,
			IOException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(is, "UTF-8");
		int event = parser.getEventType();
		UsbMode usbMode = null;
		UsbModeItem usbModeItem = null;

		while (event != XmlPullParser.END_DOCUMENT) {
			// Null for non-tag events, which only reach the default case.
			String nodeName = parser.getName();

			switch (event) {
			case XmlPullParser.START_TAG:
				if (TAG_USB.equals(nodeName)) {
					usbMode = new UsbMode();
					// Attributes are read by position, as decimal vid, pid and status; a bad
					// number aborts the rest of the parse.
					String vid = parser.getAttributeValue(0);
					String pid = parser.getAttributeValue(1);
					String deviceStatus = parser.getAttributeValue(2);

					usbMode.setVid(Integer.parseInt(vid));
					usbMode.setPid(Integer.parseInt(pid));
					usbMode.setDeviceStatus(Integer.parseInt(deviceStatus));
				} else if (TAG_ITEM.equals(nodeName)) {
					// Only the presence of modeCount decides the item kind; its value is never
					// read.
					if (TextUtils.isEmpty(parser.getAttributeValue("",
							ATTIBUTE_MODE_COUNT))) {
						paseOrdinaryItem(parser, usbMode);
					} else {
						// A grouped item is created only when none is open; its name is the first
						// attribute.
						if (usbModeItem == null) {
							usbModeItem = new UsbModeItem();
							String usbName = parser.getAttributeValue(0);
							String usbFeature = parser.getAttributeValue("",
									ATTIBUTE_FEATRUE);

							usbModeItem.setUsbName(usbName);
							usbModeItem.setUsbFeature(paseFeature(usbFeature));
						}
					}

				} else if (TAG_ITEM_MODE.equals(nodeName)) {
					UsbItemMode usbItemMode = new UsbItemMode();
					String strOrginalData = parser.getAttributeValue(0);
					String usbPaserName = parser.getAttributeValue(1);
					// Splits on single whitespace characters; each token must be a signed decimal
					// byte, e.g. "1 2 -1" gives {1, 2, -1}.
					String[] datas = strOrginalData.split("\\s");
					byte[] orginalData = new byte[datas.length];
					for (int i = 0; i < datas.length; i++) {
						orginalData[i] = Byte.parseByte(datas[i]);
					}

					usbItemMode.setOrginalData(orginalData);
					usbItemMode.setUsbPaserName(usbPaserName);
					usbModeItem.getUsbItemModes().add(usbItemMode);
				}

				break;
			case XmlPullParser.END_TAG:
				if (TAG_USB.equals(nodeName)) {
					// Key built from decimal vid and pid, the same format isSupportUsb looks up.
					String key = usbMode.getVid() + "_" + usbMode.getPid();
					usbModes.put(key, usbMode);
				} else if (TAG_ITEM.equals(nodeName) && usbModeItem != null) {
					// A clone is stored and the field reset to null so the next grouped item
					// starts fresh.
					usbMode.getUsbModeItems().add((UsbModeItem) usbModeItem.clone());
					usbModeItem = null;
				}
				break;
			default:
				break;
			}

			event = parser.next();
		}

		System.out.println();

	}

	/**
	 * Reads name and parser name by position and feature by attribute name, then adds the item to
	 * the current UsbMode.
	 */
	private void paseOrdinaryItem(XmlPullParser parser,
			UsbMode usbMode) {
		UsbModeItem usbModeItem = new UsbModeItem();

		String usbName = parser.getAttributeValue(0);
		String usbPaserName = parser.getAttributeValue(1);
		String usbFeature = parser.getAttributeValue("", ATTIBUTE_FEATRUE);

		usbModeItem.setUsbName(usbName);
		usbModeItem.setUsbPaserName(usbPaserName);
		usbModeItem.setUsbFeature(paseFeature(usbFeature));

		usbMode.getUsbModeItems().add((UsbModeItem) usbModeItem);

	}

	/**
	 * Drops the first two characters and parses the rest as hex, so "0x0010" gives 16; an empty or
	 * missing value gives 0, and a parse error is printed and also gives 0.
	 */
	private int paseFeature(String usbFeature) {
		int feature = 0x00000000;
		if (!TextUtils.isEmpty(usbFeature)) {
			try {
				feature = Integer.parseInt(
						usbFeature.substring(2, usbFeature.length()), 16);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return feature;
	}

	/**
	 * Returns the live map, so callers see entries as the loader adds them.
	 */
	public static HashMap<String, UsbMode> getSupportUsb() {
		return usbModes;
	}

}
