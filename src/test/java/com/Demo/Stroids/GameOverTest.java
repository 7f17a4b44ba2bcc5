/*
 * Runs games to their end and checks what follows: the notice after a first game over, the
 * high-score table holding the new score, and the demo's two-minute limit. loseTheLastLife leaves
 * one life, holds back the waves, puts an enemy on the ship and then waits out the delay before
 * game over.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest extends OnPhone {
	private void loseTheLastLife() {
		Global.Options.Controls.autoFire = false;
		phone.frames(60); // the shots of the start leave the field
		Global.playerLives = 1;
		Global.tNextSpawn = Long.MAX_VALUE / 2;
		Enemy.Spawn(DrawEngine.sEnemy, 12, 224, 144, 0);
		phone.frames(1);
		assertEquals(0, Global.playerLives);
		// Still in play after 300 frames and at game over 20 frames later, which pins the delay
		// after the last death.
		phone.frames(300);
		assertEquals(Global.STATE_GAME, Global.gameState);
		phone.frames(20);
		assertEquals(Global.STATE_GAMEOVER, Global.gameState);
	}

	@Test
	public void theFirstRunShowsTheNoticeThenTheTableWithTheNewScoreInYellow() {
		play();
		Global.score = 123456;
		loseTheLastLife();
		assertEquals(Menu.STATE_NAG, Menu.state);
		// 123456 goes in at index 3, pushing 100000 down to index 4; the table shows them as rows
		// 4 and 5.
		assertEquals(123456, Global.Extras.HighScoreMedium[3]);
		assertEquals(100000, Global.Extras.HighScoreMedium[4]);
		assertTrue(screen().contains("* (15,0) This is an independantly developed game by"));

		press(KEYCODE_DPAD_CENTER, 1);
		String table = screen();
		assertTrue(table, table.contains("* (80,0) Game Over") && table.contains("* (10,50) Tip:"));
		assertTrue(table, table.contains("+ (266,143) 4: 123456") && table.contains("* (266,164) 5: 100000"));
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Global.STATE_MENU, Global.gameState);
		assertEquals(Menu.STATE_TITLE, Menu.state);

		// The second run goes straight to the table
		press(KEYCODE_DPAD_CENTER, 1);
		loseTheLastLife();
		assertEquals(Menu.STATE_EXTRA_HISCORE_MEDIUM, Menu.state);
	}

	@Test
	public void theDemoEndsTheGameAtTwoMinutes() {
		play();
		// 119000 ms played leaves one second of the two minutes, shown as 0:01, and within 70
		// frames the ship dies with no lives left.
		Global.tTimeSinceGame = 119000;
		phone.frames(1);
		assertTrue(screen().contains("* (410,0) 0:01"));
		assertEquals(1, DrawEngine.sPlayer.life, 0);
		phone.frames(70);
		assertEquals(0, DrawEngine.sPlayer.life, 0);
		assertEquals(0, Global.playerLives);
		phone.frames(320);
		assertEquals(Global.STATE_GAMEOVER, Global.gameState);
	}
}
