/*
 * The handle is ignored and getGL always gives null, so nothing native is loaded.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-only stand-in: EGL10 makes one of these for EGL_NO_CONTEXT, and the real one loads GL's
 * native code, which Robolectric lacks.
 */
public class EGLContextImpl extends EGLContext {

	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
