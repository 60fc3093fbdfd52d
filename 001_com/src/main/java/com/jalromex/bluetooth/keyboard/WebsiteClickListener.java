/*
 * On click, opens a fixed web address with a VIEW intent from the preferences activity. Any
 * exception, such as no app able to show it, is swallowed, and false is returned.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class WebsiteClickListener
    implements OnPreferenceClickListener
{
    final ImePreferences preferences;

    WebsiteClickListener(ImePreferences preferences_in)
    {
        preferences = preferences_in;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example"));
            preferences.startActivity(intent);
        }
        catch(Exception exception) { }
        return false;
    }
}
