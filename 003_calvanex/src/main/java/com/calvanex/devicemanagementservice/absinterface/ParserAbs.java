package com.calvanex.devicemanagementservice.absinterface;

import com.calvanex.devicemanagementservice.physicaldevice.DeviceConnParam;

/**
 * Turns a pad's reports into key and axis results.
 */
public abstract class ParserAbs {
	public abstract void ParserData(byte[] datas);

	public void ParserData(DeviceConnParam dcpparam) {
		ParserData(dcpparam.controller.data);
	}
}
