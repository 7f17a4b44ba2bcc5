/*
 * Holds the game's process-wide state as static fields: GL and view handles, game-state codes,
 * timing, options, statistics, high scores, spawn timers, score and input. Its methods act on the
 * entity pools held by DrawEngine: flushData empties them, killPlayer and spawnPlayer run the
 * death and respawn steps through the shared tPlayerSpawn and tNextSpawn times, and awardLife
 * trades score for lives. sin, cos and atan2 work in degrees; sin and cos read sinData and
 * cosData, which must be filled before first use.
 */
package com.Demo.Stroids;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	public static GLSurfaceView GLView = null;
	public static GLSurfaceView.Renderer mRenderer = null;
	public static Context mContext = null;
	public static main activity;
	
	/**
	 * Read by every draw helper in Entity and Grid, so it must hold the current GL context before
	 * any drawing.
	 */
	public static GL10 gl;
	public static final short STATE_MENU = 1;
	public static final short STATE_GAME = 2;
	public static final short STATE_PAUSE = 3;
	public static final short STATE_GAMEOVER = 4;
	public static short appType = 2;
	/**
	 * Starts at 0, which matches none of the four state codes above.
	 */
	public static short gameState = 0;
	
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	
	/**
	 * Indexed by whole degrees from 0 to 359 in sin and cos, so each table needs at least 360
	 * entries.
	 */
	public static float[] cosData;
	public static float[] sinData;
	
	//general delta and time crap
	public static long time = SystemClock.uptimeMillis();
	public static long renderTime = 0;
	public static long frameTime = SystemClock.uptimeMillis();
	public static long gameBootTime = 0;
	public static long fpsTime = 0;
	public static long deltaTime = 0;
	/**
	 * Scales per-frame changes; Grid.UpdateAll multiplies its fade step by it.
	 */
	public static float deltaMod = 0.0f;
	public static boolean cooked = false;
	
	
	public static class Extras {
		public static class Stats {
			public static int timesRun = 0;
			public static long timePlayed = 0;
			public static long bulletsFired = 0;
			public static long enemiesDestroyed = 0;
			public static int playerDeaths = 0;
			public static int powerupsUsed = 0;
			public static long pointsEarned = 0;
		}
		
		public static class Achievements {
			public static boolean longLasting = false;
			public static boolean tasteRainbow = false;
			public static boolean millionaire = false;
			public static boolean machineGun = false;
			public static boolean alienHostility = false;
			public static boolean timeParadox = false;
			public static boolean multiplierManiac = false;
		}
		
		public static class Unlockables {
			public static class Custom {
				public static int Ship = 0;
				public static int Bullet = 0;
				public static int BulletColor = 0;
				/**
				 * Eight RGB colours, three floats each, starting with white.
				 */
				public static final float bColor[] = {		1.0f,1.0f,1.0f, 1.0f,0.0f,0.0f , 1.0f,0.5f,0.0f , 
															1.0f,1.0f,0.0f , 0.0f,1.0f,0.0f , 0.0f,0.0f,1.0f , 
															0.5f,0.0f,0.5f , 1.0f,0.0f,1.0f};
			}
			
			public static boolean MonoMode = false;
			public static boolean MonoModeUnlocked = false;
			public static boolean CustomGFX = false;
			public static boolean Cheats = false;
		}
		
		/**
		 * Ten scores per difficulty, kept in descending order by checkNewHighScore.
		 */
		public static long HighScoreEasy[] = new long[10];
		public static long HighScoreMedium[] = new long[10];
		public static long HighScoreHard[] = new long[10];
	}
	
	public static class Options {
		public static class Graphics {
			public static boolean BG_Effect = true;
			public static boolean invertScreen = false;
		}
		public static class Game {
			public static int difficulty = 1;
			public static boolean powerups = true;
		}
		public static class Audio {
			public static boolean Music = true;
			public static boolean SFX = true;
		}
		public static class Controls {
			public static final int MOVE_DPAD = 1;
			public static final int MOVE_ACCEL = 2;
			public static int Input = MOVE_DPAD;
			public static boolean invertFire = false;
			public static boolean autoFire = false;
		}
	}
	
	//spawn timers and UFO state
	public static long tNextSpawn = SystemClock.uptimeMillis();
	public static long tPlayerSpawn = 0;
	public static short currentUFOs = 0;
	public static boolean UFO_ach_failed = false;
	
	//players score family
	public static boolean superBullets = false;
	public static long superBulletTime = 0;
	public static short colorsOrder = 0;
	public static int gameTip = 0;
	public static short gameRuns = 0;
	
	public static short playerLives = 0;
	public static long score = 0;	
	public static short scoreMultiplier = 1;
	
	public static int enemiesSinceAlive = 0;
	public static int enemiesSinceGame = 0;
	public static int livesSinceStart = 0;
	
	/**
	 * awardLife subtracts a rising cost from it each time a life is given.
	 */
	public static long scoreSinceLife = 0;
	
	public static long tTimeSinceSpawn = 0;
	public static long tTimeSinceGame = 0;
	public static long tTimeSinceBlur = 0;
	
	/**
	 * Picks the high-score table in checkNewHighScore, 1 to 3; any other value records nothing. It
	 * is separate from Options.Game.difficulty, which awardLife reads.
	 */
	public static int difficulty = 0;
		
	public static float galleryRot = 0.0f;
	
	//input
	public static boolean press = false;
	public static boolean up = false;
	public static boolean down = false;
	public static boolean left = false;
	public static boolean right = false;	
	public static float touchX = 0.0f;
	public static float touchY = 0.0f;
	public static float touchX_Scale = 1.0f;
	public static float touchY_Scale = 1.0f;
	public static float fireAng=0.0f;
	public static boolean isTouching = false;
	public static boolean touchUp = false;
	public static float touchBoxX = 0.0f;
	public static float touchBoxWidth = 0.0f;
	public static float touchBoxY = 0.0f;
	public static float touchBoxHeight = 0.0f;
	
	public static Random rand = new Random();
	
	/**
	 * Loops over every slot of the pools that DrawEngine sizes by the same MAX_ constants. Counters
	 * are zeroed so spawners treat every slot as free.
	 */
	public static void flushData() {
		// Each DrawEngine array must already hold at least the matching MAX_ count of objects, or
		// these loops fail on null or out-of-range slots.
		for(int i=0;i<Particle.MAX_PARTICLES;++i) {DrawEngine.sParticle[i].alive = false;}
		Particle.Particles = 0;
		
		for(int i=0;i<Bullet.MAX_BULLETS;++i) {DrawEngine.sBullet[i].alive = false;}
		Bullet.Bullets = 0;
		
		for(int i=0;i<Enemy.MAX_ENEMIES;++i) {DrawEngine.sEnemy[i].alive = false;}
		Enemy.Enemies = 0;
		
		for(int i=0;i<Grid.MAX_CELLS;++i) {DrawEngine.sGrid[i].alive = false;}
		Grid.Cells = 0;
		
		for(int i=0;i<Emitter.MAX_CLUSTERS;++i) {DrawEngine.sCluster[i].active = false;}
		Emitter.Clusters = 0;
	}
	
	/**
	 * Adds a life up to nine, then lowers scoreSinceLife by a cost that grows with lives already
	 * given: above difficulty 1 it is 25000, 25000, 50000, then 100000; otherwise 10000, 15000,
	 * 25000, then 50000. The cost, counter and sound apply even when lives are already at nine.
	 */
	public static void awardLife() {
		if (playerLives < 9) ++playerLives;
		if (Global.Options.Game.difficulty > 1) {
			if(livesSinceStart == 0) scoreSinceLife -= 25000;
			if(livesSinceStart == 1) scoreSinceLife -= 25000;
			if(livesSinceStart == 2) scoreSinceLife -= 50000;
			if(livesSinceStart > 2) scoreSinceLife -= 100000; 
		}
		else {
			if(livesSinceStart == 0) scoreSinceLife -= 10000;
			if(livesSinceStart == 1) scoreSinceLife -= 15000;
			if(livesSinceStart == 2) scoreSinceLife -= 25000;
			if(livesSinceStart >= 3) scoreSinceLife -= 50000;
		}
		++livesSinceStart;
		Audio.play(Audio.lifeup);
	}
	
	public static void killPlayer() {
		Audio.play(Audio.die);
		++Extras.Stats.playerDeaths;// how many times you've died
		superBullets = false;
		// Fires once, on reaching 100 deaths; the flag check stops the unlock sound from replaying
		// on later deaths.
		if (Extras.Stats.playerDeaths >= 100 && !Extras.Unlockables.CustomGFX) {
			Extras.Unlockables.CustomGFX = true;
			Audio.play(Audio.achievement);
		}
		
		// Burst of 100 white particles within 25 units of the player, in random directions.
		for(int i=0;i<100;++i) Particle.Spawn(DrawEngine.sParticle, DrawEngine.sPlayer.coordX - 25 + rand.nextInt(50), DrawEngine.sPlayer.coordY - 25 + rand.nextInt(50), rand.nextInt(360), 1, 1, 1);
		
		DrawEngine.sPlayer.life = 0;
		DrawEngine.sPlayer.moveX = 0;
		DrawEngine.sPlayer.moveY = 0;
		
		// With lives left, every enemy and emitter cluster is removed, each live enemy leaving six
		// particles in its own colour, enemies are held off for 7000 ms and the player returns
		// after 1000 ms; with none left only a 5000 ms timer is set.
		--playerLives;
		if (playerLives > 0) {
			//purge all enemies
			for(int i=0;i<Enemy.MAX_ENEMIES;++i) {
				//rain some fire particles instead
				if (DrawEngine.sEnemy[i].alive) {
					for(int p=0;p<6;++p) {
						Particle.Spawn(DrawEngine.sParticle, DrawEngine.sEnemy[i].coordX, DrawEngine.sEnemy[i].coordY, rand.nextInt(360), DrawEngine.sEnemy[i].red, DrawEngine.sEnemy[i].green, DrawEngine.sEnemy[i].blue);
					}
				}
				DrawEngine.sEnemy[i].alive = false;
			}
			Enemy.Enemies = 0;
			// UFO count is reset with the enemies, since they were all just removed.
			currentUFOs = 0;
			for(int i=0;i<Emitter.MAX_CLUSTERS;++i) {DrawEngine.sCluster[i].active = false;}
			Emitter.Clusters = 0;
			
			
			tNextSpawn = SystemClock.uptimeMillis() + 7000;
			tPlayerSpawn = SystemClock.uptimeMillis() + 1000;
		}
		else tPlayerSpawn = SystemClock.uptimeMillis() + 5000;
	}
	
	/**
	 * Resets per-life state: life to 1, multiplier to 1, kill and time counters to zero, and
	 * DrawEngine.tLastInput stamped with the current uptime.
	 */
	public static void spawnPlayer() {
		Audio.play(Audio.spawn);
		DrawEngine.sPlayer.life = 1.0f;
		scoreMultiplier = 1;
		enemiesSinceAlive = 0;
		tTimeSinceSpawn = 0;
		DrawEngine.tLastInput = SystemClock.uptimeMillis();
		//?move them to the middle of the screen
		DrawEngine.sPlayer.coordX = 224;
		DrawEngine.sPlayer.coordY = 144;
		
		// Particles land from 210 to 259 and 130 to 179, around the spawn point 224,144.
		for(int i=0;i<100;++i) Particle.Spawn(DrawEngine.sParticle, 210 + rand.nextInt(50), 130 + rand.nextInt(50), rand.nextInt(360), 1, 1, 1);
	}
	
	/**
	 * Scans from the top for the first entry the new score strictly beats, shifts lower entries
	 * down one, dropping the last, and writes the score there; setting i to 10 ends the scan.
	 * Example: table 500, 300, 100, 0 and score 300 inserts at index 2, since it does not beat the
	 * existing 300.
	 */
	public static void checkNewHighScore(long newscore) {
		//easy set
		if (difficulty == 1)
		{
			for(int i=0;i<10;++i) {
				if (newscore > Extras.HighScoreEasy[i]) 
				{
					//shift slots down
					for(int z=9;z>i;--z)
						Extras.HighScoreEasy[z] = Extras.HighScoreEasy[z-1];
					//insert the score
					Extras.HighScoreEasy[i] = newscore;
					i = 10;
				}
			}
		}
		//normal set
		if (difficulty == 2)
		{
			for(int i=0;i<10;++i) {
				if (newscore > Extras.HighScoreMedium[i]) 
				{
					//shift slots down
					for(int z=9;z>i;--z)
						Extras.HighScoreMedium[z] = Extras.HighScoreMedium[z-1];
					//insert the score
					Extras.HighScoreMedium[i] = newscore;
					i = 10;
				}
			}
		}
		//hard set
		if (difficulty == 3)
		{
			for(int i=0;i<10;++i) {
				if (newscore > Extras.HighScoreHard[i]) 
				{
					//shift slots down
					for(int z=9;z>i;--z)
						Extras.HighScoreHard[z] = Extras.HighScoreHard[z-1];
					//insert the score
					Extras.HighScoreHard[i] = newscore;
					i = 10;
				}
			}
		}
	}
	
	/**
	 * Adds 360 until non-negative, takes the remainder, then truncates to a whole degree: -30
	 * reads entry 330 and 359.7 reads entry 359.
	 */
	public static float sin(float degree) {
		//normalize in to 0 - 360
		while(degree < 0.0f) degree += 360.0f;
		degree %= 360.0f;
		return sinData[(short)degree];
	}
	public static float cos(float degree) {
		//normalize in to 0 - 360
		while(degree < 0.0f) degree += 360.0f;
		degree %= 360.0f;
		return cosData[(short)degree];
	}
	
	/**
	 * Approximates atan2 in degrees, roughly -180 to 180. For abs(y/x) below 1 it uses
	 * z/(1+0.28z²), moved by pi when x is negative; otherwise pi/2 - z/(z²+0.28), moved down by pi
	 * when y is negative. Example: y=1, x=1 gives z=1 and pi/2 - 1/1.28 = 0.7896 rad, about 45.2
	 * degrees.
	 */
	public static float atan2(float y, float x) {
		final float PI_FLOAT = (float)Math.PI;
		final float PIBY2_FLOAT = 1.5707963f;
        // x of zero would divide by zero, so the vertical directions return 90 or -90 directly,
        // and 0,0 returns 0.
        if (x == 0)
        {
            if (y > 0) {
                return 90;
            }
            if (y == 0) {
                return 0;
            }
            return -90;
        }
        float z = y / x;
        float atan;
        if (Math.abs(z) < 1) // 45 deg
        {
            atan = z / (1 + (0.28f * z * z));
            if (x < 0)  // 90-270 deg
            {
                if (y < 0) // +90 deg
                {
                    return (float)Math.toDegrees(atan - PI_FLOAT);
                }
                return (float)Math.toDegrees(atan + PI_FLOAT);   
            } 
        } 
        else
        {
            atan = PIBY2_FLOAT - (z / (z * z + 0.28f));
            if (y<0 ) // +90 deg
            {
                return (float)Math.toDegrees(atan - PI_FLOAT);
            }
        }
        return (float)Math.toDegrees(atan); 
    }
	
	//debug
	public static String getTime() {
			final long curTime = SystemClock.uptimeMillis();
			return " (" + Long.toString(curTime) + ")";
	}
}
