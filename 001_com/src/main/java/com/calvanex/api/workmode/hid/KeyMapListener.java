package com.calvanex.api.workmode.hid;

import com.calvanex.api.xml.XmlElement;
import com.calvanex.api.xml.XmlListener;

final class KeyMapListener implements XmlListener
{

    KeyMapListener(HidKeyboardMode owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoaded( XmlElement element )
    {
        // Replaces the whole map reference; keys are dropped until this runs.
        this.owner.keyMap = element.keyMap;
    }

    final HidKeyboardMode owner;
}
