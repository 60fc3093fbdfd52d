package com.calvanex.api.workmode.btcursor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.calvanex.api.CalvanexManager;

/**
 * Hosts the cursor overlay. The start intent's action picks show, hide or click; update is
 * accepted but does nothing.
 */
public class OPD_CursorServices extends Service
{

    public OPD_CursorServices() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is driven only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        WindowManager windowManager = (WindowManager)this.getSystemService("window");
        // Screen size is read once at creation and used to centre the cursor on show.
        this.cursorWidth = (float)windowManager.getDefaultDisplay().getWidth();
        this.cursorHeight = (float)windowManager.getDefaultDisplay().getHeight();
        // The overlay view is added before any start command, so later moveTo and setVisible calls
        // find a view.
        CursorOverlay.getInstance(this).show();
        CursorOverlay.getInstance(this).setVisible(true);
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        // A null intent, as on a system restart of the service, is logged and otherwise ignored.
        if(intent==null)
        {
            CalvanexManager manager = CalvanexManager.getInstance();
            String message = "Error on OPD_CursorServices()";
            manager.log(message);
            return super.onStartCommand(intent, flags, startId);
        }

        String showAction = "com.calvanex.btcursor.show";
        String action = intent.getAction();
        boolean visible = true;
        if(showAction.equals(action))
        {
            CursorOverlay.getInstance(this).setVisible(visible);
            // Show recentres the cursor, e.g. a 1080x1920 screen puts it at (540, 960).
            CursorOverlay.getInstance(this).moveTo(this.cursorWidth / 2f, this.cursorHeight / 2f);
        }
        else
        {
            String hideAction = "com.calvanex.btcursor.hide";
            String hideCheck = intent.getAction();
            if(hideAction.equals(hideCheck))
            {
                CursorOverlay.getInstance(this).setVisible(false);
            }
            else
            {
                String updateAction = "com.calvanex.btcursor.update";
                String updateCheck = intent.getAction();
                if(updateAction.equals(updateCheck))
                {

                }
                else
                {
                    String clickAction = "com.calvanex.btcursor.onclick";
                    String clickCheck = intent.getAction();
                    if(clickAction.equals(clickCheck))
                    {
                        CursorOverlay.getInstance(this).click();
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
    
    private float cursorWidth;
    private float cursorHeight;
}
