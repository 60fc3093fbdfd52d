/*
 * Empty marker type; DeviceManager hands an instance of it to each UsbConnector it creates.
 */
package com.jalromex.deviceconnector;

public interface ConnectionListener
{
}
