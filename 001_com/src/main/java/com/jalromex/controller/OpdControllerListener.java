/*
 * Binder interface for key, motion and state events, implemented locally by the stub and remotely
 * by the proxy.
 */
package com.jalromex.controller;

import android.os.IInterface;
import android.os.RemoteException;

public interface OpdControllerListener extends IInterface {
    void onKeyEvent(Opd_KeyEvent event) throws RemoteException;
    void onMotionEvent(Opd_MotionEvent event) throws RemoteException;
    void onStateEvent(Opd_StateEvent event) throws RemoteException;
}
