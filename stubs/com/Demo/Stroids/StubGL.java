package com.Demo.Stroids;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU: a GL10 that takes every GL call the game makes and draws nothing.
 * It keeps what the current frame drew (glClear starts a frame): each glDrawArrays with the colour,
 * translation and scale in force at that call. Texture names count up from 1.
 */
public class StubGL implements InvocationHandler {
	/** One glDrawArrays call. */
	public static class Draw {
		public int first;
		public float red, green, blue, alpha;
		public float x, y, scale;
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	public final List<Draw> frame = new ArrayList<>();
	public float[] ortho; // left, right, bottom, top of the last projection

	private float red = 1, green = 1, blue = 1, alpha = 1;
	private float[] matrix = { 0, 0, 1 }; // translation x, y and scale
	private final Deque<float[]> stack = new ArrayDeque<>();
	private int textures = 0;

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) throws Exception {
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(this, a);
		switch (method.getName()) {
		case "glClear":
			frame.clear();
			break;
		case "glColor4f":
			red = (Float) a[0];
			green = (Float) a[1];
			blue = (Float) a[2];
			alpha = (Float) a[3];
			break;
		case "glLoadIdentity":
			matrix = new float[] { 0, 0, 1 };
			break;
		case "glPushMatrix":
			stack.push(matrix.clone());
			break;
		case "glPopMatrix":
			matrix = stack.pop();
			break;
		case "glTranslatef":
			matrix[0] += matrix[2] * (Float) a[0];
			matrix[1] += matrix[2] * (Float) a[1];
			break;
		case "glScalef":
			matrix[2] *= (Float) a[0];
			break;
		case "glOrthof":
			ortho = new float[] { (Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3] };
			break;
		case "glGenTextures":
			for (int i = 0; i < (Integer) a[0]; i++)
				((int[]) a[1])[(Integer) a[2] + i] = ++textures;
			break;
		case "glDrawArrays":
			Draw d = new Draw();
			d.first = (Integer) a[1];
			d.red = red;
			d.green = green;
			d.blue = blue;
			d.alpha = alpha;
			d.x = matrix[0];
			d.y = matrix[1];
			d.scale = matrix[2];
			frame.add(d);
			break;
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
	}
}
