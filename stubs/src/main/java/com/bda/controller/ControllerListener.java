package com.bda.controller;

/**
 * Stand-in for the vendor SDK's client callback (see BaseEvent), called on the Handler given to
 * Controller.setListener.
 */
public interface ControllerListener {
	void onKeyEvent(KeyEvent event);

	void onMotionEvent(MotionEvent event);

	void onStateEvent(StateEvent event);
}
