/*
 * Draws a diamond with OpenGL ES 1.x calls, moved and scaled by controller input. onSurfaceChanged
 * sets the projection. onDrawFrame reads buttons and sticks on activity.rightPad, writes zoom,
 * pan, mode and connected back into it, then draws from the vertex buffer built in the
 * constructor.
 */
package com.jalromex.api.opd.activity;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES renderer based on the GLSurfaceView rendering framework.  This
 * class draws a filled or outlined diamond that pans and zooms with the
 * controller input.
 */
final class GameRenderer implements GLSurfaceView.Renderer
  {
  final ExampleActivity activity;
  boolean initialized;
  /** The diamond's vertex points: right, top, left, bottom. */
  final FloatBuffer vertexBuffer;

  public GameRenderer( ExampleActivity activity )
    {
    this.activity = activity;
   
    this.initialized = false;
    // Four x,y,z points, each 5 units from the centre. At zoom 4 the diamond is 40 pixels wide,
    // and the zoom limits of 1 and 8 give widths of 10 to 80.
    final float vertexPoints[] = { 
                                    5f,0f,0f, 
                                    0f,5f,0f, 
                                    -5f,0f,0f, 
                                    0f,-5f,0f  };
    
    final ByteBuffer vbb = ByteBuffer.allocateDirect( 4*vertexPoints.length );
    vbb.order( ByteOrder.nativeOrder() );
    this.vertexBuffer = vbb.asFloatBuffer();
    this.vertexBuffer.put( vertexPoints );
    // After put the position is 12, so without this rewind glVertexPointer would read past the
    // data.
    this.vertexBuffer.position( 0 );
    }

  @Override
  public final void onDrawFrame( GL10 gl )
    {
    // Determine our new pan, zoom values based on user input
    if ( activity.rightPad.startButton == 0 )
      {
      // Reset while inactive
      activity.rightPad.zoom = 4.0f;
      activity.rightPad.posX = 0;
      activity.rightPad.posY = 0;
      }
    else
      {
      // Zoom to update scale      
      if(activity.rightPad.faceButton1 == 0)
    	{
      	// Zoom changes by 0.1 per frame and is clamped at 1. Holding both face buttons at the
      	// floor gives 1.1, because the add runs after this clamp.
      	activity.rightPad.zoom -= 0.1f;
        activity.rightPad.zoom = Math.max( activity.rightPad.zoom, 1.0f );
    	}
     
      if(activity.rightPad.faceButton2 == 0)
      	{
    	activity.rightPad.zoom += 0.1f;
        activity.rightPad.zoom = Math.min( activity.rightPad.zoom, 8.0f );
        }
      }
    // This runs in both branches, so stick input still pans right after a reset. A stick sum of
    // 0.5 moves the diamond 5 pixels per frame.
    activity.rightPad.posX += (activity.rightPad.rightStickX + activity.rightPad.leftStickX) * 10.0f;
    activity.rightPad.posY -= (activity.rightPad.rightStickY + activity.rightPad.leftStickY) * 10.0f;
    gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
    gl.glMatrixMode( GL10.GL_MODELVIEW );
    // The matrix is reset every frame so translate and scale do not accumulate. Translating before
    // scaling keeps the pan in pixels.
    gl.glLoadIdentity();
    gl.glTranslatef( activity.rightPad.posX, activity.rightPad.posY, 0.0f );
    gl.glScalef(  activity.rightPad.zoom,  activity.rightPad.zoom,  activity.rightPad.zoom );
    gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
    if (activity.rightPad.connectState==1)
  	  {
  	  // Pick the fill color from the controller state
  	  activity.rightPad.mode = activity.controller.queryValue(2, 4);			
  	  // queryValue(2, 4) is read on every connected frame: 0 paints blue, 1 paints green, and any
  	  // other value paints red.
  	  if	(activity.rightPad.mode==0)	
  		 {
  		 gl.glColor4f(0.f, 0.f, 1.f, 1.0f);
  		 activity. rightPad.connected = true;
  		 }
  	  else if (activity.rightPad.mode==1)
  		 {
  		 gl.glColor4f(0.f, 1f, 0f, 1.0f);
  		  activity.rightPad.connected = true;
  	   	  }
  	  else
  		 {
  		 gl.glColor4f(1.f, 0.f, 0f, 1.0f);
  		 activity.rightPad.connected = true;
  		 }
      gl.glDrawArrays( GL10.GL_TRIANGLE_FAN, 0, 4 );
  	  }
    else 
      {
      gl.glColor4f( 1.f, 0.f, 0f, 1.0f );
      gl.glDrawArrays( GL10.GL_LINE_LOOP, 0, 4 );
      activity.rightPad.connected = false;
      }
    gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );
    }

  @Override
  public final void onSurfaceChanged( GL10 gl, int width, int height )
    {
    gl.glViewport( 0, 0, width, height );
    gl.glMatrixMode( GL10.GL_PROJECTION );
    gl.glLoadIdentity();
    // The origin is at the centre, with one unit per pixel, so a 1080-wide surface spans x from
    // -540 to 540.
    gl.glOrthof( (float)width/-2, (float)width/2, (float)height/-2, (float)height/2, -1f, 1f );
    }

  @Override
  public final void onSurfaceCreated( GL10 gl, EGLConfig config )
    {
    }
  }
