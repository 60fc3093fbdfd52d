/*
 * Stores the chat service binder for DeviceScanActivity once binding completes.
 */
package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.service.ChatBinder;

public final class ScanServiceConnection implements ServiceConnection
{
    final DeviceScanActivity activity;

    public ScanServiceConnection(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
    	// The binder goes to a static field, which UserListReceiver checks for null to decide
    	// whether to rebind; nameMap takes the service's message queues, and bound marks the
    	// service as attached.
    	DeviceScanActivity.sharedServiceHolder = (ChatBinder)ibinder;
        activity.nameMap = DeviceScanActivity.sharedServiceHolder.getMessageQueues();
        activity.bound = true;
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
    }
}
