package com.jalromex.tv.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread and shows every received bitmap in myView, whatever message.what is.
 */
final class VideoChatHandler extends Handler
{

   final VideoChat videoChat;

   VideoChatHandler(VideoChat videochat)
   {
      videoChat = videochat;
   }
		@Override
   public final void handleMessage(Message message)
   {
      Bitmap bitmap = (Bitmap)message.obj;
      videoChat.myView.setBitmap(bitmap);//显示图像
   }
}
