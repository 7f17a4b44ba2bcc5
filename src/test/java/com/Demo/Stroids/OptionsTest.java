/*
 * Opens each Options sub-screen from the title or the pause menu and checks that toggling a row
 * changes its Global.Options field and its effect. The effects checked are difficulty cycling,
 * powerups, silenced effects, the background grid, the flipped projection and D-pad, and inverted
 * aim with auto-fire. drawsTheGrid searches the last frame's draw records for the grid tile.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class OptionsTest extends OnPhone {
	/** From the title (or the pause screen) into the Options sub-screen on the given row. */
	private void openOptions(int row) {
		// Options is row 2 of both the title and the pause menu, so one down is pressed unless the
		// highlight already sits there, as after coming back from Options.
		press(KEYCODE_DPAD_DOWN, Menu.selected == 2 ? 0 : 1);
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_DPAD_DOWN, row - 1);
		press(KEYCODE_DPAD_CENTER, 1);
	}

	private boolean drawsTheGrid() {
		return phone.gpu.frame.stream().anyMatch(d -> d.first == Image.bgTile.index * 4);
	}

	@Test
	public void gameCyclesTheDifficultyButNotWhilePausedAndTogglesPowerups() {
		start();
		openOptions(1);
		// From Medium, 2, each Center steps to Hard, wraps to Easy, then returns to Medium.
		int[] cycle = { 3, 1, 2 };
		for (int difficulty : cycle) {
			press(KEYCODE_DPAD_CENTER, 1);
			assertEquals(difficulty, Global.Options.Game.difficulty);
		}
		assertTrue(screen().contains("* (15,110) Difficulty: Medium"));
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertFalse(Global.Options.Game.powerups);
		assertTrue(screen().contains("* (15,140) Powerups: OFF"));
		press(KEYCODE_DPAD_DOWN, 1);
		// The third row is Back, which returns to the Options list with Game, row 1, selected.
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Menu.STATE_OPTIONS, Menu.state);
		assertEquals(1, Menu.selected);

		// Back reaches the title, Up and Center start a game, and Back pauses it; from the pause
		// menu, Center on the difficulty row leaves Medium unchanged.
		press(KEYCODE_BACK, 1);
		press(KEYCODE_DPAD_UP, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_BACK, 1);
		openOptions(1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(2, Global.Options.Game.difficulty);
	}

	@Test
	public void sfxOffSilencesEveryEffect() {
		start();
		openOptions(2);
		press(KEYCODE_DPAD_CENTER, 1);
		assertFalse(Global.Options.Audio.SFX);
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(Audio.class, "Sound"));
		// Cleared so that only sounds after SFX is switched off are counted.
		pool.clearPlayed();
		// Neither a menu move nor a direct play of the achievement sound may reach the pool.
		press(KEYCODE_DPAD_DOWN, 1);
		Audio.play(Audio.achievement);
		assertFalse(pool.wasResourcePlayed(R.raw.menu_move) || pool.wasResourcePlayed(R.raw.achievement));
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(2, Menu.selected);
	}

	@Test
	public void bgEffectOffStopsDrawingTheGrid() {
		play();
		phone.frames(20);
		assertTrue(drawsTheGrid());
		press(KEYCODE_BACK, 1);
		openOptions(3);
		press(KEYCODE_DPAD_CENTER, 1);
		assertFalse(Global.Options.Graphics.BG_Effect);
		// Down twice to Back returns to the list on Graphics, row 3; down twice more to the list's
		// Back returns to the pause menu, where Up and Center pick Resume.
		press(KEYCODE_DPAD_DOWN, 2);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(3, Menu.selected);
		press(KEYCODE_DPAD_DOWN, 2);
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_DPAD_UP, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Global.STATE_GAME, Global.gameState);
		phone.frames(20);
		// The grid still has cells, so only its drawing is switched off.
		assertTrue(Grid.Cells > 0);
		assertFalse(drawsTheGrid());
	}

	@Test
	public void flipScreenFlipsTheProjectionAndTheDpad() {
		start();
		openOptions(3);
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertTrue(Global.Options.Graphics.invertScreen);
		// The projection the phone records after the flip is 480, 0, 0, 320.
		assertArrayEquals(new float[] { 480, 0, 0, 320 }, phone.gpu.ortho, 0);
		// With the flip on, Up moves the highlight down to row 3, Back, whose Center returns to
		// the list with Graphics, row 3, selected.
		press(KEYCODE_DPAD_UP, 1);
		assertEquals(3, Menu.selected);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(3, Menu.selected);
	}

	@Test
	public void invertAimShootsAwayFromTheFingerAndAutoFireOffNeedsATouch() {
		start();
		openOptions(4);
		// Center on row 1 turns on Invert Aim and Center on row 2 turns off auto-fire; row 3 is
		// Back.
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertTrue(Global.Options.Controls.invertFire);
		assertFalse(Global.Options.Controls.autoFire);
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(4, Menu.selected);

		press(KEYCODE_BACK, 1);
		press(KEYCODE_DPAD_UP, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		Global.tNextSpawn = Long.MAX_VALUE / 2;
		phone.frames(60);
		long fired = Global.Extras.Stats.bulletsFired;
		phone.frames(10);
		assertEquals(fired, Global.Extras.Stats.bulletsFired);
		// A touch at 224,400 under the ship aims at 90 degrees in PlayTest; with Invert Aim on it
		// comes out at 270.
		phone.touch(ACTION_DOWN, 224, 400);
		phone.frames(10);
		assertTrue(Global.Extras.Stats.bulletsFired > fired);
		assertEquals(270, Global.fireAng, 1);
	}
}
