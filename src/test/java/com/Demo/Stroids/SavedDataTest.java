/*
 * Checks that the game's values survive a restart through its "StroidsData" preferences. The first
 * test changes options and values, leaves, starts again and reads them back from the globals and
 * the stats screen. The second checks that quitting from the title saves nothing until the game is
 * left.
 */
package com.Demo.Stroids;

import static android.content.Context.MODE_PRIVATE;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedDataTest extends OnPhone {
	/**
	 * Opens the same preferences file the game writes, so a test can read what leaving stored.
	 */
	private SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("StroidsData", MODE_PRIVATE);
	}

	@Test
	public void whatIsSavedOnLeavingIsShownOnTheNextStart() {
		start();
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_DPAD_DOWN, 1);
		press(KEYCODE_DPAD_CENTER, 2);
		assertFalse(Global.Options.Audio.SFX);
		Global.Extras.Stats.enemiesDestroyed = 321;
		Global.Extras.Achievements.machineGun = true;
		Global.Extras.HighScoreHard[0] = 777777;
		Global.Extras.Unlockables.CustomGFX = true;
		leave();
		// Leaving writes 58 keys to the file.
		assertEquals(58, saved().getAll().size());

		start();
		assertFalse(Global.Options.Audio.SFX);
		// This start counts as run 2, so the run count was saved and then increased.
		assertEquals(2, Global.Extras.Stats.timesRun);
		assertEquals(321, Global.Extras.Stats.enemiesDestroyed);
		assertTrue(Global.Extras.Achievements.machineGun);
		assertEquals(777777, Global.Extras.HighScoreHard[0]);
		assertTrue(Global.Extras.Unlockables.CustomGFX);
		press(KEYCODE_DPAD_DOWN, 2);
		press(KEYCODE_DPAD_CENTER, 2);
		assertTrue(screen().contains("  (20,95) Ran game 2 times"));
	}

	@Test
	public void quitOnTheTitleEndsTheGameSavingOnTheWayOut() {
		start();
		press(KEYCODE_DPAD_UP, 1);
		press(KEYCODE_DPAD_CENTER, 1);
		assertTrue(phone.activity.isFinishing());
		// Finishing alone has not saved yet; the count appears only after leave().
		assertFalse(saved().contains("Stats_timesRun"));
		leave();
		assertEquals(1, saved().getInt("Stats_timesRun", 0));
	}
}
