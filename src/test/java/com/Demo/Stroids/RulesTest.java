/*
 * Tests game rules straight on Global and on the sprite pools, mostly without the menus. The rules
 * covered are high-score insertion, extra-life costs, the degree atan2, flipped input, bullet
 * damage, rock splitting, the demo's lack of powerups and multiplier steps. The rest cover losing
 * a life, slowing scaled by frame time, and bounds on a larger display. Most tests set Global
 * fields, call one method or run one frame, then read the result.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class RulesTest extends OnPhone {
	@Test
	public void aNewHighScoreGoesIntoItsOwnTableBelowEqualScores() {
		// Each table starts as its own clone, so that the untouched Medium table can be compared
		// afterwards.
		long[] table = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10 };
		Global.Extras.HighScoreEasy = table.clone();
		Global.Extras.HighScoreMedium = table.clone();
		Global.Extras.HighScoreHard = table.clone();
		Global.difficulty = 1;
		// On Easy, 85 goes in below 90, 80 goes below the existing 80, and 5 is below every entry
		// and changes nothing; 20 and 10 fall off the end.
		Global.checkNewHighScore(85);
		Global.checkNewHighScore(80);
		Global.checkNewHighScore(5);
		assertArrayEquals(new long[] { 100, 90, 85, 80, 80, 70, 60, 50, 40, 30 }, Global.Extras.HighScoreEasy);
		Global.difficulty = 3;
		// On Hard, 1000 tops the table and pushes 10 out; Medium is not the current difficulty and
		// stays as it was.
		Global.checkNewHighScore(1000);
		assertArrayEquals(new long[] { 1000, 100, 90, 80, 70, 60, 50, 40, 30, 20 }, Global.Extras.HighScoreHard);
		assertArrayEquals(table, Global.Extras.HighScoreMedium);
	}

	@Test
	public void extraLivesCostMoreEachTimeAndMoreAboveEasy() {
		// Cost of each award on Easy and Medium, read back as a negative scoreSinceLife; Medium
		// costs more at every step, 25000 against 10000 for the first.
		long[][] paid = { { 10000, 25000, 50000, 100000, 150000 }, { 25000, 50000, 100000, 200000, 300000 } };
		for (int difficulty = 1; difficulty <= 2; difficulty++) {
			Global.Options.Game.difficulty = difficulty;
			Global.livesSinceStart = 0;
			Global.scoreSinceLife = 0;
			// Six lives plus five awards would make eleven, but the test expects nine, so lives
			// stop at nine while each award still takes its cost.
			Global.playerLives = 6;
			for (int i = 0; i < 5; i++) {
				Global.awardLife();
				assertEquals(-paid[difficulty - 1][i], Global.scoreSinceLife);
			}
			assertEquals(9, Global.playerLives);
		}
	}

	@Test
	public void atan2GivesDegreesInEveryQuadrantAndOnTheAxes() {
		// Points as y,x pairs covering all four quadrants, both axes and the origin; Global.atan2
		// must match Math.atan2 in degrees within half a degree.
		float[][] yx = { { 1, 1 }, { 1, -1 }, { -1, -1 }, { -1, 1 }, { 1, 3 }, { 1, -3 }, { -1, -3 }, { -3, 1 },
				{ 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }, { 0, 0 } };
		for (float[] p : yx)
			assertEquals(p[0] + "," + p[1], Math.toDegrees(Math.atan2(p[0], p[1])), Global.atan2(p[0], p[1]), 0.5);
	}

	@Test
	public void flipScreenMirrorsTouchDpadAndTrackball() {
		start();
		Global.Options.Graphics.invertScreen = true;
		// With the flip on, a touch at 100,50 is stored as 380,270, mirrored in a 480 by 320
		// field, and 400,300 becomes 80,20.
		phone.touch(ACTION_DOWN, 100, 50);
		assertEquals(380, Global.touchX, 0.01);
		assertEquals(270, Global.touchY, 0.01);
		phone.touch(ACTION_MOVE, 400, 300);
		assertEquals(80, Global.touchX, 0.01);
		assertEquals(20, Global.touchY, 0.01);
		// Up and Left on the D-pad come out as down and right.
		phone.key(KEYCODE_DPAD_UP);
		phone.key(KEYCODE_DPAD_LEFT);
		assertTrue(Global.down && Global.right && !Global.up && !Global.left);
		Global.down = Global.right = false;
		// Fifteen trackball counts to the left, the count that makes one step, come out as right.
		for (int i = 0; i < 15; i++)
			phone.ball(-1, 0);
		assertTrue(Global.right && !Global.left);
		Global.Options.Graphics.invertScreen = false;
		phone.touch(ACTION_DOWN, 100, 50);
		assertEquals(100, Global.touchX, 0.01);
	}

	@Test
	public void aBulletTakesOneLifeOrAllWithSuperBullets() {
		quietPlay();
		Enemy.Spawn(DrawEngine.sEnemy, 4, 350, 40, 0);
		Enemy rock = DrawEngine.sEnemy[0];
		// A bullet spawned at the rock's position plus 8 on each axis hits it on the next frame.
		Bullet.Spawn(DrawEngine.sBullet, rock.coordX + 8, rock.coordY + 8, 0, 0, 0, 1, 1, 1);
		phone.frames(1);
		// An ordinary hit takes one point of life, from 20 to 19, and uses up the bullet.
		assertEquals(19, rock.life, 0);
		assertEquals(0, Bullet.Bullets);
		Global.superBullets = true;
		Bullet.Spawn(DrawEngine.sBullet, rock.coordX + 8, rock.coordY + 8, 0, 0, 0, 1, 1, 1);
		phone.frames(1);
		assertFalse(rock.alive);
	}

	@Test
	public void rocksSplitIntoSmallerRocksAndMoreOnHard() {
		quietPlay();
		int[][] pieces = { { 4, 2, 3 }, { 5, 3, 5 } }; // type, pieces on Medium, pieces on Hard
		for (int difficulty = 2; difficulty <= 3; difficulty++) {
			Global.difficulty = difficulty;
			for (int[] split : pieces) {
				// Each split starts after Global.flushData, and the pieces are counted by sprite
				// index: a type 4 rock breaks into medium rocks and a type 5 into small ones.
				Global.flushData();
				Enemy.Spawn(DrawEngine.sEnemy, split[0], 300, 40, 0);
				DrawEngine.sEnemy[0].life = 0;
				phone.frames(1);
				Sprite piece = split[0] == 4 ? Image.enemyMediumAsteroid : Image.enemySmallAsteroid;
				long count = java.util.Arrays.stream(DrawEngine.sEnemy)
						.filter(e -> e.alive && e.index == piece.index * 4).count();
				assertEquals(split[difficulty - 1], count);
			}
		}
	}

	@Test
	public void theDemoSpawnsNoPowerups() {
		quietPlay();
		Global.Options.Game.powerups = true;
		// In 300 forced waves, each cleared before the next, no cluster of group 10 may appear
		// even with powerups turned on.
		for (int wave = 0; wave < 300; wave++) {
			Global.tNextSpawn = 0;
			phone.frames(1);
			for (Emitter cluster : DrawEngine.sCluster) {
				assertFalse(cluster.active && cluster.group == 10);
				cluster.active = false;
			}
			Emitter.Clusters = 0;
		}
	}

	@Test
	public void theMultiplierStepsUpWithKillsSinceTheLastLife() {
		play();
		// Kills since the last life and the multiplier expected after one frame from 1: 75 kills
		// keeps 1 while 76 gives 2, and most other values sit one past a round bound, such as 3001
		// for 9.
		int[][] steps = { { 75, 1 }, { 76, 2 }, { 200, 3 }, { 351, 4 }, { 601, 5 }, { 1001, 6 }, { 1501, 7 },
				{ 2501, 8 }, { 3001, 9 } };
		for (int[] step : steps) {
			Global.scoreMultiplier = 1;
			Global.enemiesSinceAlive = step[0];
			phone.frames(1);
			assertEquals(step[0] + " kills", step[1], Global.scoreMultiplier);
		}
	}

	@Test
	public void losingALifeRainsFireOnlyFromTheLiveEnemies() {
		quietPlay();
		Enemy.Spawn(DrawEngine.sEnemy, 1, 100, 50, 0);
		Enemy.Spawn(DrawEngine.sEnemy, 12, 400, 250, 0);
		Enemy.Spawn(DrawEngine.sEnemy, 12, 50, 280, 0);
		Enemy.Spawn(DrawEngine.sEnemy, 7, -100, 100, 0);
		// The third enemy is moved to slot 70, so live enemies sit apart with empty slots between
		// them.
		Enemy late = DrawEngine.sEnemy[2];
		DrawEngine.sEnemy[2] = DrawEngine.sEnemy[70];
		DrawEngine.sEnemy[70] = late;
		// Robolectric's clock stays still between this call and the checks, so the ship's return
		// at 1000 ms and the next wave at 7000 ms can be compared exactly.
		Global.killPlayer();
		assertEquals(2, Global.playerLives);
		assertEquals(0, Enemy.Enemies);
		assertEquals(SystemClock.uptimeMillis() + 1000, Global.tPlayerSpawn);
		assertEquals(SystemClock.uptimeMillis() + 7000, Global.tNextSpawn);
		assertEquals(0, Global.currentUFOs);
		// Six particles start at each enemy's spot, including the one off the field at -100,100,
		// and none at a spot with no enemy.
		float[][] spots = { { 100, 50, 6 }, { 400, 250, 6 }, { 50, 280, 6 }, { -100, 100, 6 }, { 1000, 1000, 0 } };
		for (float[] spot : spots) {
			assertEquals(spot[0] + "," + spot[1], (long) spot[2], java.util.Arrays.stream(DrawEngine.sParticle)
					.filter(p -> p.alive && p.coordX == spot[0] && p.coordY == spot[1]).count());
		}
		for (Enemy e : DrawEngine.sEnemy)
			assertFalse(e.alive);
	}

	@Test
	public void aBeatSlowsAsMuchOnOneSlowFrameAsOnTwoQuickOnes() {
		quietPlay();
		Enemy.Spawn(DrawEngine.sEnemy, 2, 50, 250, 0);
		Enemy beat = DrawEngine.sEnemy[0];
		phone.frames(65);
		double speed = Math.hypot(beat.moveX, beat.moveY);
		// Moving the clock 32 ms before a single draw must slow the Beat as much as two frames
		// would, by 0.94 twice: a speed of 5 becomes about 4.42.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
		phone.renderer.onDrawFrame(phone.gpu.gl);
		assertEquals(speed * 0.94 * 0.94, Math.hypot(beat.moveX, beat.moveY), 0.001);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void rocksBounceInTheFieldOnABiggerDisplay() {
		quietPlay();
		for (int type = 4; type <= 6; type++)
			Enemy.Spawn(DrawEngine.sEnemy, type, 400, 20, 0);
		float right = 0, bottom = 0;
		for (int i = 0; i < 600; i++) {
			phone.frames(1);
			for (Enemy rock : DrawEngine.sEnemy)
				if (rock.alive) {
					right = Math.max(right, rock.coordX + rock.size);
					bottom = Math.max(bottom, rock.coordY + rock.size);
				}
		}
		assertEquals(1, DrawEngine.sPlayer.life, 0);
		// Over 600 frames the far edges of the rocks stay near the 480 by 320 field, between 470
		// and 485 across and 310 and 325 down, and the ship survives throughout.
		assertTrue(right + "," + bottom, right > 470 && right < 485 && bottom > 310 && bottom < 325);
	}
}
