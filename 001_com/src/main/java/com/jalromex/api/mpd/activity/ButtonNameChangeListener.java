/*
 * Passes an edited button name from a preference screen to the receiver held by the
 * ButtonConfiguration.
 */
package com.jalromex.api.mpd.activity;

import android.preference.Preference;

final class ButtonNameChangeListener implements Preference.OnPreferenceChangeListener {
   final ButtonConfiguration configuration;

   ButtonNameChangeListener(ButtonConfiguration configuration) {
      this.configuration = configuration;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      boolean accepted;
      // Only String values are forwarded. Returning false for anything else tells the preference
      // framework to keep the old value.
      if(newValue instanceof String) {
         this.configuration.receiver.setButtonName((String)newValue);
         accepted = true;
      } else {
         accepted = false;
      }

      return accepted;
   }
}
