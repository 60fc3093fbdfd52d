package com.jalromex.tv.ui;

/**
 * Polls every 500 ms until windowReady is set, then asks the handler to show the popup. An
 * interrupt ends the wait without showing it.
 */
final class P2PReadyRunnable implements Runnable
{

	final DeviceP2PChatActivity_backup activity;

	P2PReadyRunnable(DeviceP2PChatActivity_backup devicep2pchatactivity_backup)
	{
	  activity = devicep2pchatactivity_backup;
	}

	@Override
	public final void run()
	{
	  try
	  {
			while(!activity.windowReady) 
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
