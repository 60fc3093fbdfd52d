/*
 * Leaves each frame and resize untouched; when the GL surface is created it stores the driver's
 * renderer string as the app's GPU type and marks the owning GpuSurfaceView as supported.
 */
package com.jalromex.emulator.tv.view;

import android.opengl.GLSurfaceView;

import com.jalromex.emulator.tv.common.AppShareApplication;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class GpuRenderer
implements GLSurfaceView.Renderer {
    final GpuSurfaceView surfaceView;

    GpuRenderer(GpuSurfaceView gpusurfaceview) {
        super();
        surfaceView = gpusurfaceview;
    }

    public final void onDrawFrame(GL10 gl) {
    }

    public final void onSurfaceChanged(GL10 gl, int i, int j) {
    }

    public final void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig) {
        String s1 = gl10.glGetString(GL10.GL_RENDERER);
        // A null or empty renderer string skips only the storing step, and the support flag below
        // is set either way.
        if ((s1 != null) && (!s1.isEmpty())){
            if (s1.contains("Adreno")){
            } else if (s1.contains("Mali")){
            } else if (s1.contains("PowerVR")){
            }
            AppShareApplication.getInstance().setGpuType(s1);
        }

        // Every reported renderer is treated as supported.
        surfaceView.isGpuSupported = true;
    }
}
