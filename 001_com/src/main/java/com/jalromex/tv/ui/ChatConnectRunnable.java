package com.jalromex.tv.ui;

import com.jalromex.tv.net.VideoSession;

import java.io.IOException;

/**
 * Runs on its own thread from onCreate, joins the shared video session and routes received bitmaps
 * to the activity.
 */
final class ChatConnectRunnable implements Runnable
{

   final VideoChat chat;

   ChatConnectRunnable(VideoChat videochat)
   {
      chat = videochat;
   }

	@Override
   public final void run()
   {
      try
      {
         chat.voiceClient = VideoSession.getInstance();
         VideoSession videosession = chat.voiceClient;
         VideoChat videochat = chat;
         videosession.setBitmapListener(videochat);
         // The session is shared, so it is started only if it is not already running.
         if(!chat.voiceClient.isRunning())
         {
            chat.voiceClient.start();
         }
      }
      catch(IOException ioexception)
      {
         ioexception.printStackTrace();
         // On failure the activity is closed from the UI thread.
         chat.runOnUiThread(new ConnectFailedRunnable(this));
      }
   }
}
