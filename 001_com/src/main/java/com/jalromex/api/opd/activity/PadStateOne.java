/*
 * Mutable per-pad record of connection state, mode, button actions, stick axes and view zoom and
 * position. Buttons start at 1, so the renderer sees none of them at 0 before the first event;
 * zoom starts at 4 and the position at the origin.
 */
package com.jalromex.api.opd.activity;

final class PadStateOne {
	final ExampleActivity activity;
	boolean connected;
	String padType;
	int connectState;
	int mode;
	int faceButton1;
	int faceButton2;
	int triggerL2;
	int triggerR2;
	int startButton;
	float leftStickX;
	float leftStickY;
	float rightStickX;
	float rightStickY;
	float zoom;
	float posX;
	float posY;
	int playerId;

	final float originX;
	final float originY;
	final float originScale;

	public PadStateOne(ExampleActivity activity) {
		this.activity = activity;
		connected = false;
		connectState = 0;
		mode = 0;
		faceButton1 = 1;
		faceButton2 = 1;
		triggerL2 = 1;
		triggerR2 = 1;
		startButton = 1;
		leftStickX = 0;
		leftStickY = 0;
		rightStickX = 0;
		rightStickY = 0;
		zoom = 4F;
		posX = 0;
		posY = 0;

		originX = 0;
		originY = 0;
		originScale = 1;
	}
}
