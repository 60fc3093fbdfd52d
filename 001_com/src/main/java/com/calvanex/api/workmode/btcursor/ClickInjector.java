package com.calvanex.api.workmode.btcursor;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Injects a down and an up at the cursor's last position on a separate thread, because sync
 * injection cannot run on the main thread.
 */
final class ClickInjector extends Thread
{
    ClickInjector(CursorOverlay owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try
        {
            Instrumentation inst = new Instrumentation();
            MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, this.owner.posX, this.owner.posY, 0);
            inst.sendPointerSync(evt);

            // The up event gets a fresh time and rereads the position, which may have moved since
            // the down.
            evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, this.owner.posX, this.owner.posY, 0);
            inst.sendPointerSync(evt);

            return;
        }
        catch(Exception e)
        {
            // Any failure to inject is printed and the thread ends without a retry.
            e.printStackTrace();
        }
    }
    
    final CursorOverlay owner;
}
