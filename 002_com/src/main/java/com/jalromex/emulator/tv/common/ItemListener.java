package com.jalromex.emulator.tv.common;

import com.jalromex.emulator.tv.model.GameInfo;

/** Unpacking of a game: its state ("begin", "end", "nospace") and percent. */
public interface ItemListener {
	void onItemError(GameInfo game, String message);

	void onItemProgress(GameInfo game, int percent);
}
