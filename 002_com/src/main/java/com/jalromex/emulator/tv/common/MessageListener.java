package com.jalromex.emulator.tv.common;

/** Unpacking state ("begin", "end", "nospace") and percent. */
public interface MessageListener {
	void onMessage(String message);

	void onCode(int percent);
}
