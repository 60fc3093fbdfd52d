package com.calvanex.devicemanagementservice.combokey;

import com.calvanex.devicemanagementservice.datamodel.OPD_KeyEvent;
import com.calvanex.devicemanagementservice.datamodel.OPD_MotionEvent;

/**
 * Follows one combo through the key events of all pads. Two machines are equal when their combos
 * have the same name.
 */
public class OPD_KeyComboStateMachine {
	public interface OnKeyComboFinishedListener {
		public void keyComboFinished(OPD_KeyCombo combo);
	}

	private OPD_KeyCombo keyCombo;
	/**
	 * How many of the combo's keys went down in order so far.
	 */
	private int pressedCount;
	private OnKeyComboFinishedListener listener;

	public OPD_KeyComboStateMachine(OPD_KeyCombo keyCombo) {
		this.keyCombo = keyCombo;
	}

	public void setOnKeyComboFinishedListener(OnKeyComboFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * Only key-downs count: the combo's next key moves on, any other key starts over (and counts as
	 * the first key when it is one).
	 */
	public synchronized void opdStateMachineCheck(OPD_KeyEvent keyEvent) {
		if (keyEvent.getKeyAction() != 0) {
			return;
		}
		int[] keyCodes = keyCombo.getKeyCodes();
		if (keyEvent.getKeyCode() != keyCodes[pressedCount]) {
			pressedCount = 0;
			if (keyEvent.getKeyCode() != keyCodes[0]) {
				return;
			}
		}
		if (++pressedCount == keyCodes.length) {
			pressedCount = 0;
			keyCombo.setKeyComboEventTime(keyEvent.getEventTime());
			listener.keyComboFinished(keyCombo);
		}
	}

	/**
	 * Sticks and triggers take no part in a key combo.
	 */
	public void opdStateMachineCheck(OPD_MotionEvent motionEvent) {
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OPD_KeyComboStateMachine
				&& keyCombo.getKeyComboName().equals(((OPD_KeyComboStateMachine) o).keyCombo.getKeyComboName());
	}

	@Override
	public int hashCode() {
		return keyCombo.getKeyComboName().hashCode();
	}
}
