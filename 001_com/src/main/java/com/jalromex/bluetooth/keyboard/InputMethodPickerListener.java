/*
 * Opens the system input method picker when the preference is clicked, looking up
 * InputMethodManager by its service name. Returning false tells the preference the click was not
 * consumed.
 */
package com.jalromex.bluetooth.keyboard;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.inputmethod.InputMethodManager;

final class InputMethodPickerListener
    implements OnPreferenceClickListener
{
    final ImePreferences preferences;

    InputMethodPickerListener(ImePreferences preferences_in)
    {
        preferences = preferences_in;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        ((InputMethodManager)preferences.getSystemService("input_method")).showInputMethodPicker();
        return false;
    }
}
