package com.jalromex.emulator.tv.common;

import com.jalromex.emulator.tv.model.GameInfo;

/** After a game is opened: records when it was last played. */
final class CleanupThread extends Thread {
	private final GameInfo game;

	CleanupThread(GameInfo game) {
		this.game = game;
	}

	@Override
	public final void run() {
		GameDatabase.getInstance();
		GameDatabase.updateLastPlayTime(game);
	}
}
