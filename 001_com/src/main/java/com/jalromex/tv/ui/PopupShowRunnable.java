package com.jalromex.tv.ui;

/**
 * Polls every 500 ms until the screen's window is up, then asks the handler to show the popup. An
 * interrupt ends the wait without showing it.
 */
final class PopupShowRunnable implements Runnable
{

	final DeviceP2PChatActivity activity;

	PopupShowRunnable(DeviceP2PChatActivity devicep2pchatactivity)
	{
	  activity = devicep2pchatactivity;
	}

	@Override
	public final void run()
	{
	  try
	  {
			while(activity.getWindow().getDecorView().getWindowToken() == null) 
			{
		     Thread.sleep(500L);
			}
		
	      activity.handler.sendEmptyMessage(987137);
	  }
	  catch(InterruptedException interruptedexception)
	  {
	      interruptedexception.printStackTrace();
	  }
	}
}
