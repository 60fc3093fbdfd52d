/*
 * Accepts a new press delay only when the value is a string that parses to a positive integer.
 * "250" calls setPressDelay(250) and returns true, while "0", "-5" or "abc" leave i at or below 0
 * and reject the change.
 */
package com.jalromex.bluetooth.keyboard;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class NumberChangeListener
    implements OnPreferenceChangeListener
{
    final ImePreferences preferences;

    NumberChangeListener(ImePreferences preferences_in)
    {
        preferences = preferences_in;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        if(obj instanceof String)
        {
            int i = -1;
            try
            {
                i = Integer.parseInt((String)obj);
            }
            catch(Throwable throwable) { }
            if(i > 0)
            {
                preferences.settings.setPressDelay(i);
                return true;
            }
        }
        return false;
    }
}
