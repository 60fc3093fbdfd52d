/*
 * Remote controller service as ControllerManager sees it; each method is a binder call that
 * declares RemoteException. The manager catches those exceptions and returns defaults. Listeners
 * and monitors are registered together with an int state. The register/attach pairs and
 * sendKey/sendKeyLegacy give the manager a second call to try when the first one fails.
 */
package com.jalromex.controller;

import android.os.IInterface;
import android.os.RemoteException;

public interface OpdControllerService2 extends IInterface {
    void startService() throws RemoteException;

    void registerMonitor(OpdControllerMonitor opdcontrollermonitor, int i) throws RemoteException;

    void attachMonitor(OpdControllerMonitor opdcontrollermonitor, int i) throws RemoteException;

    boolean isConnected() throws RemoteException;

    void setState(int i, int j) throws RemoteException;

    void disconnect() throws RemoteException;

    void registerListener(OpdControllerListener opdcontrollerlistener, int i) throws RemoteException;

    void attachListener(OpdControllerListener opdcontrollerlistener, int i) throws RemoteException;

    void unregisterListener(OpdControllerListener opdcontrollerlistener, int i) throws RemoteException;

    void setRawKey(int i, int j, int k, int l) throws RemoteException;

    int sendKey(int i, int j) throws RemoteException;

    int sendKeyLegacy(int i, int j) throws RemoteException;

    boolean setMotion(int i, float f, float f1, float f2) throws RemoteException;

    int getState() throws RemoteException;

    int queryKey(int i, int j) throws RemoteException;

    float getAxis(int i, int j) throws RemoteException;

    int getValue(int i, int j) throws RemoteException;
}
