package com.calvanex.api.xml;

import android.content.Context;

import com.calvanex.api.CalvanexManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a key map from the app assets on its own thread, in the key remap format
 * {@code <calvanex><KeyRemap to="Android key code" from="pad key code"/></calvanex>} (attributes
 * by position, decimal numbers), and hands it to the listener on that thread.
 */
public final class XmlLoader extends Thread
{
  private Context context;
  private String assetPath;
  private XmlListener listener;

  public XmlLoader(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.assetPath = paramString;
  }

  public final void setListener(XmlListener paramXmlListener)
  {
    this.listener = paramXmlListener;
  }

  @Override
  public final void run()
  {
    try
    {
      InputStream localInputStream = this.context.getAssets().open(this.assetPath);
      XmlPullParser localXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
      localXmlPullParser.setInput(localInputStream, "UTF-8");
      XmlElement localXmlElement = new XmlElement();
      for (int i = localXmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next())
        if (i == XmlPullParser.START_TAG && "KeyRemap".equals(localXmlPullParser.getName()))
          localXmlElement.keyMap.put(Integer.valueOf(localXmlPullParser.getAttributeValue(1)), Integer.valueOf(localXmlPullParser.getAttributeValue(0)));
      localInputStream.close();
      if (this.listener != null)
        this.listener.onLoaded(localXmlElement);
    }
    catch (Exception localException)
    {
      CalvanexManager.getInstance().log(this.assetPath + " ERROR on xml parse: " + localException.getMessage());
    }
  }
}
