/*
 * Turns a keypress broadcast into a KeyEvent sent to the keyboard's current input connection,
 * taking a timed wake lock first. Other actions are ignored, and any exception, including a bad
 * timeout setting, is logged and the key dropped.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

final class KeyPressReceiver extends BroadcastReceiver
{
    final SoftKeyboard keyboard;

    KeyPressReceiver(SoftKeyboard keyboard_in)
    {
        super();
        keyboard = keyboard_in;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            InputConnection inputconnection = keyboard.getCurrentInputConnection();
            // One uptime reading is used as both the down time and the event time of the event.
            long l = SystemClock.uptimeMillis();
            if(intent.getAction().equals("com.jalromex.bluetooth.keypress"))
            {
                // Keep the screen on for the system's screen-off timeout
                PowerManager powermanager = (PowerManager)keyboard.getSystemService("power");
                // Each broadcast creates a new wake lock and stores it in keyboard.wakeLock,
                // replacing the reference to any earlier one.
                keyboard.wakeLock = powermanager.newWakeLock(0xa, "cn");
                String s = Settings.System.getString(keyboard.getContentResolver(), "screen_off_timeout");
                keyboard.wakeLock.acquire(Long.parseLong(s));
                // Extras missing from the intent default to 0; the "playerOrder" extra goes into
                // the device id slot of the event.
                KeyEvent keyevent = new KeyEvent(l, l, intent.getIntExtra("action", 0), intent.getIntExtra("key", 0), 0, intent.getIntExtra("modifiers", 0), intent.getIntExtra("playerOrder", 0), 0, 2);
                inputconnection.sendKeyEvent(keyevent);
            }
        }
        catch(Exception exception)
        {
            String s1 = (new StringBuilder()).append("Failed to send key events: ").append(exception.toString()).toString();
            Log.e("KeyPressReceiver", s1, exception);
        }
    }
}
