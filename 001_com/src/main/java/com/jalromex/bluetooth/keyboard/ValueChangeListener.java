/*
 * Saves a key mapping change. It finds the changed preference's index in mappingPreferences,
 * falling back to 1 when it is absent, and passes the new string value with that index to
 * setMapping.
 */
package com.jalromex.bluetooth.keyboard;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class ValueChangeListener
    implements OnPreferenceChangeListener
{
    final ImePreferences preferences;

    ValueChangeListener(ImePreferences preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        String s = (String)obj;
        int i = 0;
        do
        {
            if(i >= preferences.mappingPreferences.length)
            {
                i = 1;
                break;
            }
            if(preferences.mappingPreferences[i] == preference)
                break;
            i++;
        } while(true);
        preferences.settings.setMapping(s, i);
        // Returns true in every case, so the preference keeps the new value.
        return true;
    }
}
