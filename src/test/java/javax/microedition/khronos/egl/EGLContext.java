/*
 * One proxy answers every EGL10 call: methods returning boolean report success, and all others
 * give null.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test-only stand-in for the device's EGL, which Robolectric lacks: libGDX's check for OpenGL ES
 * 2.0 is answered with one matching config, so the activity starts. No frame is ever drawn.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				// args[4] is eglChooseConfig's num_config out-parameter; setting it to 1 reports
				// one matching config.
				if (method.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
				}
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
