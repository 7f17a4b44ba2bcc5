/*
 * Walks into each Extras sub-screen from the title with the D-pad and checks the lines that
 * screen() reports. Each line holds a mark, the drawn position and the label: '*' marks the
 * highlighted row and '+' one drawn in yellow. The tests set stats and flags first, then compare
 * rows and the menu state and row that Back returns to.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExtrasTest extends OnPhone {
	/** From the title into the Extras sub-screen on the given row. */
	private String open(int row) {
		// Two downs from Start reach Extras on the title, then row - 1 downs pick the entry, so
		// open(1) presses down zero times there.
		press(KEYCODE_DPAD_DOWN, 2);
		press(KEYCODE_DPAD_CENTER, 1);
		press(KEYCODE_DPAD_DOWN, row - 1);
		press(KEYCODE_DPAD_CENTER, 1);
		return screen();
	}

	private void assertShows(String screen, String... lines) {
		for (String line : lines)
			assertTrue(screen, screen.contains(line));
	}

	@Test
	public void statsShowRunsTimePlayedAndCounts() {
		start();
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one day, hour, minute and second,
		// shown as 1d:1h:1m:1s.
		Global.Extras.Stats.timePlayed = 90061000L;
		Global.Extras.Stats.bulletsFired = 1234;
		Global.Extras.Stats.playerDeaths = 7;
		assertShows(open(1), "* (20,0) Game Stats", "  (20,95) Ran game 1 times", "  (20,125) Played game 1d:1h:1m:1s",
				"  (20,155) 1234 bullets fired", "  (20,185) 0 enemies destroyed", "  (20,215) 7 deaths",
				"  (20,245) 0 power-ups used", "* (20,275) Back");
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Menu.STATE_EXTRAS, Menu.state);
	}

	@Test
	public void achievementsListSevenRowsWithTheUnlockedInYellow() {
		start();
		Global.Extras.Achievements.millionaire = true;
		String list = open(2);
		assertShows(list, "* (15,90) Long Lasting", "  (20,125) Taste the Rainbow", "+ (20,155) Millionaire",
				"  (20,185) Machine Gun", "  (20,215) Alien Hostility", "  (20,245) Multiplier Maniac", "  (20,275) Back");
		// Two downs land on Millionaire, so it moves to x 15 as the highlighted row and its detail
		// on the right reads Unlocked in yellow.
		press(KEYCODE_DPAD_DOWN, 2);
		assertShows(screen(), "+ (15,150) Millionaire", "+ (290,210) Unlocked");
	}

	@Test
	public void theGalleryShowsNineEnemiesAndSpinsTheSelectedOne() {
		start();
		assertShows(open(3), "* (15,90) Swirlie", "  (20,115) Beat", "  (20,135) Orbi", "  (20,155) Asteroids",
				"  (20,175) Ufie", "  (20,195) Bully", "  (20,215) Happy", "  (20,235) Grassy", "  (20,255) Wallice");
		press(KEYCODE_DPAD_DOWN, 1);
		// The gallery's draw records are compared with the sprite index times four, here the Beat
		// sprite.
		assertTrue(phone.gpu.frame.stream().anyMatch(d -> d.first == Image.enemyBeat.index * 4));
		float angle = Global.galleryRot;
		phone.frames(10);
		assertTrue(Global.galleryRot > angle);
	}

	@Test
	public void highScoresHoldTenRowsForEachDifficulty() {
		start();
		String[] tables = { "Easy", "Medium", "Hard" };
		long[][] firstAndLast = { { 100000, 1000 }, { 350000, 5000 }, { 500000, 10000 } };
		open(4);
		for (int i = 0; i < 3; i++) {
			// Center opens the table for row i + 1 and a second Center returns to that same row,
			// so one down moves on to the next difficulty.
			press(KEYCODE_DPAD_CENTER, 1);
			assertShows(screen(), "* (20,0) " + tables[i], "* (146,80) 1: " + firstAndLast[i][0],
					"* (130,269) 10: " + firstAndLast[i][1]);
			press(KEYCODE_DPAD_CENTER, 1);
			assertEquals(i + 1, Menu.selected);
			press(KEYCODE_DPAD_DOWN, 1);
		}
	}

	@Test
	public void creditsReturnToTheirRow() {
		start();
		assertShows(open(5), "* (20,0) Credits", "* (15,70) Game engine, game concepts, sound, and");
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(5, Menu.selected);
	}

	@Test
	public void unlockablesStayLockedInTheDemo() {
		start();
		Global.Extras.Unlockables.MonoModeUnlocked = true;
		Global.Extras.Unlockables.CustomGFX = true;
		assertShows(open(6), "* (15,110) Mono Mode: OFF", "+ (260,220) Availible in full", "+ (260,240) version only");
		press(KEYCODE_DPAD_CENTER, 1);
		assertFalse(Global.Extras.Unlockables.MonoMode);
		press(KEYCODE_DPAD_DOWN, 1);
		assertShows(screen(), "* (15,140) Customize GFX", "+ (260,220) Availible in full");
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Menu.STATE_EXTRA_UNLOCKABLES, Menu.state);
		// Two ups from Customize GFX reach Back, which returns to Extras with Unlockables, row 6,
		// still selected.
		press(KEYCODE_DPAD_UP, 2);
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Menu.STATE_EXTRAS, Menu.state);
		assertEquals(6, Menu.selected);
	}
}
