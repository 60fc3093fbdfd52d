package com.calvanex.api.workmode;

import com.calvanex.api.event.MotionEvent2;
import com.calvanex.api.event.TouchEvent;
import com.calvanex.api.keymap.KeyLayout;
import com.calvanex.api.keymap.KeyPageController;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sends each input event to every registered KeyPageController, starting a new thread for each
 * controller and event.
 */
public abstract class WorkModeBase implements WorkMode
{

    public WorkModeBase() {
        super();
        this.listeners = new ArrayList();
    }

    public final void refreshListener()
    {
        if(this.listener != null)
        {
            WorkModeListener current = this.listener;
        }
    }

    @Override
    public void onKeyEvent(int deviceId, int keyCode, int action, long time)
    {
        TouchEvent event=new TouchEvent(deviceId, keyCode, action, time);
        Iterator i=this.listeners.iterator();
        while(i.hasNext())
        {
            KeyPageController p=(KeyPageController)i.next();
            // Null entries are skipped.
            if(p!=null)
            {
                // Each event runs on its own thread, so delivery order between successive events
                // is not guaranteed.
                DispatchThread tr = new DispatchThread(this, p, event);
                tr.start();
            }
        }
    }

    @Override
    public void onMotionEvent(int deviceId, int type, float[] values, long time) {
        MotionEvent2 event=new MotionEvent2(deviceId,type,values,time);
        Iterator i=this.listeners.iterator();
        while(i.hasNext())
        {
            KeyPageController p=(KeyPageController)i.next();
            if(p!=null)
            {
                // Motion events get the same one-thread-per-controller treatment as key events.
                MotionDispatchThread tr = new MotionDispatchThread(this, p, event);
                tr.start();
            }
        }
    }

    public final void registerDevice(KeyLayout keyLayout)
    {
        KeyPageController p = new KeyPageController(keyLayout);
        p.setListener(new PageListener(this));
        if(!this.listeners.contains(p))
        {
            this.listeners.add(p);
        }
    }

    public final void setListener(WorkModeListener listener)
    {
        this.listener = listener;
    }

    public final void clearListener()
    {
        this.listener = null;
    }

    private ArrayList listeners;

    private WorkModeListener listener;
    
}
