package com.calvanex.devicemanagementservice.xmlparser;

/**
 * One pad of the older handle list: vid and pid as "0x" hex and its report length.
 */
public class UsbHandleManager {
	private String m_vendorId;
	private String m_productId;
	private String buflen;

	public String getM_vendorId() {
		return m_vendorId;
	}

	public String getM_productId() {
		return m_productId;
	}

	public String getBuflen() {
		return buflen;
	}
}
