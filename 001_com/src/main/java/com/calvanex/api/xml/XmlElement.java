package com.calvanex.api.xml;

import java.util.HashMap;

/**
 * A loaded key map: pad key code (Integer) to Android key code (Integer).
 */
public final class XmlElement
{
  public HashMap keyMap = new HashMap();
}
