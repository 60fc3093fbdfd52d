/*
 * Binder interface for monitor events, each carrying two ints and a string.
 */
package com.jalromex.controller;

import android.os.IInterface;
import android.os.RemoteException;

public interface OpdControllerMonitor extends IInterface {
    void onMonitorEvent(int i, int j, String s) throws RemoteException;
}
