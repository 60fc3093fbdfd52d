package com.calvanex.devicemanagementservice.xmlparser;

import android.content.Context;

import com.calvanex.devicemanagementservice.datamodel.collectdata.Gamepad;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadAxis;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadJoy;
import com.calvanex.devicemanagementservice.datamodel.collectdata.GamepadKey;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads one pad's report layout from assets/gamepad_profile/&lt;vid_pid&gt;/&lt;parser&gt;.xml:
 * <pre>
 * &lt;gamepad directionKeyMode="1" directionKeyOnOneByte="0"&gt;
 *   &lt;key name="KEYCODE_BUTTON_A" from="40" to="40" down="1" up="0"/&gt;
 *   &lt;joy name="AXIS_LJOY"&gt;
 *     &lt;axis name="x" from="0" axis0="127"&gt;
 *       &lt;neg min="0" max="126" minPoint="max"/&gt; &lt;pos min="-128" max="-1" minPoint="min"/&gt;
 *     &lt;/axis&gt; ...
 * </pre>
 * The listener gets the pad once the file is read; a file that cannot be read gives no call.
 */
public class GamepadKeyXmlParser extends Thread {
	private Context context;
	private String vidPid;
	private String parserName;
	private IpaseListener ipaseListener;

	public interface IpaseListener {
		public void end(Gamepad gamepad);
	}

	public GamepadKeyXmlParser(Context context, String vidPid, String parserName) {
		this.context = context;
		this.vidPid = vidPid;
		this.parserName = parserName;
	}

	public void setIpaseListener(IpaseListener ipaseListener) {
		this.ipaseListener = ipaseListener;
	}

	public void run() {
		try {
			InputStream is = context.getAssets().open("gamepad_profile/" + vidPid + "/" + parserName + ".xml");
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(is, "UTF-8");
			Gamepad gamepad = new Gamepad();
			GamepadJoy joy = null;
			GamepadAxis axis = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("gamepad".equals(tag)) {
					gamepad.directionKeyMode = getInt(parser, "directionKeyMode");
					gamepad.directionKeyOnOneByte = getInt(parser, "directionKeyOnOneByte");
				} else if ("key".equals(tag)) {
					GamepadKey key = new GamepadKey();
					key.keyName = parser.getAttributeValue(null, "name");
					key.bitSetFrom = getInt(parser, "from");
					key.bitSetTo = getInt(parser, "to");
					key.actionDownValue = getInt(parser, "down");
					key.actionUpValue = getInt(parser, "up");
					gamepad.mKeys.add(key);
				} else if ("joy".equals(tag)) {
					joy = new GamepadJoy();
					joy.keyName = parser.getAttributeValue(null, "name");
					gamepad.mJoys.add(joy);
				} else if ("axis".equals(tag)) {
					axis = new GamepadAxis();
					axis.name = parser.getAttributeValue(null, "name");
					axis.bitSetFrom = getInt(parser, "from");
					axis.axis0Value = getInt(parser, "axis0");
					if ("x".equals(axis.name)) {
						joy.xAxis = axis;
					} else {
						joy.yAxis = axis;
					}
				} else if ("neg".equals(tag)) {
					axis.gamepadNeg = new GamepadAxis.GamepadNeg();
					readRange(parser, axis.gamepadNeg);
				} else if ("pos".equals(tag)) {
					axis.gamepadPos = new GamepadAxis.GamepadPos();
					readRange(parser, axis.gamepadPos);
				}
			}
			is.close();
			if (ipaseListener != null) {
				ipaseListener.end(gamepad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readRange(XmlPullParser parser, GamepadAxis.GamepadNeg range) {
		range.minValue = getInt(parser, "min");
		range.maxValue = getInt(parser, "max");
		range.minPoint = parser.getAttributeValue(null, "minPoint");
	}

	private int getInt(XmlPullParser parser, String name) {
		return Integer.parseInt(parser.getAttributeValue(null, name));
	}
}
