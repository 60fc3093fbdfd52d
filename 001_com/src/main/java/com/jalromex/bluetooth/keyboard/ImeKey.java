/*
 * A keyboard key that moves its hit test for the cancel key only, checking y minus 10. A cancel
 * key spanning y 100 to 150 therefore answers touches from 110 to 160.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

final class ImeKey extends Keyboard.Key {
    public ImeKey(Resources res, Keyboard.Row parent, int x, int y,
            XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }

    @Override
    public final boolean isInside(int x, int y) {
        if (codes[0] == Keyboard.KEYCODE_CANCEL) {
            y -= 10;
        }
        return super.isInside(x, y);
    }

}
