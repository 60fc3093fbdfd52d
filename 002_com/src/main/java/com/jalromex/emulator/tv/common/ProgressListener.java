package com.jalromex.emulator.tv.common;

/** Download progress in percent, and the end of a download that stopped. */
public interface ProgressListener {
	void onStep(int percent);

	void onCancel();
}
