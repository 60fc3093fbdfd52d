/*
 * Sends a text message as a broadcast: each sendStatus call puts the string in a "text" extra of a
 * new message intent and broadcasts it through the stored context.
 */
package com.jalromex.bluetooth.ps3.sixaxis;

import android.content.Context;
import android.content.Intent;

public final class StatusBroadcaster
{
    private Context context;

    public StatusBroadcaster(Context context)
    {
        this.context = context;
    }

    public final void sendStatus(String s)
    {
        Intent intent = new Intent("com.dancingpixelstudios.sixaxiscompatibilitychecker.message");
        intent.putExtra("text", s);
        context.sendBroadcast(intent);
    }
}
