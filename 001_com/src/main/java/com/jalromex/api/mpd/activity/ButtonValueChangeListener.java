/*
 * Forwards a new button value from a preference to the ButtonConfiguration's receiver, and accepts
 * only non-empty strings.
 */
package com.jalromex.api.mpd.activity;

import android.preference.Preference;

final class ButtonValueChangeListener implements Preference.OnPreferenceChangeListener {
   final ButtonConfiguration configuration;

   ButtonValueChangeListener(ButtonConfiguration configuration) {
      this.configuration = configuration;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      boolean accepted;
      // An empty string or a non-String value is rejected, so the preference keeps its previous
      // value and the receiver is not called.
      if(newValue instanceof String && !((String)newValue).equals("")) {
         this.configuration.receiver.setButtonValue((String)newValue);
         accepted = true;
      } else {
         accepted = false;
      }

      return accepted;
   }
}
