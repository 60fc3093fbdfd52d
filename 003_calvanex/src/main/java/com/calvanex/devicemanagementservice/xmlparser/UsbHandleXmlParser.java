package com.calvanex.devicemanagementservice.xmlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The older handle list that usb_pasers.xml (UsbHandleXmlParser2) replaced. Nothing in this app
 * loads it any more, so it stays empty.
 */
public class UsbHandleXmlParser {
	private static List<UsbHandleManager> usbManagerList = new ArrayList<UsbHandleManager>();

	public static List<UsbHandleManager> getUsbManagerList() {
		return usbManagerList;
	}
}
