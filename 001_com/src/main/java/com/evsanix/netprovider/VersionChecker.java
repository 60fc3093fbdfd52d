/*
 * Asks a server whether the local version is out of date and, if it is, downloads the newer file
 * into savePath as supportgame.xml. checkVersion sends the local version in a JSON POST through
 * HttpJsonClient.postJson. When the reply's needUpdate is "1", it calls downloadFile with the
 * reply's url and returns the reply's latestVersion. Otherwise, or on a JSONException, it returns
 * an empty string. I/O errors from the download reach the caller.
 */
package com.evsanix.netprovider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionChecker
{
	public static String checkVersion(String localxmlVer, String savePath)
			throws IOException
	{
		try
		{
			com.b.a.a.a client = new com.b.a.a.a();
			client.a();
			JSONObject json = new JSONObject();
			json.put("version", localxmlVer);
			JSONObject respjson = HttpJsonClient
					.postJson("agame/checkVersion.action", json);
			// A null reply, or any needUpdate other than "1", falls through to the empty-string
			// return.
			if ((respjson != null) && ("1".equals(respjson.getString("needUpdate"))))
			{
				String downloadUrl = respjson.getString("url");
				String netXmlVer = respjson.getString("latestVersion");

				downloadFile(downloadUrl, savePath);

				return netXmlVer;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return "";
	}

	private static void downloadFile(String downloadUrl, String savePath)
			throws IOException
	{
		URL downUrl = new URL(downloadUrl);

		File file = new File(savePath);

		if (!file.exists())
		{
			file.mkdirs();
		}
		// No separator is added, so savePath must end with one: "/data/x/" gives
		// "/data/x/supportgame.xml".
		File outxmlFile = new File(savePath + "supportgame" + ".xml");

		if (!outxmlFile.exists())
		{
			try
			{
				outxmlFile.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			// If this command cannot be run, the error is only printed and the download still goes
			// ahead.
			Runtime.getRuntime().exec(new String[] { "chmod", "644", outxmlFile.getAbsolutePath() });
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		FileOutputStream fos = new FileOutputStream(outxmlFile);
		InputStream is = null;
		try
		{

		byte[] buf = new byte[512];

		URLConnection con = downUrl.openConnection();
		is = con.getInputStream();

		// Only -1 ends the loop, and a read that returns 0 writes nothing.
		while (true)
		{
			int num = is.read(buf);
			if (num > 0)
			{
				fos.write(buf, 0, num);
			}
			if (num == -1)
				break;
		}
		}
		finally
		{
		try
		{
			fos.close();
			// is is still null when opening the connection or its stream failed, hence the check.
			if (is != null)
				is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		}

	}

}
