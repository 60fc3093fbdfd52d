/*
 * Runs on the handler's thread and turns ExampleActivityMpd's messages into UI work. Messages 2
 * and 3 flip the activity's connected flag once per transition, with a broadcast and a toast on
 * connect and a toast on disconnect. Message 4 redraws the direction label from the signs of
 * padState's sticks, the key label from the key code in arg1, and the optional order and
 * coordinate labels. The messages come from the two receivers and from MpdControllerListener.
 */
package com.jalromex.api.mpd.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.global.util.AppUtils;

import java.util.List;

final class UiHandler extends Handler {
    final ExampleActivityMpd activity;

    UiHandler(ExampleActivityMpd activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The connected check makes repeated message 2s act only once, and only a message 3
        // reopens this branch.
        if (message.what == 2 && !activity.connected) {
            activity.connected = true;
            InputMethodManager im = (InputMethodManager) activity.getSystemService("input_method");
            List<InputMethodInfo> imms = im.getInputMethodList();
            AppUtils.getCurrentInputMethodName(activity, activity.getContentResolver(), im, imms, activity.getPackageManager());
            // Announces the connection to other receivers, with the bJoystickConnected extra set
            // to true.
            Intent intent = new Intent("broadcast2connectbluetoothdevice2");
            intent.putExtra("bJoystickConnected", true);
            activity.sendBroadcast(intent);
            Toast.makeText(activity, "手柄连接成功,请启动游戏", 1000).show();
        }
        // Mirrors message 2: it acts only when currently connected, so duplicate disconnects show
        // one toast.
        if (message.what == 3 && activity.connected) {
            activity.connected = false;
            Toast.makeText(activity, "手柄连接已断开，请重新连接", 1000).show();
        }
        if (message.what == 4) {
            // Checks run in order and later matches overwrite earlier text, so vertical beats
            // horizontal and the diagonal checks beat both. The left and right sticks are ORed, so
            // either stick can set a direction. With all four axes at 0 no check matches and the
            // label keeps its previous text.
            if (activity.padState.leftX > 0.0F || activity.padState.rightX > 0.0F) {
                activity.directLabel.setText("方向：右");
            }
            if (activity.padState.leftX < 0.0F || activity.padState.rightX < 0.0F) {
                activity.directLabel.setText("方向：左");
            }
            if (activity.padState.leftY > 0.0F || activity.padState.rightY > 0.0F) {
                activity.directLabel.setText("方向：下");
            }
            if (activity.padState.leftY < 0.0F || activity.padState.rightY < 0.0F) {
                activity.directLabel.setText("方向：上");
            }
            if ((activity.padState.leftX < 0.0F || activity.padState.rightX < 0.0F) && (activity.padState.leftY < 0.0F || activity.padState.rightY < 0.0F)) {
                activity.directLabel.setText("方向：左上");
            }
            if ((activity.padState.leftX < 0.0F || activity.padState.rightX < 0.0F) && (activity.padState.leftY > 0.0F || activity.padState.rightY > 0.0F)) {
                activity.directLabel.setText("方向：左下");
            }
            // Example: leftX 0.5 and leftY -0.3 set right, then up, then this right-and-up text,
            // which the last check does not replace.
            if ((activity.padState.leftX > 0.0F || activity.padState.rightX > 0.0F) && (activity.padState.leftY < 0.0F || activity.padState.rightY < 0.0F)) {
                activity.directLabel.setText("方向：右上");
            }
            if ((activity.padState.leftX > 0.0F || activity.padState.rightX > 0.0F) && (activity.padState.leftY > 0.0F || activity.padState.rightY > 0.0F)) {
                activity.directLabel.setText("方向：右下");
            }
            // Unknown key codes, and arg1 0 from motion messages, match no case, so the key label
            // keeps its last text.
            switch (message.arg1) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    activity.keyLabel.setText("按键 : A");
                    break;
                case KeyEvent.KEYCODE_BUTTON_B:
                    activity.keyLabel.setText("按键 : B");
                    break;
                case KeyEvent.KEYCODE_BUTTON_X:
                    activity.keyLabel.setText("按键 : X");
                    break;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    activity.keyLabel.setText("按键 : Y");
                    break;
                case KeyEvent.KEYCODE_BUTTON_L1:
                    activity.keyLabel.setText("按键 : L1");
                    break;
                case KeyEvent.KEYCODE_BUTTON_L2:
                    activity.keyLabel.setText("按键 : L2");
                    break;
                case KeyEvent.KEYCODE_BUTTON_R1:
                    activity.keyLabel.setText("按键 : R1");
                    break;
                case KeyEvent.KEYCODE_BUTTON_R2:
                    activity.keyLabel.setText("按键 : R2");
                    break;
                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                    activity.keyLabel.setText("按键 : THUMBL");
                    break;
                case KeyEvent.KEYCODE_BUTTON_THUMBR:
                    activity.keyLabel.setText("按键 : THUMBR");
                    break;
                case KeyEvent.KEYCODE_BUTTON_START:
                    activity.keyLabel.setText("按键 : START");
                    break;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    activity.keyLabel.setText("按键 : SELECT");
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    activity.keyLabel.setText("按键 : Up");
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    activity.keyLabel.setText("按键 : Down");
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    activity.keyLabel.setText("按键 : Left");
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.keyLabel.setText("按键 : Right");
                    break;
            }
            // The order and coordinate labels may be null and are skipped when they are. The order
            // label always shows index 0.
            if(activity.orderLabel!=null){
            	activity.orderLabel.setText("当前手柄："+0);
            }
            if(activity.xLabel!=null){
            activity.xLabel.setText("x 坐标 :" + activity.padState.posX);
            }
            if(activity.yLabel!=null){
            // A nonzero y is shown negated, so 2.5 shows as -2.5, while 0 is printed as it is
            // rather than as -0.0.
            activity.yLabel.setText("y 坐标 :" + (activity.padState.posY == 0 ? activity.padState.posY : (-activity.padState.posY)));
            }
        }
        super.handleMessage(message);
    }
}
