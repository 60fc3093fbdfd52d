/*
 * Draws player 1's pad as a diamond every frame with fixed-function OpenGL ES. The sticks pan it,
 * the face buttons zoom it while start is not at 0, and start at 0 resets it. A filled diamond is
 * drawn in a color set by the mode queried from the controller, and a red outline is drawn when
 * connectState is not 1. Only leftPad is read and updated here.
 */
package com.jalromex.api.opd.activity;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class PadRenderer implements GLSurfaceView.Renderer {
	final FloatBuffer vertexBuffer;
	boolean ready;
	final ExampleActivity activity;

	public PadRenderer(ExampleActivity activity) {
		this.activity = activity;
		this.ready = false;
		float vertices[] = { 5F, 0F, 0F,

		0F, 5F, 0F,

		-5F, 0F, 0F,

		0F, -5F, 0F };
		// The vertex data goes into a direct buffer in native byte order, 12 floats × 4 bytes = 48
		// bytes. position(0) rewinds it after put so GL reads from the first vertex.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		this.vertexBuffer = byteBuffer.asFloatBuffer();
		this.vertexBuffer.put(vertices);
		this.vertexBuffer.position(0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// While start is 0, zoom and position are reset on every frame. Otherwise faceButton1 at 0
		// shrinks the zoom by 0.1 per frame down to 1, and faceButton2 at 0 grows it up to 8; from
		// 4, about 30 frames reach 1.
		if (this.activity.leftPad.startButton == 0) {
			this.activity.leftPad.zoom = 4F;
			this.activity.leftPad.posX = 0F;
			this.activity.leftPad.posY = 0F;
		} else {
			if (this.activity.leftPad.faceButton1 == 0) {
				this.activity.leftPad.zoom -= 0.1F;
				this.activity.leftPad.zoom = Math.max(
						this.activity.leftPad.zoom, 1F);
			}
			if (this.activity.leftPad.faceButton2 == 0) {
				this.activity.leftPad.zoom += 0.1F;
				this.activity.leftPad.zoom = Math.min(
						this.activity.leftPad.zoom, 8F);
			}

		}

		// Each frame adds the stick sum × 10 to the position. Y is subtracted because the handler
		// labels positive stick Y as down, while y points up in the ortho projection. Example:
		// leftStickY 0.5 moves the diamond 5 units down per frame.
		this.activity.leftPad.posX += (this.activity.leftPad.leftStickX + this.activity.leftPad.rightStickX) * 10F;
		this.activity.leftPad.posY -= (this.activity.leftPad.leftStickY + this.activity.leftPad.rightStickY) * 10F;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glLoadIdentity();

		gl.glTranslatef(this.activity.leftPad.posX, this.activity.leftPad.posY,
				0);
		// The vertices sit at ±5, so the default zoom of 4 gives a half-width of 20 units, which
		// is 20 pixels under the projection set in onSurfaceChanged.
		gl.glScalef(this.activity.leftPad.zoom, this.activity.leftPad.zoom,
				this.activity.leftPad.zoom);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);

		if (this.activity.leftPad.connectState == 1) {
			// The mode is queried again on every frame and overwrites what onStateEvent stored.
			// Mode 0 is blue, 1 is green and any other value red, all drawn filled.
			this.activity.leftPad.mode = this.activity.controller.queryValue(1, 4);
			if (this.activity.leftPad.mode == 0) {
				gl.glColor4f(0F, 0F, 1F, 1F);
				this.activity.leftPad.connected = true;
			} else if (this.activity.leftPad.mode == 1) {
				gl.glColor4f(0F, 1F, 0F, 1F);
				this.activity.leftPad.connected = true;
			}else {
				gl.glColor4f(1F, 0F, 0F, 1F);
				this.activity.leftPad.connected = true;
			}
			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		} else {
			gl.glColor4f(1F, 0F, 0F, 1F);
			gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
			this.activity.leftPad.connected = false;
		}

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Puts the origin at the view's center with one unit per pixel; for example, 1080×1920
		// gives x in [-540, 540] and y in [-960, 960].
		gl.glOrthof(width / -2F, width / 2F, height / -2F, height / 2F, -1F, 1F);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

}
