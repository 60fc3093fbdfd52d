/*
 * Keeps a reference to its DeviceManager and adds no behaviour to the empty ConnectionListener.
 */
package com.jalromex.deviceconnector;

final class DeviceManagerListener implements ConnectionListener
{
	final DeviceManager manager;

	DeviceManagerListener(DeviceManager deviceManager)
	{
		this.manager = deviceManager;
	}
}
