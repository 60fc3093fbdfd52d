/*
 * Runnable whose run does nothing; it only holds a reference to the main games activity.
 */
package com.jalromex.emulator.tv.activity;

final class MainGamesIdleRunnable implements Runnable {

	final MainGamesActivity activity;

	MainGamesIdleRunnable(final MainGamesActivity callerActivity) {
		activity= callerActivity;
	}

	@Override
	public final void run() {
	}
	
}
