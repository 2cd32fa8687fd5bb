package jp.calberia.free.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the GPU, a device: a GL10 that records each call, its name then its arguments, and draws nothing. */
public class RecordingGL implements InvocationHandler {
	public final List<Object[]> m_calls = new ArrayList<Object[]>();
	public final GL10 m_gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	public Object invoke(Object proxy, Method method, Object[] args) {
		Object call[] = new Object[(args == null ? 0 : args.length) + 1];
		call[0] = method.getName();
		for (int i = 1; i < call.length; i++) {
			// Arrays are copied: the caller reuses them.
			call[i] = (args[i - 1] instanceof float[]) ? ((float[])args[i - 1]).clone() : args[i - 1];
		}
		m_calls.add(call);
		// glGetError and other int-returning calls throw NullPointerException here, unlike GL.
		return null;
	}
}
