/*
 * A broadcast receiver that stores the SoftKeyboard passed to it; onReceive returns without
 * reading the intent or touching that keyboard.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IdleReceiver extends BroadcastReceiver
{
    final SoftKeyboard keyboard;

    IdleReceiver(SoftKeyboard keyboard_in)
    {
        super();
        keyboard = keyboard_in;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
    }
}
