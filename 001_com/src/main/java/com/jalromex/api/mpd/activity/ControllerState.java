/*
 * Mutable pad snapshot for ExampleActivityMpd, written by MpdControllerListener and the two
 * receivers and read by UiHandler to draw its labels.
 */
package com.jalromex.api.mpd.activity;

final class ControllerState {
    final ExampleActivityMpd activity;
    final float centerAxis;
    int connected;
    float leftX;
    float leftY;
    final float maxAxis;
    final float minAxis;
    int mode;
    float posX;
    float posY;
    boolean ready;
    float rightX;
    float rightY;
    float sensitivity;
    int buttonA;
    int buttonB;
    int buttonStart;

    public ControllerState(ExampleActivityMpd activity) {
        this.activity = activity;
        this.ready = false;
        this.connected = 0;
        this.mode = 0;
        // Buttons start at 1 rather than 0, so no button reads as action 0 until a key event
        // writes it.
        this.buttonA = 1;
        this.buttonB = 1;
        this.buttonStart = 1;
        this.leftX = 0;
        this.leftY = 0;
        this.rightX = 0;
        this.rightY = 0;
        this.sensitivity = 4;
        this.posX = 0;
        this.posY = 0;
        // Axis bounds are final: a range of 0 to 1 with centre 0.
        minAxis = 0;
        maxAxis = 1;
        centerAxis = 0;
    }
}
