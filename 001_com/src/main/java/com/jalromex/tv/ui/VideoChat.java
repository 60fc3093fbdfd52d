package com.jalromex.tv.ui;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.net.AudioStreamer;
import com.jalromex.tv.net.VideoSession;
import com.jalromex.tv.net.listener.BitmapListener;
import com.jalromex.tv.widget.VideoView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the front camera preview, sends each preview frame to the peer as a JPEG over a new
 * socket, and displays frames received from the video session.
 */
public class VideoChat extends BaseActivity implements Camera.PreviewCallback,SurfaceHolder.Callback,BitmapListener{
	
	

	

	/**
	 * 线程池,用来负责送帧线程
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(80);
	VideoSession  voiceClient;
	private Handler handler=new VideoChatHandler(this);
	private SurfaceView previewView;
	private SurfaceHolder holder;
	private Camera camera;
	private AudioStreamer audioClient;
String ip;
	final int mode=0;
	
	/**
	 * Port every outgoing frame connects to; FrameSendRunnable reads it directly from this field.
	 */
	int port=42839;
	VideoView myView;
	/**
	 * Set by onPause and read on the session thread by the next received frame.
	 */
	private boolean pendingBack;
	@Override
	public final void onBitmapReady(Bitmap bt) {
		// 在子线程中,不能修改视图,这里发消息让主线程修改视图
		Message msg=handler.obtainMessage(0,bt);
		handler.sendMessage(msg);//显示图像
		// The input command runs once after a pause. The flag is cleared only when exec succeeds,
		// so a failure is retried on the following frame.
		if(pendingBack){
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec("input keyevent 4");
				pendingBack = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_chat1);
		// 初始化preview
		previewView=(SurfaceView) findViewById(R.id.video_chat_preview);
		holder = previewView.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
		myView=(VideoView) findViewById(R.id.video_chat_myview);
		((TextView)findViewById(R.id.toptextView)).setText(getIntent().getStringExtra("name"));
		ip=getIntent().getStringExtra("IP");
	// On failure the toast is shown and any created streamer is released, but the video session
	// below still starts.
	try{
			audioClient=AudioStreamer.getInstance(InetAddress.getByName(ip));
			audioClient.prepare();
		}catch(Exception e){
			e.printStackTrace();
			showToast("抱歉，语音聊天器打开失败");
			try {
				if (audioClient != null) {
					audioClient.release();
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	//视频会话
			new Thread(new ChatConnectRunnable(this)).start();
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		executor.shutdownNow();
		try{
		// voiceClient is assigned on the connect thread and may still be null here, so it is
		// checked first; any exception is logged and the remaining call is skipped.
		if (voiceClient != null) {
			voiceClient.stop();
		}
		audioClient.release();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		pendingBack=true;
		super.onPause();
	}


	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Each frame becomes its own pool task, so frames can be sent concurrently and arrive out
		// of order.
		executor.execute(new FrameSendRunnable(this,data));
	}

	/**
	 * Written in surfaceChanged and read by FrameSendRunnable to build the YuvImage.
	 */
	int previewWidth, previewHeight, previewFormat;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Expects surfaceCreated to have opened a camera. Size and format are cached before the
		// parameters are applied.
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
		previewWidth = size.width;
		previewHeight = size.height;
		parameters.setPictureFormat(PixelFormat.JPEG);// 设置图片格式
		previewFormat = parameters.getPreviewFormat();
		//旋转预览画面90度
		setDisplayOrientation(camera, 90);
		camera.setPreviewCallback(this);
		camera.setParameters(parameters);
		camera.startPreview();
	}

	/**
	 * Calls the method through reflection, so a missing method is only logged.
	 */
	protected void setDisplayOrientation(Camera camera, int i) {
		  
        Method downPolymorphic;
        try {
                downPolymorphic = camera.getClass().getMethod(
                                "setDisplayOrientation", new Class[] { int.class });
                if (downPolymorphic != null)
                        downPolymorphic.invoke(camera, new Object[] { i });
        } catch (Exception e) {
                e.printStackTrace();
        }
}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Uses the first front-facing camera and falls back to the default camera when there is
		// none.
		int numCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < numCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				camera = Camera.open(i);
				break;
			}
		}
		if (camera == null) {
			camera = Camera.open();
		}

		// If the preview display cannot be set, the camera is released and left null.
		try {
			camera.setPreviewDisplay(this.holder);
			camera.setPreviewCallback(this);
		} catch (Exception exception) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
