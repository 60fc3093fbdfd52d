/*
 * Applies a key-mapping preference change for the button that preferenceMap gives for this
 * preference. A value that starts with "META_" toggles a meta flag in the receiver's meta state
 * for that button. Any other value is parsed as a key code and stored.
 */
package com.jalromex.api.mpd.activity;

import android.preference.Preference;

final class MetaKeyChangeListener implements Preference.OnPreferenceChangeListener {
   final ButtonConfiguration configuration;

   MetaKeyChangeListener(ButtonConfiguration configuration) {
      this.configuration = configuration;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      int button = ((Integer)this.configuration.preferenceMap.get(preference)).intValue();
      String value = (String)newValue;
      boolean accepted;
      if(value.startsWith("META_")) {
         // Toggle the given meta flag
         int metaFlag = Integer.parseInt(value.substring(5));
         int metaState = this.configuration.receiver.getMetaState(button, this.configuration.buttonName);
         if((metaFlag & metaState) == 0) {
            metaState |= metaFlag;
         } else {
            metaState = ~metaFlag & metaState;
         }

         this.configuration.receiver.setMetaState(button, metaState, this.configuration.buttonName);
         // Returning false keeps the preference's stored selection, so choosing a meta entry
         // toggles the flag without replacing the chosen key code.
         accepted = false;
      } else {
         // A value that is not a number throws NumberFormatException here.
         int keyCode = Integer.parseInt(value);
         this.configuration.receiver.setKeyCode(button, keyCode, this.configuration.buttonName);
         accepted = true;
      }

      return accepted;
   }
}
