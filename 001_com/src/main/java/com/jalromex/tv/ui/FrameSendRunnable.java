package com.jalromex.tv.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Sends one preview frame over its own socket: the raw data is converted to JPEG, downsampled,
 * rotated and then written.
 */
final class FrameSendRunnable implements Runnable
{

   final VideoChat chat;
   private final byte[] frameData;

   FrameSendRunnable(VideoChat videochat,byte[] frameData)
   {
      chat = videochat;
      this.frameData= frameData;
   }

	@Override
   public final void run()
   {
      Socket socket = null;
      try
      {
         // Dimensions and format are read from the activity when the task runs, not when the frame
         // was captured.
         socket = new Socket(InetAddress.getByName(chat.ip), chat.port);
         OutputStream outputStream = socket.getOutputStream();
         YuvImage image = new YuvImage(frameData, chat.previewFormat,
         		chat.previewWidth, chat.previewHeight, null);
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         // If compression fails, nothing is written for this frame.
         if(image.compressToJpeg(new Rect(0, 0,
            		chat.previewWidth, chat.previewHeight), 100, bos))
         {
            byte[] rawImage = bos.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Asks for one sixth per side, but the decoder may round this down to a power of two,
            // so 640x480 can come out as 160x120.
            options.inSampleSize = 6;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0,
            		rawImage.length, options);
            Matrix matrix = new Matrix();
            // Turns the image a quarter turn counterclockwise before sending.
            matrix.setRotate(-90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
            		bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The receiver gets one JPEG per connection, and closing the connection marks its end.
            outputStream.write(baos.toByteArray());
            outputStream.flush();
            outputStream.close();
            socket.close();
         }
			
      }
		catch(IOException ioexception)
      {
         ioexception.printStackTrace();
      }
      finally
      {
         if(socket != null)
         {
            try
            {
               socket.close();
            }
            catch(IOException ioexception)
            {
               ioexception.printStackTrace();
            }
         }
      }
   }
}
