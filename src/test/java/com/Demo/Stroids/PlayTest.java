/*
 * Plays short games and checks the rules the player sees. A new game resets lives, score and ship
 * position, the D-pad moves and turns the ship inside the field, and touch aims and fires. Kills
 * score points times the multiplier, contact with an enemy costs a life, waves come at gaps set by
 * difficulty, and score thresholds give extra lives.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends OnPhone {
	@Test
	public void startResetsTheGameAndShowsTheHud() {
		start();
		Global.score = 999;
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Global.STATE_GAME, Global.gameState);
		assertEquals(3, Global.playerLives);
		assertEquals(0, Global.score);
		assertEquals(2, Global.difficulty);
		assertEquals(224, DrawEngine.sPlayer.coordX, 0);
		assertEquals(144, DrawEngine.sPlayer.coordY, 0);
		String hud = screen();
		// The HUD shows lives at the left, the score at x 232 and the demo clock, 2:00, at the
		// right.
		assertTrue(hud, hud.contains("* (0,0) 3") && hud.contains("* (232,0) 0") && hud.contains("* (410,0) 2:00"));
	}

	@Test
	public void theDpadMovesAndTurnsTheShipWithinTheField() {
		play();
		// 150 presses right hold the ship at x 448, its right limit, facing 0 degrees.
		press(KEYCODE_DPAD_RIGHT, 150);
		assertEquals(448, DrawEngine.sPlayer.coordX, 0);
		assertEquals(0, DrawEngine.sPlayer.rot, 0);
		press(KEYCODE_DPAD_UP, 1);
		// One Up turns the ship 15 degrees, from 0 to 345; enough Ups end at 270 with the ship at
		// y 0.
		assertEquals(345, DrawEngine.sPlayer.rot, 0);
		press(KEYCODE_DPAD_UP, 100);
		assertEquals(0, DrawEngine.sPlayer.coordY, 0);
		assertEquals(270, DrawEngine.sPlayer.rot, 0);
		press(KEYCODE_DPAD_RIGHT, 1);
		// One Right from 270 turns 15 degrees toward 0, reported as -75, which is 285 less 360.
		assertEquals(-75, DrawEngine.sPlayer.rot, 0);
	}

	@Test
	public void touchAndHoldFiresTowardTheFingerAndAutoFireKeepsTheLastAim() {
		play();
		Global.Options.Controls.autoFire = false;
		// 224,400 lies straight below the ship at 224,144, so bullets fly down at about 90 degrees
		// with moveY above 4.9.
		phone.touch(ACTION_DOWN, 224, 400);
		phone.frames(10);
		long fired = Global.Extras.Stats.bulletsFired;
		assertTrue(fired > 5);
		for (Bullet b : DrawEngine.sBullet)
			if (b.alive)
				assertTrue(b.moveY > 4.9f && Math.abs(b.rot - 90) <= 5);
		phone.touch(ACTION_UP, 224, 400);
		phone.frames(10);
		assertEquals(fired, Global.Extras.Stats.bulletsFired);

		// With no finger down, auto-fire keeps shooting along the last aim, 90 degrees.
		Global.Options.Controls.autoFire = true;
		phone.frames(10);
		assertTrue(Global.Extras.Stats.bulletsFired > fired + 5);
		assertEquals(90, Global.fireAng, 1);
	}

	@Test
	public void aKillScoresItsPointsTimesTheMultiplier() {
		play();
		Enemy.Spawn(DrawEngine.sEnemy, 4, 300, 128, 0);
		Enemy rock = DrawEngine.sEnemy[0];
		phone.touch(ACTION_DOWN, 400, 144);
		phone.frames(20);
		// A type 4 rock starts with 20 life, so 20 frames of fire from 400,144 wear some off
		// without killing it.
		assertTrue(rock.life > 0 && rock.life < 20);
		DrawEngine.sEnemy[0].life = 0;
		Global.scoreMultiplier = 2;
		phone.frames(1);
		// The expected score is 30 * 3 * 2 = 180, the 2 being the multiplier set just before the
		// kill.
		assertEquals(30 * 3 * 2, Global.score);
		assertEquals(1, Global.Extras.Stats.enemiesDestroyed);
	}

	@Test
	public void anEnemyTouchingTheShipKillsItClearsTheFieldAndTheShipReturns() {
		play();
		Global.Options.Controls.autoFire = true;
		Enemy.Spawn(DrawEngine.sEnemy, 1, 400, 40, 0);
		// The type 12 enemy on the ship's spot hits it in the first frame; the type 1 enemy
		// elsewhere is cleared too, leaving no enemies.
		Enemy.Spawn(DrawEngine.sEnemy, 12, 224, 144, 0);
		phone.frames(1);
		assertEquals(0, DrawEngine.sPlayer.life, 0);
		assertEquals(2, Global.playerLives);
		assertEquals(0, Enemy.Enemies);
		// The ship stays dead for 55 frames, then returns at x 224 within 10 more and fires fewer
		// than 10 shots, so no shots pile up for the time it was away.
		phone.frames(55);
		assertEquals(0, DrawEngine.sPlayer.life, 0);
		long fired = Global.Extras.Stats.bulletsFired;
		phone.frames(10);
		assertEquals(1, DrawEngine.sPlayer.life, 0);
		assertTrue(Global.Extras.Stats.bulletsFired - fired < 10);
		assertEquals(224, DrawEngine.sPlayer.coordX, 0);
	}

	@Test
	public void wavesComeSoonerOnHarderDifficulties() {
		play();
		Enemy.Spawn(DrawEngine.sEnemy, 12, 440, 280, 0);
		// Bounds in ms of the gap before the next wave on Easy, Medium and Hard; on each, the
		// lower bound is half the upper.
		long[][] gaps = { { 4000, 8000 }, { 3000, 6000 }, { 2000, 4000 } };
		for (int difficulty = 1; difficulty <= 3; difficulty++) {
			Global.difficulty = difficulty;
			Global.tNextSpawn = 0;
			phone.frames(1);
			long gap = Global.tNextSpawn - Global.time;
			assertTrue(gap + "", gap >= gaps[difficulty - 1][0] && gap <= gaps[difficulty - 1][1]);
		}
		assertTrue(Emitter.Clusters > 0);
	}

	@Test
	public void scoreThresholdsBringExtraLives() {
		play();
		// 25000 is the first extra-life cost on Medium, so reaching it adds a fourth life and
		// clears the counter.
		Global.scoreSinceLife = 25000;
		phone.frames(1);
		assertEquals(4, Global.playerLives);
		assertEquals(0, Global.scoreSinceLife);
	}
}
