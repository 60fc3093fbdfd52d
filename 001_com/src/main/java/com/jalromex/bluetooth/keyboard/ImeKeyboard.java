/*
 * A keyboard built from an XML layout that remembers its enter and space keys as they are created.
 * The input method can then relabel the enter key to match the editor's action and swap the space
 * key's icon.
 */
package com.jalromex.bluetooth.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.jalromex.calvanex.bluetoothconn.R;

public final class ImeKeyboard extends Keyboard {
    private Key enterKey;
    private Key spaceKey;

    public ImeKeyboard(Context context, int keyboardLayoutResId) {
        super(context, keyboardLayoutResId);
    }

    /**
     * Does nothing until createKeyFromXml has seen a key with code '\n'. Go, Next and Send show a
     * text label with no icon; Search shows its icon and no label.
     */
    final void updateEnterKeyIcon(Resources res, int imeOptions) {
        if (enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION stays in the masked value, so an editor that sets it never
            // matches an action case and gets the return icon from the default branch.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_send_key);
                    break;
                default:
                    enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                    enterKey.label = null;
                    break;
            }

        }
    }
    final void setSpaceIcon(Drawable icon) {
        if (spaceKey != null) {
            spaceKey.icon = icon;
        }
    }

    @Override
    protected final Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser) {
        Key key = new ImeKey(res, parent, x, y, parser);
        // Only the first code decides. If the layout has several enter or space keys, the last one
        // created is kept.
        if (key.codes[0] == '\n') {
            enterKey = key;
        } else if (key.codes[0] == ' ') {
            spaceKey = key;

        }
        return key;
    }

}
