package com.calvanex.devicemanagementservice.physicaldevice;

/**
 * What a physical device hands its parser: the report just read.
 */
public class DeviceConnParam {
	public Controller controller = new Controller();

	public static class Controller {
		public byte[] data;
	}
}
