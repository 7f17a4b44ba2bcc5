package com.Demo.Stroids;

import java.util.Random;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts main on the stand-in phone as a new process would. Robolectric keeps the game's statics
 * from one test to the next, so those that a process start gives are set back first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
	protected Device phone;

	protected Device start() {
		Audio.free();
		Global.gameState = 0;
		Global.cooked = false;
		Global.gameRuns = 0;
		Global.press = Global.up = Global.down = Global.left = Global.right = false;
		Global.isTouching = Global.touchUp = false;
		Global.tNextSpawn = Global.tPlayerSpawn = Global.fpsTime = 0;
		Global.superBullets = false;
		Global.rand = new Random(7);
		ReflectionHelpers.setStaticField(main.class, "trackballPad", (short) 0);
		Menu.state = 0;
		Menu.selected = 1;
		phone = new Device();
		phone.frames(3);
		return phone;
	}

	/** Starts a game from the title, with no waves coming unless a test sends them. */
	protected Device play() {
		start();
		phone.key(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
		phone.frames(1);
		Global.tNextSpawn = Long.MAX_VALUE / 2;
		return phone;
	}

	/** A game with the ship's own shots stopped, a second under way. */
	protected void quietPlay() {
		play();
		Global.Options.Controls.autoFire = false;
		phone.frames(60);
	}

	/** Pauses and stops main, as leaving the game does. */
	protected void leave() {
		phone.close();
		phone = null;
	}

	@After
	public void tearDown() {
		if (phone != null)
			leave();
	}

	protected String screen() {
		return String.join("\n", phone.screen());
	}

	protected void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			phone.key(keyCode);
			phone.frames(1);
		}
		phone.frames(2);
	}
}
