package com.calvanex.api.xml;

/**
 * One key label and where it goes on the gamepad picture, in the picture's own pixels.
 */
public final class KeyDetails
{
  public String label;
  public String detail;
  public int x;
  public int y;
}
