package com.calvanex.devicemanagementservice.physicaldevice.parsers;

import com.calvanex.devicemanagementservice.datamodel.ParserResultKeyModel;

public interface ParserResultListener {
	/**
	 * @param mode the pad's directionKeyMode
	 */
	public void getParserResult(ParserResultKeyModel parserResultKeyModel, int mode);

	/**
	 * The pad's name, feature code and deviceStatus from usb_pasers.xml, once its parser is chosen.
	 */
	public void getUsbInfo(String usbName, int usbFeatureCode, int usbParserStatus);
}
