package com.jalromex.emulator.tv.common;

/** Unpacking state: "begin", "end" or "nospace". */
public interface ResultListener {
	void onResult(String message);
}
