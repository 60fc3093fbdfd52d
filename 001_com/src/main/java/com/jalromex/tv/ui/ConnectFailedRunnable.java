package com.jalromex.tv.ui;

/**
 * Posted to the UI thread after a failed connect; shows a toast and finishes VideoChat.
 */
final class ConnectFailedRunnable implements Runnable
{

   final ChatConnectRunnable parent;

   ConnectFailedRunnable(ChatConnectRunnable chatconnectrunnable)
   {
      parent = chatconnectrunnable;
   }

	@Override
   public final void run()
   {
      parent.chat.showToast("非常抱歉,视屏连接失败");
      parent.chat.finish();
   }
}
