/*
 * Resets the configured button on the receiver when the preference is clicked, using the button
 * name stored in the ButtonConfiguration.
 */
package com.jalromex.api.mpd.activity;

import android.preference.Preference;

final class ButtonResetClickListener implements Preference.OnPreferenceClickListener {
   final ButtonConfiguration configuration;

   ButtonResetClickListener(ButtonConfiguration configuration) {
      this.configuration = configuration;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      this.configuration.receiver.resetButton(this.configuration.buttonName);
      // Returning true marks the click as handled.
      return true;
   }
}
