package com.calvanex.devicemanagementservice.combokey;

/**
 * A named key combo: key codes to be pressed in this order.
 */
public class OPD_KeyCombo {
	private String keyComboName;
	private int[] keyCodes;
	private long keyComboEventTime;

	public OPD_KeyCombo(String keyComboName, int[] keyCodes) {
		this.keyComboName = keyComboName;
		this.keyCodes = keyCodes;
	}

	public String getKeyComboName() {
		return keyComboName;
	}

	public int[] getKeyCodes() {
		return keyCodes;
	}

	/**
	 * The time of the key-down that completed the combo last.
	 */
	public long getKeyComboEventTime() {
		return keyComboEventTime;
	}

	public void setKeyComboEventTime(long keyComboEventTime) {
		this.keyComboEventTime = keyComboEventTime;
	}
}
