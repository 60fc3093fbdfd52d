package com.jalromex.emulator.tv.common;

import com.jalromex.emulator.tv.model.GameInfo;

/** Download progress of a game, and the end of a download that stopped. */
public interface ActionListener {
	void onProgress(GameInfo game, int percent);

	void onFinish();
}
