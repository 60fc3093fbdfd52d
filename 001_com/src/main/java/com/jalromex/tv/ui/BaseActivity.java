/*
 * Base screen that removes the title bar and offers a short toast helper for subclasses.
 */
package com.jalromex.tv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

/**
 * 页面基类
 */
public class BaseActivity extends Activity {

    /**
     * 显示消息框
     */
    protected final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is set. Subclasses must call
        // super.onCreate before setContentView, as DeviceGroupChatActivity does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
