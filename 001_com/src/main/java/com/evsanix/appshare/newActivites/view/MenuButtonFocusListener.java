/*
 * Restyles a MenuButton when focus changes. Gaining focus shows its focused background and turns
 * the label near-white; losing it restores the normal background and the grey label. A background
 * id of 0 skips the image change and leaves the last drawable set.
 */
package com.evsanix.appshare.newActivites.view;

import android.graphics.Color;
import android.view.View;

final class MenuButtonFocusListener implements View.OnFocusChangeListener {
	MenuButtonFocusListener(MenuButton menuButton) {
		this.menuButton = menuButton;
	}

	final MenuButton menuButton;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (menuButton.focusedBackground != 0) {
				menuButton.imageView
						.setBackgroundResource(menuButton.focusedBackground);
			}
			menuButton.labelText.setTextColor(Color.rgb(240, 240, 240));
		} else {
			if (menuButton.normalBackground != 0) {
				menuButton.imageView
						.setBackgroundResource(menuButton.normalBackground);
			}
			menuButton.labelText.setTextColor(Color.rgb(149, 149, 149));
		}
	}
}
