/*
 * Reacts to a change on a player device preference. It either opens a device scan screen for that
 * player, or saves the chosen device and its address through the settings.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.jalromex.api.mpd.activity.DeviceScanActivity;

final class DeviceSelectListener
    implements OnPreferenceChangeListener
{
    final ImePreferences preferences;

    DeviceSelectListener(ImePreferences preferences_in)
    {
        preferences = preferences_in;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        // Index of the changed player preference, 1 if it is not in the list
        int i = 0;
        do
        {
            if(i >= preferences.playerPreferences.length)
            {
                i = 1;
                break;
            }
            if(preferences.playerPreferences[i] == preference)
                break;
            i++;
        } while(true);
        // The "<scan>" value starts DeviceScanActivity with request code 1 and the player index as
        // the "controller" extra. Returning false keeps the preference from storing "<scan>"
        // itself.
        if(obj != null && obj.equals("<scan>"))
        {
            Intent intent = new Intent(preferences, DeviceScanActivity.class);
            intent.putExtra("controller", i);
            preferences.startActivityForResult(intent, 1);
            return false;
        } else
        {
            String s = (String)obj;
            // Saves the selected name with the address that deviceAddresses holds for it, under
            // player index i, and accepts the change.
            preferences.settings.setDevice((String)preferences.deviceAddresses.get(s), s, i);
            return true;
        }
    }
}
