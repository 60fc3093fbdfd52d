package com.jalromex.emulator.tv.common;

import com.jalromex.emulator.tv.model.GameInfo;

/** A download paused at the given percent. */
public interface SelectionListener {
	void onSelect(GameInfo game, int percent);
}
