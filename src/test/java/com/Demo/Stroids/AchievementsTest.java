/*
 * Drives a game and checks that counters pushed to just below their thresholds set the matching
 * achievement and unlockable flags once a frame or a kill crosses them. The UFO swarm and the
 * order of kills are each built up step by step before one last kill is checked.
 */
package com.Demo.Stroids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AchievementsTest extends OnPhone {
	/**
	 * Spawns an enemy of the given type at 400,30, zeroes the life of the live enemy at that spot
	 * and runs one frame so that the game counts the kill.
	 */
	private void kill(int type) {
		Enemy.Spawn(DrawEngine.sEnemy, type, 400, 30, 0);
		for (Enemy e : DrawEngine.sEnemy)
			if (e.alive && e.coordX == 400 && e.coordY == 30)
				e.life = 0;
		phone.frames(1);
	}

	@Test
	public void scoresMultipliersTimeShotsDeathsAndKillsEarnTheirRewards() {
		quietPlay();
		Global.Extras.Stats.playerDeaths = 99;
		// A type 12 enemy on the ship's start spot, 224,144, costs a life in one frame, which
		// lifts the 99 deaths to the count that sets CustomGFX.
		Enemy.Spawn(DrawEngine.sEnemy, 12, 224, 144, 0);
		phone.frames(1);
		assertTrue(Global.Extras.Unlockables.CustomGFX);
		phone.frames(70);

		Global.score = 999990;
		Global.Extras.Stats.enemiesDestroyed = 29999;
		kill(1);
		assertTrue(Global.Extras.Achievements.millionaire);
		assertTrue(Global.Extras.Unlockables.MonoModeUnlocked);

		Global.scoreMultiplier = 8;
		Global.enemiesSinceAlive = 3001;
		Global.tTimeSinceSpawn = 599990;
		Global.Extras.Stats.bulletsFired = 999999;
		Global.Options.Controls.autoFire = true;
		phone.frames(2);
		assertEquals(9, Global.scoreMultiplier);
		assertTrue(Global.Extras.Achievements.multiplierManiac);
		assertTrue(Global.Extras.Achievements.longLasting);
		assertTrue(Global.Extras.Achievements.machineGun);
	}

	@Test
	public void aWholeUfoSwarmAndTheRainbowOrderEarnTheirs() {
		play();
		Global.Options.Controls.autoFire = false;
		Emitter.Spawn(DrawEngine.sCluster, 6, 0, 0);
		DrawEngine.sCluster[0].entitiesRemain = 2;
		phone.frames(100);
		assertEquals(2, Global.currentUFOs);
		for (Enemy e : DrawEngine.sEnemy)
			e.life = 0;
		phone.frames(1);
		assertTrue(Global.Extras.Achievements.alienHostility);

		// After these five kills tasteRainbow is still unset, and only the sixth kill, of type 4,
		// sets it.
		int[] rainbow = { 12, 3, 2, 1, 5 };
		for (int type : rainbow)
			kill(type);
		assertFalse(Global.Extras.Achievements.tasteRainbow);
		kill(4);
		assertTrue(Global.Extras.Achievements.tasteRainbow);
	}
}
