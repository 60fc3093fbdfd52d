package com.calvanex.api.xml;

public interface XmlListener
{
  public void onLoaded(XmlElement paramXmlElement);
}
