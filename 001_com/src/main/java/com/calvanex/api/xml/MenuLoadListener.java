package com.calvanex.api.xml;

public interface MenuLoadListener
{
  public void onMenuLoaded(GamePadMenu paramGamePadMenu);
}
