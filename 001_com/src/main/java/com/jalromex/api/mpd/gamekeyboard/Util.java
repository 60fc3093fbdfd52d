package com.jalromex.api.mpd.gamekeyboard;

import android.content.Context;

import com.global.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Touch layouts: one XML file per game and screen size, "package_inch.xml", in AppConfig.xmlDir
 * (shipped) or AppConfig.diyConfigDir (the user's), holding
 * {@code <point key="96" x="1100" y="600" r="0"/>} elements: key is the pad's key code (0 left
 * stick, 11 right stick, as their first axis), x and y the screen point, r a stick's radius.
 */
public final class Util {
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * The layout file's name if it exists, else "".
	 */
	public static String getConfigFileName(String packageName, int inch, boolean diy) {
		String name = packageName + "_" + inch + ".xml";
		return new File((diy ? AppConfig.diyConfigDir : AppConfig.xmlDir) + name).exists() ? name : "";
	}

	/**
	 * The points of a layout file; an unreadable file gives those read so far.
	 */
	public static ArrayList loadTouchPoints(Context context, String path) {
		ArrayList<TouchPoint> points = new ArrayList<TouchPoint>();
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "point".equals(parser.getName())) {
					TouchPoint point = new TouchPoint();
					point.keyCode = Integer.parseInt(parser.getAttributeValue(null, "key"));
					point.x = Integer.parseInt(parser.getAttributeValue(null, "x"));
					point.y = Integer.parseInt(parser.getAttributeValue(null, "y"));
					String r = parser.getAttributeValue(null, "r");
					point.r = r == null ? 0 : Integer.parseInt(r);
					points.add(point);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return points;
	}

	/**
	 * Writes the points as the user's layout of the game, which getConfigFileName then finds.
	 */
	public static void saveTouchPoints(String packageName, int inch, ArrayList points) {
		try {
			new File(AppConfig.diyConfigDir).mkdirs();
			PrintWriter out = new PrintWriter(AppConfig.diyConfigDir + packageName + "_" + inch + ".xml", "UTF-8");
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<layout>");
			for (Object o : points) {
				TouchPoint p = (TouchPoint) o;
				out.println("<point key=\"" + p.keyCode + "\" x=\"" + p.x + "\" y=\"" + p.y + "\" r=\"" + p.r + "\"/>");
			}
			out.println("</layout>");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static class TouchPoint {
		public int keyCode;
		public int x;
		public int y;
		public int r;
	}

	/**
	 * A supported game; equal by package name.
	 */
	public static class GameInfo {
		public int appid;
		public String appname;
		public String appenname;
		public String packageName;
		public String icon_b_url;
		public String icon_s_url;
		public String icon_h_url;
		public boolean installFlag;

		@Override
		public boolean equals(Object o) {
			return o instanceof GameInfo && String.valueOf(packageName).equals(((GameInfo) o).packageName);
		}

		@Override
		public int hashCode() {
			return String.valueOf(packageName).hashCode();
		}
	}
}
