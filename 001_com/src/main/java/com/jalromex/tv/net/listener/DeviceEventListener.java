package com.jalromex.tv.net.listener;

public interface DeviceEventListener
{

}
