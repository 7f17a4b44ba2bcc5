/*
 * Checks pausing from play with Back or Menu, that play time stands still while paused, and that
 * each resume key restarts play without a catch-up burst. Quitting from pause ends the game and
 * keeps the score, and recreating the GL surface during play also pauses it.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends OnPhone {
	@Test
	public void backOrMenuPausesAndBackMenuOrResumeGoesOn() {
		play();
		Global.Options.Controls.autoFire = true;
		press(KEYCODE_BACK, 1);
		assertEquals(Global.STATE_PAUSE, Global.gameState);
		String paused = screen();
		assertTrue(paused, paused.contains("* (100,0) PAUSED") && paused.contains("* (175,110) Resume")
				&& paused.contains("  (180,155) Options") && paused.contains("  (180,195) Quit"));
		// The pause menu draws the overlay sprite at alpha 0.7.
		assertTrue(phone.gpu.frame.stream()
				.anyMatch(d -> d.first == Image.screenOverlay.index * 4 && d.alpha == 0.7f));
		// Play time taken at the pause must not grow over 30 paused frames.
		long played = Global.tTimeSinceGame;
		phone.frames(30);
		assertEquals(played, Global.tTimeSinceGame);

		resumeWith(KEYCODE_BACK);
		press(KEYCODE_MENU, 1);
		assertEquals(Global.STATE_PAUSE, Global.gameState);
		resumeWith(KEYCODE_MENU);
		press(KEYCODE_MENU, 1);
		resumeWith(KEYCODE_DPAD_CENTER);
		assertTrue(Global.tTimeSinceGame > played);
	}

	/** Play goes on with steps of one frame and no burst of shots for the time paused. */
	private void resumeWith(int keyCode) {
		phone.frames(30);
		long fired = Global.Extras.Stats.bulletsFired;
		phone.key(keyCode);
		for (int i = 0; i < 2; i++) {
			phone.frames(1);
			// A deltaMod of 1 means the step covers one frame, not the time spent paused.
			assertEquals(1, Global.deltaMod, 0);
		}
		assertEquals(Global.STATE_GAME, Global.gameState);
		// At most one shot for each of the two frames after resuming.
		assertTrue(Global.Extras.Stats.bulletsFired - fired <= 2);
	}

	@Test
	public void quitEndsTheGameAndKeepsTheScore() {
		play();
		Global.score = 60000;
		press(KEYCODE_BACK, 1);
		// Up from Resume wraps around to Quit, the last of the three rows.
		press(KEYCODE_DPAD_UP, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Global.STATE_GAMEOVER, Global.gameState);
		assertEquals(Menu.STATE_NAG, Menu.state);
		// 60000 goes into the Medium table, the default difficulty, at index 5.
		assertEquals(60000, Global.Extras.HighScoreMedium[5]);
	}

	@Test
	public void aSurfaceRebuiltDuringPlayPausesIt() {
		play();
		// Calling onSurfaceCreated again in the middle of play must land on the pause menu.
		phone.renderer.onSurfaceCreated(phone.gpu.gl, null);
		phone.frames(2);
		assertEquals(Global.STATE_PAUSE, Global.gameState);
		assertTrue(screen().contains("* (100,0) PAUSED"));
	}
}
