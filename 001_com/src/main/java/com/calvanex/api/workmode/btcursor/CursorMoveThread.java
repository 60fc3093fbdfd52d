package com.calvanex.api.workmode.btcursor;

/**
 * Every 50 ms, moves the cursor by speed x delta until stopped, or until it leaves the screen.
 */
final class CursorMoveThread extends Thread
{

    CursorMoveThread(CursorWorkMode owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        while(!this.owner.stopped)
        {
            try
            {
                // An interrupt is printed and does not end the loop; only stopped or an edge does.
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }

            // Leaving the screen clamps the position and ends the thread. The right edge backs off
            // by speed, e.g. 1080 - 20 = 1060.
            if(this.owner.cursorX > this.owner.screenWidth)
            {
                this.owner.cursorX = this.owner.screenWidth - CursorWorkMode.speed;
                break;
            }

            if(this.owner.cursorX < 0f)
            {
                this.owner.cursorX = 0f;
                break;
            }

            if(this.owner.cursorY > this.owner.screenHeight)
            {
                this.owner.cursorY = this.owner.screenHeight;
                break;
            }

            if(this.owner.cursorY < 0f)
            {
                this.owner.cursorY = 0f;
                break;
            }

            CursorWorkMode mode = this.owner;
            // For example, deltaX 0.5 at speed 20 moves 10 px per tick, or 200 px per second.
            mode.cursorX = CursorWorkMode.speed * CursorWorkMode.deltaX + mode.cursorX;
            mode = this.owner;
            mode.cursorY = mode.cursorY + CursorWorkMode.speed * CursorWorkMode.deltaY;
            // The overlay is moved only after both coordinates are updated, so each tick draws one
            // consistent point.
            CursorOverlay.getInstance(this.owner.context).moveTo(this.owner.cursorX, this.owner.cursorY);
        }

        return;
    }
    
    final CursorWorkMode owner;
}
