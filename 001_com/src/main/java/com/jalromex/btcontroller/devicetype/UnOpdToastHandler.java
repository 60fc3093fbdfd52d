/*
 * Shows the long UN_OPD reminder toast on the looper it is built with; the resolver builds it on
 * the main looper, so the toast appears on the UI thread whichever thread resolved the packet.
 */
package com.jalromex.btcontroller.devicetype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;

final class UnOpdToastHandler extends Handler
{
    private final Context context;

    UnOpdToastHandler(Looper looper, Context context1)
    {
        super(looper);
        context = context1;
    }

    @Override
	public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        Toast.makeText(context, context.getString(R.string.remind_unOpd), Toast.LENGTH_LONG).show();
    }
}
