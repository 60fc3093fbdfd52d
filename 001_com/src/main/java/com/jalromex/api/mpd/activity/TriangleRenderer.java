package com.jalromex.api.mpd.activity;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a four-point diamond around the origin that pad input moves and scales. It draws a filled
 * shape while the pad is connected and a red outline otherwise.
 */
final class TriangleRenderer implements GLSurfaceView.Renderer {
  final ExampleActivityMpd mpd;

  final FloatBuffer vertices;
  
  boolean ready;
  
  /**
   * Instantiates a new renderer for the specified {@link ExampleActivityMpd} and configures the
   * renderer's initial transient state.
   * 
   * @param activity
   *          the {@link ExampleActivityMpd} instance for which to launch the renderer.
   */
  public TriangleRenderer(final ExampleActivityMpd activity) {    
    this.mpd = activity;
    ready = false;
    
    /* The initial vertex definition */
    final float[] vertices2 = {
        5.0f, 0.0f, 0.0f,
        0.0f, 5.0f, 0.0f,
        -5.0f, 0.0f, 0.0f,
        0.0f, -5.0f, 0.0f,
    };
    
    // Direct buffer, 4 bytes per float, so 12 floats take 48 bytes. GL reads it outside the Java
    // heap, and native byte order is needed for it to read the floats correctly.
    final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices2.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    vertices = byteBuffer.asFloatBuffer();
    vertices.put(vertices2);
    // Rewind after put, otherwise glVertexPointer would start reading past the last vertex.
    vertices.position(0);
  }
  
  /**
   * Handles the frame render event by applying all of the transformations and actually drawing the
   * surface vertices according to the current mode, size and position.
   * 
   * @param gl
   */
  @Override
  public final void onDrawFrame(final GL10 gl) {
    // Appliquer l'etat du pad
    if (mpd.padState.buttonStart == 0) 
    {
      // This branch puts the view back every frame: scale 4 and the origin. The diamond then spans
      // 40 pixels tip to tip.
      mpd.padState.sensitivity = 4;
      mpd.padState.posX = 0;
      mpd.padState.posY = 0;
    } 
    else 
    {
      // La sensibilite est modifiee par les boutons A et B
      if (mpd.padState.buttonA == 0) 
      {
        // Steps of 0.1 per frame, clamped to [1, 8]. Going from 4 to 8 takes 40 frames.
        mpd.padState.sensitivity -= 0.1f;
        mpd.padState.sensitivity = Math.max(mpd.padState.sensitivity, 1.0f);
      }
      
      if (mpd.padState.buttonB == 0) 
      {
        mpd.padState.sensitivity += 0.1f;
        mpd.padState.sensitivity = Math.min(mpd.padState.sensitivity, 8.0f);  
      }
    }
    
    // Position builds up each frame from both sticks summed, times 10. With leftX 0.5 and rightX 0
    // it moves 5 pixels per frame. posY is subtracted, so a positive Y axis moves the shape down.
    mpd.padState.posX += 10*(mpd.padState.leftX + mpd.padState.rightX);
    mpd.padState.posY -= 10*(mpd.padState.leftY + mpd.padState.rightY);
    
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    // Reset every frame so the translate and scale below replace last frame's, instead of adding
    // to them.
    gl.glLoadIdentity();

    /*
     * Calls to transform the actual mesh in accordance with the current state.
     */
    gl.glTranslatef(mpd.padState.posX, mpd.padState.posY, 0.0f);
    // Scale comes after translate, so it acts on the vertices only and not on the offset.
    gl.glScalef(mpd.padState.sensitivity, mpd.padState.sensitivity, mpd.padState.sensitivity);

    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertices);
    
    if( mpd.padState.connected == 1 ) {
      
      mpd.padState.mode = mpd.controller.getState(4);
      if( mpd.padState.mode == 0 ) {
        gl.glColor4f(0.0f, 0.0f, 1.0f, 1.0f);
        mpd.padState.ready = true;
      } else if( mpd.padState.mode == 1 ) {
        gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);
        mpd.padState.ready = true;
      } else {
        gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
        mpd.padState.ready = true;
      }
      // Four vertices as a fan fill the diamond. The disconnected branch traces the same points as
      // an outline.
      gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
      
    } else {
      
      gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
      gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
      mpd.padState.ready = false;
      
    }
    
    // Declencher l'affichage du mode
    mpd.handler.sendEmptyMessage(4);
    
    // Turned off again so the vertex array state does not leak past this frame.
    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
  }

  /**
   * Called when the surface is created. Nothing is set up here.
   * 
   * @param gl
   * @param config
   */
  @Override
  public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
    
  }

  /**
   * Called when the size of the surface changes.
   * 
   * @param gl
   * @param width
   * @param height
   */
  @Override
  public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
    gl.glViewport(0, 0, width, height);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // Centred orthographic view with one unit per pixel and the origin in the middle of the
    // surface.
    gl.glOrthof(width / -2.0f, width / 2.0f, height / -2.0f, height / 2.0f, -1.0f, 1.0f);
  }  
}
