/*
 * Parses a gamepad menu XML asset on its own thread and passes the result to a MenuLoadListener,
 * which is called from inside run. The pull loop works like this: a Calvanex_Menu start tag
 * creates the GamePadMenu, later tags fill its version and content fields, and each KeyDetails tag
 * adds an entry that is attached to the menu at the end of the document. Any exception ends the
 * parse without calling the listener.
 */
package com.calvanex.api.xml;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlMenuLoader extends Thread
{
  private Context context;
  private String assetPath;
  private MenuLoadListener listener;

  public XmlMenuLoader(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.assetPath = paramString;
  }

  public final void setListener(MenuLoadListener paramMenuLoadListener)
  {
    this.listener = paramMenuLoadListener;
  }

  @Override
  public final void run()
  {
    GamePadMenu localGamePadMenu = null;
    InputStream localInputStream = null;
    try
    {
      // Without a context there is no asset manager, so the thread ends at once and the finally
      // block finds no stream to close.
      if (this.context == null)
        return;
      localInputStream = this.context.getAssets().open(this.assetPath);
      XmlPullParser localXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
      localXmlPullParser.setInput(localInputStream, "UTF-8");
      int i = localXmlPullParser.getEventType();
      ArrayList localArrayList = new ArrayList();
      while (true)
      {
        // 1 is XmlPullParser.END_DOCUMENT. The collected KeyDetails are attached to the menu built
        // from the Calvanex_Menu element.
        if (1 == i)
        {
          localGamePadMenu.keys = localArrayList;
          if (this.listener != null)
            this.listener.onMenuLoaded(localGamePadMenu);
          break;
        }
        // Only start tags, event 2, do anything; every other event just advances the parser.
        switch (i)
        {
        case 2:
          if ("Calvanex_Menu".equals(localXmlPullParser.getName()))
          {
            localGamePadMenu = new GamePadMenu();
            localGamePadMenu.title = localXmlPullParser.getAttributeValue(0);
          }
          else if ("version".equals(localXmlPullParser.getName()))
          {
            // version and content_infomation must follow Calvanex_Menu; before it the menu is
            // still null and the parse fails into the catch.
            localGamePadMenu.version = localXmlPullParser.nextText();
          }
          else if ("content_infomation".equals(localXmlPullParser.getName()))
          {
            localGamePadMenu.contentInfoFirst = localXmlPullParser.getAttributeValue(0);
            localGamePadMenu.contentInfoSecond = localXmlPullParser.getAttributeValue(1);
            localGamePadMenu.contentInfoThird = localXmlPullParser.getAttributeValue(2);
            localGamePadMenu.contentInfoFourth = localXmlPullParser.getAttributeValue(3);
          }
          else if ("KeyDetails".equals(localXmlPullParser.getName()))
          {
            // Attributes are read by position, not name, so they must appear in the order used
            // here; a non-numeric x or y throws NumberFormatException, which lands in the catch.
            KeyDetails localKeyDetails = new KeyDetails();
            localKeyDetails.label = localXmlPullParser.getAttributeValue(0);
            localKeyDetails.x = Integer.valueOf(localXmlPullParser.getAttributeValue(1));
            localKeyDetails.y = Integer.valueOf(localXmlPullParser.getAttributeValue(2));
            localKeyDetails.detail = localXmlPullParser.getAttributeValue(3);
            localArrayList.add(localKeyDetails);
          }
        default:
        }
        i = localXmlPullParser.next();
      }
    }
    catch (Exception localException)
    {
      new StringBuilder(String.valueOf(this.assetPath)).append(" ERROR on xml parse:\n").append(localException.getMessage()).toString();
    }
    finally
    {
      // The stream is closed whether parsing succeeded or not, and a failing close is ignored.
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
    }
  }
}
