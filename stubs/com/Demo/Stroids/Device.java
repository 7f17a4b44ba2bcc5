package com.Demo.Stroids;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone around the game, with Robolectric as the host: it starts main as the
 * launcher would, plays the GL thread (surface created, surface changed to the display's size,
 * then one onDrawFrame per 16 ms of Robolectric's clock) on the GPU stand-in StubGL, and hands
 * D-pad, key, touch and trackball input to main's own handlers. main() is the README's start: it
 * reads a user's actions from standard input and prints the text that each screen shows.
 */
public class Device {
	public final ActivityController<main> controller;
	public final main activity;
	public final GLSurfaceView.Renderer renderer;
	public final StubGL gpu = new StubGL();

	public Device() {
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		renderer = ReflectionHelpers.getField(Global.GLView, "mRenderer");
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		renderer.onSurfaceCreated(gpu.gl, null);
		renderer.onSurfaceChanged(gpu.gl, dm.widthPixels, dm.heightPixels);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			renderer.onDrawFrame(gpu.gl);
		}
	}

	public void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void ball(float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		activity.onTrackballEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, dx, dy, 0));
	}

	/** Pauses and stops main as a phone does when it is left or finishes. */
	public void close() {
		controller.pause().stop();
	}

	/**
	 * The text that the last frame drew, one line per string: "*" marks white, " " grey and "+"
	 * other colours, then the position of its first glyph. Glyph k of Image.text is character
	 * 32+k; other sprites are only counted, in the last line.
	 */
	public List<String> screen() {
		Map<Integer, Character> glyphs = new HashMap<>();
		for (int k = 0; k < Image.text.length; k++)
			glyphs.put(Image.text[k].index * Entity.VERTS, (char) (32 + k));
		List<String> lines = new ArrayList<>();
		StringBuilder line = null;
		StubGL.Draw last = null;
		int others = 0;
		for (StubGL.Draw d : gpu.frame) {
			Character c = glyphs.get(d.first);
			if (c == null) {
				others++;
				last = null;
				continue;
			}
			float gap = last == null ? 0 : (d.x - last.x) / (16 * d.scale);
			if (last != null && d.y == last.y && d.scale == last.scale && d.red == last.red
					&& d.green == last.green && d.blue == last.blue && gap >= 0.99f
					&& Math.abs(gap - Math.round(gap)) < 0.01f) {
				line.append(" ".repeat(Math.round(gap) - 1));
			} else {
				if (line != null)
					lines.add(line.toString());
				String mark = d.red > 0.99f && d.green > 0.99f && d.blue > 0.99f ? "*"
						: d.red == d.green && d.green == d.blue ? " " : "+";
				line = new StringBuilder(String.format("%s (%d,%d) ", mark,
						Math.round(d.x - 8 * d.scale), Math.round(d.y - 16 * d.scale)));
			}
			line.append(c);
			last = d;
		}
		if (line != null)
			lines.add(line.toString());
		lines.add("[" + others + " other sprites]");
		return lines;
	}

	/** Carries out one line of input; false for a line it does not know. */
	public boolean act(String input) {
		String[] w = input.trim().split("\\s+");
		try {
			int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
			switch (w[0]) {
			case "up":
			case "down":
			case "left":
			case "right":
			case "center":
				int code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + w[0].toUpperCase());
				for (int i = 0; i < n; i++) {
					key(code);
					frames(1);
				}
				return true;
			case "back":
				key(KeyEvent.KEYCODE_BACK);
				return true;
			case "menu":
				key(KeyEvent.KEYCODE_MENU);
				return true;
			case "touch":
				touch(MotionEvent.ACTION_DOWN, n, Float.parseFloat(w[2]));
				return true;
			case "move":
				touch(MotionEvent.ACTION_MOVE, n, Float.parseFloat(w[2]));
				return true;
			case "lift":
				touch(MotionEvent.ACTION_UP, Global.touchX, Global.touchY);
				return true;
			case "ball":
				ball(n, Float.parseFloat(w[2]));
				return true;
			case "wait":
				frames(n);
				return true;
			}
		} catch (RuntimeException e) {
			// a count or position that is missing or not a number
		}
		return false;
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** One start of the game, from launch until main finishes or input ends. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			// The phone's storage: main's saved data is kept here between starts
			File storage = new File(System.getProperty("device.storage", "target/device-storage"));
			File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
			copy(storage, prefs);
			Device phone = new Device();
			phone.frames(3);
			print(phone);
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String input;
			while (!phone.activity.isFinishing() && (input = in.readLine()) != null) {
				if (input.isBlank())
					continue;
				if (!phone.act(input)) {
					System.out.println("usage: up|down|left|right|center [N], back, menu, touch X Y,"
							+ " move X Y, lift, ball DX DY, wait N");
					continue;
				}
				phone.frames(3);
				System.out.println("> " + input);
				print(phone);
			}
			phone.close();
			copy(prefs, storage);
		}

		private static void print(Device phone) {
			for (String line : phone.screen())
				System.out.println(line);
			System.out.println();
		}

		private static void copy(File from, File to) throws Exception {
			File[] files = from.listFiles();
			if (files == null)
				return;
			to.mkdirs();
			for (File f : files)
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
