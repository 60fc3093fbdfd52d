package com.jalromex.bluetooth.keyboard;

import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.calvanex.bluetoothconn.R;

/**
 * The input method that delivers pad keys to games: ControllerService broadcasts each key, remapped
 * for the game in front, as "com.jalromex.bluetooth.keypress", and KeyPressReceiver sends it into
 * the focused field. Its own small keyboard types letters, space, enter and delete.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	public static ControllerService controllerService;
	PowerManager.WakeLock wakeLock;
	private KeyPressReceiver keyPressReceiver;
	private ImeKeyboard keyboard;

	@Override
	public void onCreate() {
		super.onCreate();
		keyPressReceiver = new KeyPressReceiver(this);
		registerReceiver(keyPressReceiver, new IntentFilter("com.jalromex.bluetooth.keypress"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(keyPressReceiver);
		super.onDestroy();
	}

	@Override
	public void onInitializeInterface() {
		keyboard = new ImeKeyboard(this, R.xml.keyboard);
	}

	@Override
	public View onCreateInputView() {
		LatinKeyboardView view = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
		view.setOnKeyboardActionListener(this);
		view.setKeyboard(keyboard);
		return view;
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		if (keyboard != null) {
			keyboard.updateEnterKeyIcon(getResources(), attribute.imeOptions);
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			requestHideSelf(0);
		} else if (primaryCode == -100) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
		} else {
			sendKeyChar((char) primaryCode);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
		getCurrentInputConnection().commitText(text, 1);
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
