/*
 * A soft-keyboard view that sends key code -100 to its listener when the cancel key is
 * long-pressed and leaves other long presses to the default handling. Its owner can also swap the
 * space key's icon to match an input method subtype.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class LatinKeyboardView extends KeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            // Long press on cancel sends the options key code
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    final void setSubtypeIcon(InputMethodSubtype subtype) {
        // The current keyboard must be an ImeKeyboard. Redrawing all keys makes the new icon
        // appear.
        final ImeKeyboard keyboard = (ImeKeyboard) getKeyboard();
        keyboard.setSpaceIcon(getResources().getDrawable(subtype.getIconResId()));
        invalidateAllKeys();
    }

}
