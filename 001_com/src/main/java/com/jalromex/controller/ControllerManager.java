/*
 * Client wrapper around the remote controller service. connect binds to the driver package's
 * service, the connection callback stores the binder interface and registers the event listener,
 * and every query or command then goes through that interface. Calls made while unbound or
 * disconnected, and calls whose binder transaction fails, return a fixed default instead of
 * throwing. The current state value is sent with setState and with each listener registration, so
 * state changes also re-register the listener.
 */
package com.jalromex.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.RemoteException;

public final class ControllerManager
{
    /**
     * Only a service from this package is bound; see connect.
     */
    private static final String DRIVER_PACKAGE = "com.jalromex.calvanex.bluetoothconn";
    final Context context;
    final OpdControllerListenerStub listener;
    final OpdControllerMonitorStub monitor;
    final ControllerServiceConnection serviceConnection;
    /**
     * 6 after construction and setIdleState, 5 after setActiveState; passed with every
     * registration and state report.
     */
    int state;
    Handler handler;
    OpdEventListener eventListener;
    OpdControllerService2 service;
    OpdCallback callback;
    /**
     * Cleared only by disconnect; onServiceDisconnected leaves it set, so connect does not rebind
     * after the service drops.
     */
    boolean bound;

    private ControllerManager(Context context2)
    {
        bound = false;
        service = null;
        listener = new ControllerEventListener(this);
        monitor = new ControllerMonitorListener(this);
        serviceConnection = new ControllerServiceConnection(this);
        state = 6;
        handler = null;
        eventListener = null;
        callback = null;
        context = context2;
    }

    public static final ControllerManager create(Context context)
    {
        return new ControllerManager(context);
    }

    /**
     * Defaults when there is no service or the call fails: getAxis and queryValue 0, getStatus 0,
     * sendStick true, sendKeyCode 1.
     */
    public final float getAxis(int i, int j)
    {
        float f = 0.0F;
        if(service != null)
            try
            {
                f = service.getAxis(i, j);
            }
            catch(RemoteException remoteexception) { }
        return f;
    }

    public final int getStatus()
    {
        int i = 0;
        if(service != null)
            try
            {
                i = service.getState();
            }
            catch(RemoteException remoteexception) { }
        return i;
    }

    /**
     * Always reports under first argument 1; callers pass the state value as the second.
     */
    final void sendStatus(int i)
    {
        if(service != null)
            try
            {
                service.setState(1, i);
            }
            catch(RemoteException remoteexception) { }
    }

    /**
     * Unregisters with the current state before swapping. A null listener leaves nothing
     * registered, because registerListener does nothing while eventListener is null. handler is
     * reset, so events are then delivered on the binder thread.
     */
    public final void setEventListener(OpdEventListener opdeventlistener)
    {
        if(service != null)
            try
            {
                service.unregisterListener(listener, state);
            }
            catch(RemoteException remoteexception) { }
        eventListener = opdeventlistener;
        handler = null;
        registerListener();
    }

    public final boolean sendStick(float f, float f1)
    {
        boolean flag = true;
        if(service != null)
            try
            {
                flag = service.setMotion(1, 0.0F, f, f1);
            }
            catch(RemoteException remoteexception) { }
        return flag;
    }

    public final int sendKeyCode(int i, int j)
    {
        int l = 1;
        if(service != null)
            try
            {
                l = service.sendKey(i, j);
            }
            catch(RemoteException remoteexception)
            {
                // Older services expect these key codes shifted down by one
                switch(j)
                {
                case 99: // 'c'
                    j = 98;
                    break;

                case 100: // 'd'
                    j = 99;
                    break;
                }
                try
                {
                    // Codes other than 99 and 100 are retried unchanged; if this call also fails,
                    // the default 1 is returned.
                    l = service.sendKeyLegacy(i, j);
                }
                catch(RemoteException remoteexception1) { }
            }
        return l;
    }

    /**
     * bound is set before the connection arrives, so calls made until onServiceConnected return
     * their defaults.
     */
    public final boolean connect()
    {
        if(!bound)
        {
            Intent intent = new Intent(OpdControllerService2.class.getName());
            // Android 5 and later take only explicit service intents: name the driver app, which serves it.
            for(ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0))
                if(DRIVER_PACKAGE.equals(info.serviceInfo.packageName))
                    intent.setPackage(info.serviceInfo.packageName);
            // If no installed service from the driver package matches, the intent stays implicit
            // and nothing is started, so connect returns false.
            if(intent.getPackage() != null)
            {
                // Starting the service before binding keeps it running after this client unbinds.
                context.startService(intent);
                bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        return bound;
    }

    public final void disconnect()
    {
        if(bound)
        {
            // Unregisters the event listener while the service is still bound.
            setEventListener(null);
            context.unbindService(serviceConnection);
            bound = false;
            service = null;
        }
    }

    public final int queryValue(int i, int j)
    {
        int k = 0;
        if(service != null)
            try
            {
                k = service.queryKey(i, j);
            }
            catch(RemoteException remoteexception) { }
        return k;
    }

    public final void setIdleState()
    {
        // The new state goes to the service through setState and then with a fresh listener
        // registration, which reads this field.
        state = 6;
        sendStatus(state);
        registerListener();
    }

    public final void setActiveState()
    {
        state = 5;
        sendStatus(state);
        registerListener();
    }

    /**
     * Called after connection, listener changes and state changes, and does nothing until both a
     * listener and a service exist. If registerListener fails, attachListener is tried with the
     * same arguments.
     */
    final void registerListener()
    {
        if(eventListener != null && service != null)
            try
            {
                service.registerListener(listener, state);
            }
            catch(RemoteException remoteexception)
            {
                try
                {
                    service.attachListener(listener, state);
                }
                catch(RemoteException remoteexception1) { }
            }
    }


}
