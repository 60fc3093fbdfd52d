package com.calvanex.api.xml;

import java.util.ArrayList;

/**
 * A gamepad menu file: title, version, four content lines and its KeyDetails.
 */
public final class GamePadMenu
{
  public String title;
  public String version;
  public String contentInfoFirst;
  public String contentInfoSecond;
  public String contentInfoThird;
  public String contentInfoFourth;
  public ArrayList keys;
}
