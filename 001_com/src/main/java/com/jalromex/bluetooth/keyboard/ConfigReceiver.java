/*
 * A broadcast receiver bound to one SoftKeyboard, which it keeps in a field from construction; its
 * onReceive takes no action on any intent it gets.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigReceiver extends BroadcastReceiver
{
    final SoftKeyboard keyboard;

    ConfigReceiver(SoftKeyboard softkeyboard)
    {
        super();
        keyboard = softkeyboard;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
    }
}
