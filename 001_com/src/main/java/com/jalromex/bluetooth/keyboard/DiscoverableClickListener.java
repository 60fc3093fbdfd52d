/*
 * Handles a click on the discoverable preference. When Bluetooth is on, it ticks the box and
 * starts listening through the shared DeviceConnector. Otherwise it clears the box, shows the
 * adapter's address in the title and asks the system to make the device discoverable.
 */
package com.jalromex.bluetooth.keyboard;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.jalromex.deviceconnector.DeviceConnector;

final class DiscoverableClickListener
    implements OnPreferenceClickListener
{
    final ImePreferences preferences;

    DiscoverableClickListener(ImePreferences preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        if(BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            preferences.discoverablePreference.setChecked(true);
            DeviceConnector.controllerService.deviceConnector.startListening();
        } else
        {
            preferences.discoverablePreference.setChecked(false);
            preferences.setTitle((new StringBuilder()).append("MAC:").append(BluetoothAdapter.getDefaultAdapter().getAddress()).toString());
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
            // The platform reads this duration in seconds, so the request asks for 300 seconds of
            // discoverability.
            intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
            preferences.startActivity(intent);
        }
        return false;
    }
}
