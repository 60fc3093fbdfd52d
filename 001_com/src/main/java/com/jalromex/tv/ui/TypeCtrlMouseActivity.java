/*
 * Shows the landscape controller layout shared with RemoteCtrlActivity, without binding the chat
 * service or attaching any listeners.
 */
package com.jalromex.tv.ui;

import android.os.Bundle;

import com.jalromex.calvanex.bluetoothconn.R;

public class TypeCtrlMouseActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.remote_controller_landscape);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
