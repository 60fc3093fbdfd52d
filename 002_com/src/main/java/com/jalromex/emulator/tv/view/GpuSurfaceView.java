/*
 * Requests an 8-bit RGBA EGL config with no depth or stencil buffer, and installs a GpuRenderer
 * that sets isGpuSupported when the surface is created.
 */
package com.jalromex.emulator.tv.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class GpuSurfaceView extends GLSurfaceView {
	public boolean isGpuSupported;
	GpuRenderer renderer;

	public GpuSurfaceView(Context context) {
		super(context);

		setEGLConfigChooser(8, 8, 8, 8, 0, 0);

		renderer = new GpuRenderer(this);
		setRenderer(renderer);
	}
}
