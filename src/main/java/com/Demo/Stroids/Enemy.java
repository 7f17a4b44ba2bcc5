/*
 * Keeps a fixed pool of MAX_ENEMIES reusable enemy and powerup objects whose alive flag marks a
 * slot as in use. Spawn claims the first free slot and sets its image, colour, life, points and
 * starting motion from a numeric type. UpdateAll runs each live slot's type behaviour once its
 * start delay has passed, moves it, resolves its death (score, stats, achievements, splitting,
 * powerup effects, particles) and tests it against the player. drawAll renders the live slots with
 * OpenGL ES. Both loops stop early once they have visited as many live slots as the static Enemies
 * count, so that count has to match the number of alive slots.
 */
package com.Demo.Stroids;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Enemy extends Entity {

	/**
	 * Pool size: the arrays passed to every method here are indexed 0 to MAX_ENEMIES - 1, so each
	 * slot must already hold an Enemy.
	 */
	public static final int MAX_ENEMIES = 80;
	/**
	 * Number of alive slots, shared by all pools; Spawn adds one and each death path in UpdateAll
	 * takes one away.
	 */
	public static int Enemies = 0;
	private int type = 0;

	/**
	 * Colour set next to the body colour by Spawn; the death particles in UpdateAll take red,
	 * green and blue instead.
	 */
	public float deathPartRed = 1, deathPartGreen = 1, deathPartBlue = 1;
	/**
	 * Uptime in milliseconds at spawn; with aiDelay it sets when UpdateAll starts running this
	 * enemy's behaviour and movement.
	 */
	public long whenSpawned = 0;
	/**
	 * Milliseconds after whenSpawned before behaviour and movement start; the death check and
	 * player collision run during the delay too.
	 */
	public int aiDelay = 0;
	/**
	 * Used only by type 11 so that each one spawns a single copy of itself.
	 */
	public boolean hasCreated = false;
	public int pointValue = 0;

	/**
	 * Waypoint for types 1, 3 and 9; the enemy heads here until isHit reports it reached.
	 */
	private float destX = 0;
	private float destY = 0;

	/**
	 * Distance type 9 has travelled since it last dropped a type 10; reset every 75 units.
	 */
	public float moved = 0;

	/**
	 * False until a type 4 or 7 has come fully inside the 480 by 320 field, so one entering from
	 * outside neither bounces nor counts as leaving.
	 */
	private boolean inScreen = false;
	private int deathSound = 0;

	/**
	 * Starts dead so the slot is free for Spawn.
	 */
	public Enemy(Sprite image, float width, float height) {
		super(image, width, height);
		alive = false;
	}

	/**
	 * Turns on the first dead slot as the given type at (newX, newY). Does nothing when Enemies
	 * has reached MAX_ENEMIES, so callers that split or copy enemies may get fewer than they asked
	 * for.
	 */
	public static void Spawn(Enemy[] enemy, int newType, float newX, float newY, float newAngle) {
		if (Enemies >= MAX_ENEMIES) {
			return;
		}
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (!enemy[i].alive) {
				enemy[i].alive = true;
				enemy[i].type = newType;
				enemy[i].whenSpawned = SystemClock.uptimeMillis();

				enemy[i].coordX = newX;
				enemy[i].coordY = newY;
				enemy[i].rot = newAngle;
				// Motion, life and colour are reset first, because the slot may hold values from
				// an earlier enemy; each type case then overrides what it needs.
				enemy[i].moveX = 0;
				enemy[i].moveY = 0;

				enemy[i].life = 1;
				enemy[i].red = 1;
				enemy[i].green = 1;
				enemy[i].blue = 1;
				enemy[i].alpha = 1;

				// Holds the size from the slot's previous use; only case 3 refreshes it before the
				// clamping that reads it.
				float Size = enemy[i].size;

				float angle;

				switch (newType) {
				case 1:
					enemy[i].setImage(Image.enemySwirlie);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 0;
					enemy[i].size = 20;
					enemy[i].red = 0.44f;
					enemy[i].green = 255f / 255f;
					enemy[i].blue = 0.07f;
					enemy[i].deathPartRed = 0.44f;
					enemy[i].deathPartGreen = 255f / 255f;
					enemy[i].deathPartBlue = 0.07f;
					enemy[i].pointValue = 5;

					// Random waypoint that keeps the sprite inside the field, e.g. size 20 gives x
					// in 0..459 and y in 0..299.
					enemy[i].destX = Global.rand.nextInt(480 - (int) enemy[i].size);
					enemy[i].destY = Global.rand.nextInt(320 - (int) enemy[i].size);

					angle = Global.atan2(enemy[i].destY - newY, enemy[i].destX - newX);
					enemy[i].moveX = Global.cos(angle) * 0.4f;
					enemy[i].moveY = Global.sin(angle) * 0.4f;
					break;
				case 2:
					enemy[i].setImage(Image.enemyBeat);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 1000;
					enemy[i].size = 25;
					enemy[i].blue = 0;
					enemy[i].deathPartRed = 1;
					enemy[i].deathPartGreen = 1;
					enemy[i].deathPartBlue = 0;
					enemy[i].pointValue = 10;

					// Random heading with speed 4; UpdateAll slows it and picks a new heading once
					// it almost stops.
					enemy[i].rot = Global.rand.nextInt(360);
					enemy[i].moveX = Global.cos(enemy[i].rot) * 4;
					enemy[i].moveY = Global.sin(enemy[i].rot) * 4;
					break;
				case 3:
					enemy[i].setImage(Image.enemyOrbi);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 300;
					enemy[i].size = 28;
					Size = enemy[i].size;
					enemy[i].red = 1;
					enemy[i].green = 0.5f;
					enemy[i].blue = 0.2f;
					enemy[i].deathPartRed = 1;
					enemy[i].deathPartGreen = 0.5f;
					enemy[i].deathPartBlue = 0.2f;
					enemy[i].pointValue = 15;

					// Waypoint 100 units from the player along the line from the player to the
					// spawn point, so it circles in toward the player.
					angle = Global.atan2(newY - DrawEngine.sPlayer.coordY, newX - DrawEngine.sPlayer.coordX);
					enemy[i].destX = DrawEngine.sPlayer.coordX + Global.cos(angle) * 100;
					enemy[i].destY = DrawEngine.sPlayer.coordY + Global.sin(angle) * 100;

					// Clamp the waypoint to the field; with size 28 that is x 0..452 and y 0..292.
					if (enemy[i].destX < 0) {
						enemy[i].destX = 0;
					}
					if (enemy[i].destX > 480 - Size) {
						enemy[i].destX = 480 - Size;
					}
					if (enemy[i].destY < 0) {
						enemy[i].destY = 0;
					}
					if (enemy[i].destY > 320 - Size) {
						enemy[i].destY = 320 - Size;
					}

					angle = Global.atan2(enemy[i].destY - newY, enemy[i].destX - newX);

					enemy[i].moveX = Global.cos(angle) * 0.8f;
					enemy[i].moveY = Global.sin(angle) * 0.8f;
					break;

				case 4:
					enemy[i].setImage(Image.enemyLargeAsteroid);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 40;
					enemy[i].red = 0.35f;
					enemy[i].green = 0f / 255f;
					enemy[i].blue = 0.35f;
					enemy[i].deathPartRed = 0.35f;
					enemy[i].deathPartGreen = 0f / 255f;
					enemy[i].deathPartBlue = 0.35f;
					// Takes 20 hits, and UpdateAll splits it into medium asteroids when it dies.
					enemy[i].life = 20;
					enemy[i].pointValue = 30;

					enemy[i].rot = Global.rand.nextInt(360);

					// Aims at a random point in the field so an asteroid spawned off-screen drifts
					// in.
					float deltaY = Global.rand.nextInt(320) - newY;
					float deltaX = Global.rand.nextInt(480) - newX;

					angle = Global.atan2(deltaY, deltaX);

					enemy[i].moveX = 0.2f * Global.cos(angle);
					enemy[i].moveY = 0.2f * Global.sin(angle);
					// Spawned possibly off-screen, so edge bouncing waits until UpdateAll sees it
					// fully inside.
					enemy[i].inScreen = false;
					break;

				case 5:
					enemy[i].setImage(Image.enemyMediumAsteroid);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 24;
					enemy[i].red = 0;
					enemy[i].green = 0.23f;
					enemy[i].blue = 0.45f;
					enemy[i].deathPartRed = 0;
					enemy[i].deathPartGreen = 0.23f;
					enemy[i].deathPartBlue = 0.45f;
					enemy[i].life = 15;
					enemy[i].pointValue = 25;

					enemy[i].rot = Global.rand.nextInt(360);
					enemy[i].moveX = Global.cos(enemy[i].rot) * 0.4f;
					enemy[i].moveY = Global.sin(enemy[i].rot) * 0.4f;
					break;

				case 6:
					enemy[i].setImage(Image.enemySmallAsteroid);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 0;
					enemy[i].size = 17;
					enemy[i].red = 0;
					enemy[i].green = 0.41f;
					enemy[i].blue = 0.35f;
					enemy[i].deathPartRed = 0;
					enemy[i].deathPartGreen = 0.41f;
					enemy[i].deathPartBlue = 0.35f;
					enemy[i].life = 5;
					enemy[i].pointValue = 15;

					enemy[i].rot = Global.rand.nextInt(360);
					enemy[i].moveX = Global.cos(enemy[i].rot) * 1f;
					enemy[i].moveY = Global.sin(enemy[i].rot) * 1f;
					break;

				case 7:
					enemy[i].setImage(Image.enemyUfie);
					enemy[i].deathSound = Audio.enemyUfie_death;
					enemy[i].aiDelay = 0;
					enemy[i].size = 27;
					enemy[i].red = 0.8f;
					enemy[i].green = 0.8f;
					enemy[i].blue = 0.8f;
					enemy[i].deathPartRed = 0.8f;
					enemy[i].deathPartGreen = 0.8f;
					enemy[i].deathPartBlue = 0.8f;
					enemy[i].life = 20;
					enemy[i].pointValue = 40;

					enemy[i].rot = -90;

					// Counted in Global.currentUFOs, which UpdateAll lowers when a UFO leaves or
					// dies, for the alien hostility achievement.
					Global.currentUFOs++;

					// Crosses horizontally, away from the side it spawned on: right when it starts
					// left of x 0, otherwise left.
					if (newX < 0) {
						enemy[i].moveX = 0.8f;
					} else {
						enemy[i].moveX = -0.8f;
					}
					enemy[i].moveY = 0.0f;

					enemy[i].inScreen = false;
					break;
				// ENEMY BULLY
				case 8:
					enemy[i].setImage(Image.enemyBully);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 300;
					enemy[i].size = 24;
					enemy[i].red = 0.5f;
					enemy[i].green = 1.0f;
					enemy[i].blue = 1.0f;
					enemy[i].deathPartRed = 0.5f;
					enemy[i].deathPartGreen = 1.0f;
					enemy[i].deathPartBlue = 1.0f;
					enemy[i].pointValue = 15;

					// Aimed straight at the player at speed 2; UpdateAll re-aims it every update.
					angle = Global.atan2(DrawEngine.sPlayer.coordY - newY, DrawEngine.sPlayer.coordX - newX);

					enemy[i].moveX = Global.cos(angle) * 2f;
					enemy[i].moveY = Global.sin(angle) * 2f;
					break;
				// ENEMY HAPPY
				case 9:
					enemy[i].setImage(Image.enemyHappy);
					// Plays its sound at spawn time, unlike other types, which only play a sound
					// on death.
					Audio.play(Audio.enemyHappy_spawn);
					enemy[i].deathSound = Audio.enemyHappy_death;
					enemy[i].aiDelay = 400;
					enemy[i].size = 40;
					enemy[i].red = 1f;
					enemy[i].green = 0.87f;
					enemy[i].blue = 0f;
					enemy[i].deathPartRed = 1f;
					enemy[i].deathPartGreen = 0.87f;
					enemy[i].deathPartBlue = 0f;
					enemy[i].life = 30;
					enemy[i].pointValue = 66;

					enemy[i].destX = Global.rand.nextInt(480 - (int) enemy[i].size);
					enemy[i].destY = Global.rand.nextInt(320 - (int) enemy[i].size);

					angle = Global.atan2(enemy[i].destY - newY, enemy[i].destX - newX);
					enemy[i].moveX = Global.cos(angle) * 1.5f;
					enemy[i].moveY = Global.sin(angle) * 1.5f;
					break;

				case 10:
					enemy[i].setImage(Image.enemyPetal);
					enemy[i].deathSound = Audio.pop;
					enemy[i].aiDelay = 0;
					enemy[i].size = 22;
					enemy[i].red = 0;
					// 0.003921569 is 1/255, so green is 80..179 out of 255, about 0.31 to 0.70.
					// Type 10 gets no motion here, so it stays where it is placed.
					enemy[i].green = (80 + Global.rand.nextInt(100)) * 0.003921569f;
					enemy[i].blue = 0;
					enemy[i].deathPartRed = 0;
					enemy[i].deathPartGreen = enemy[i].green;
					enemy[i].deathPartBlue = 0;
					enemy[i].life = 5;
					enemy[i].pointValue = 15;
					break;

				case 11:
					enemy[i].setImage(Image.enemyGrassy);
					enemy[i].deathSound = Audio.pop;
					// Waits 1000..4499 ms before its one copy in UpdateAll.
					enemy[i].aiDelay = 1000 + Global.rand.nextInt(3500);
					enemy[i].hasCreated = false;
					enemy[i].size = 26;
					enemy[i].red = 0;
					enemy[i].green = (80 + Global.rand.nextInt(100)) * 0.003921569f;
					enemy[i].blue = 0;
					enemy[i].deathPartRed = 0;
					enemy[i].deathPartGreen = enemy[i].green;
					enemy[i].deathPartBlue = 0;
					enemy[i].life = 2;
					enemy[i].pointValue = 5;
					break;

				case 12:
					enemy[i].setImage(Image.enemyWallice);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 40;
					enemy[i].red = 0.8f;
					enemy[i].green = 0.1f;
					enemy[i].blue = 0.1f;
					enemy[i].deathPartRed = 0.8f;
					enemy[i].deathPartGreen = 0.1f;
					enemy[i].deathPartBlue = 0.1f;
					enemy[i].life = 50;
					enemy[i].pointValue = 100;
					break;

				case 30:
					enemy[i].setImage(Image.powerupLifeup);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 28;
					enemy[i].red = 0.2f;
					enemy[i].green = 1.0f;
					enemy[i].blue = 0.2f;
					enemy[i].deathPartRed = 0.5f;
					enemy[i].deathPartGreen = 1.0f;
					enemy[i].deathPartBlue = 0.5f;
					enemy[i].life = 25;
					// Types 30 and up are powerups worth no points; destroying one applies its
					// effect in UpdateAll and it never kills the player.
					enemy[i].pointValue = 0;
					break;

				case 31:
					enemy[i].setImage(Image.powerupSupershot);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 28;
					enemy[i].red = 1.0f;
					enemy[i].green = 0.0f;
					enemy[i].blue = 0.0f;
					enemy[i].deathPartRed = 1.0f;
					enemy[i].deathPartGreen = 0.0f;
					enemy[i].deathPartBlue = 0.0f;
					enemy[i].life = 25;
					enemy[i].pointValue = 0;
					break;

				case 32:
					enemy[i].setImage(Image.powerupBomb);
					enemy[i].deathSound = Audio.crack;
					enemy[i].aiDelay = 0;
					enemy[i].size = 28;
					enemy[i].red = 1.0f;
					enemy[i].green = 1.0f;
					enemy[i].blue = 0.0f;
					enemy[i].deathPartRed = 1.0f;
					enemy[i].deathPartGreen = 1.0f;
					enemy[i].deathPartBlue = 0.0f;
					enemy[i].life = 25;
					enemy[i].pointValue = 0;
					break;
				}

				// Points scale with difficulty: a type 1 worth 5 becomes 15 on difficulty 2 and 25
				// on difficulty 3. Each listed case assigns pointValue afresh, so the factor is
				// not compounded across reuses.
				if (Global.Options.Game.difficulty == 2) {
					enemy[i].pointValue *= 3;
				}
				if (Global.Options.Game.difficulty == 3) {
					enemy[i].pointValue *= 5;
				}

				Enemies++;
				// Ends the scan so one call claims only one slot.
				i = MAX_ENEMIES;
			}
		}
	}

	/**
	 * Advances every live enemy by one frame. Call once per frame after Global.frameTime and
	 * Global.deltaMod are set; movement is scaled by deltaMod.
	 */
	public static void UpdateAll(Enemy[] enemy) {
		if (Enemies <= 0) {
			return;
		}
		float angle;
		// Counts live slots visited; each death also lowers it so it stays in step with the
		// lowered Enemies count for the early exit at the bottom.
		short c = 0;

		float X, Y, Size;

		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (enemy[i].alive) {
				// Position before this frame's move; the death code uses it for spawned pieces and
				// particles after coordX is moved away.
				X = enemy[i].coordX;
				Y = enemy[i].coordY;
				Size = enemy[i].size;

				// Behaviour and movement are held back until the spawn delay has passed, e.g. a
				// type 2 spawned at 5000 ms with aiDelay 1000 starts moving after 6000.
				if (Global.frameTime > (enemy[i].whenSpawned + enemy[i].aiDelay)) {
					switch (enemy[i].type) {
					case 1: // Swirlie
						enemy[i].rot += 3f * Global.deltaMod;

						// On reaching the waypoint, pick a new random one and aim at it at the
						// spawn speed 0.4.
						if (enemy[i].isHit(enemy[i].destX, enemy[i].destY)) {
							enemy[i].destX = Global.rand.nextInt(480 - (int) enemy[i].size);
							enemy[i].destY = Global.rand.nextInt(320 - (int) enemy[i].size);

							angle = Global.atan2(enemy[i].destY - Y, enemy[i].destX - X);
							enemy[i].moveX = Global.cos(angle) * 0.4f;
							enemy[i].moveY = Global.sin(angle) * 0.4f;
						}
						break;
					case 2: // Beat
						// Raising 0.94 to deltaMod makes the slowdown independent of frame timing:
						// two updates at 0.5 equal one at 1. A speed of 4 falls below 0.01 after
						// about 97 updates at deltaMod 1.
						enemy[i].moveX *= (float) Math.pow(0.94f, Global.deltaMod);
						enemy[i].moveY *= (float) Math.pow(0.94f, Global.deltaMod);

						if (Math.abs(enemy[i].moveX) < 0.01f && Math.abs(enemy[i].moveY) < 0.01f) {
							enemy[i].rot = Global.rand.nextInt(360);
							angle = enemy[i].rot;
							enemy[i].moveX = Global.cos(angle) * 4;
							enemy[i].moveY = Global.sin(angle) * 4;
						}

						// Reverse only when moving toward the edge it is past, so an enemy already
						// heading back in is not flipped again.
						if (enemy[i].moveX > 0 && X > 480 - enemy[i].size) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveX < 0 && X < 0) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveY > 0 && Y > 320 - enemy[i].size) {
							enemy[i].moveY *= -1;
						}
						if (enemy[i].moveY < 0 && Y < 0) {
							enemy[i].moveY *= -1;
						}
						break;
					case 3: // Orbi
						enemy[i].rot += 3f * Global.deltaMod;

						if (enemy[i].isHit(enemy[i].destX, enemy[i].destY)) {
							// New waypoint 100 units from the player, turned from the current
							// bearing, then clamped to the field.
							angle = Global.atan2(Y - DrawEngine.sPlayer.coordY, X - DrawEngine.sPlayer.coordX);
							enemy[i].destX = DrawEngine.sPlayer.coordX + Global.cos(angle - 12) * 100;
							enemy[i].destY = DrawEngine.sPlayer.coordY + Global.sin(angle - 12) * 100;

							if (enemy[i].destX < 0) {
								enemy[i].destX = 0;
							}
							if (enemy[i].destX > 480 - Size) {
								enemy[i].destX = 480 - Size;
							}
							if (enemy[i].destY < 0) {
								enemy[i].destY = 0;
							}
							if (enemy[i].destY > 320 - Size) {
								enemy[i].destY = 320 - Size;
							}

						}

						// Re-aimed every update, so it follows the waypoint even after the player
						// moves.
						angle = Global.atan2(enemy[i].destY - Y, enemy[i].destX - X);

						enemy[i].moveX = Global.cos(angle) * 0.8f;
						enemy[i].moveY = Global.sin(angle) * 0.8f;
						break;

					case 4: // Large asteroid
						enemy[i].rot += 0.5f * Global.deltaMod;
						if (enemy[i].inScreen) {
							// Tests where the next step would land, so it bounces before leaving
							// the field rather than after.
							float checkX = X + (enemy[i].moveX * Global.deltaMod);
							float checkY = Y + (enemy[i].moveY * Global.deltaMod);
							if (checkX < 0 || checkX > 480 - enemy[i].size) {
								enemy[i].moveX *= -1;
							}
							if (checkY < 0 || checkY > 320 - enemy[i].size) {
								enemy[i].moveY *= -1;
							}
						} else {
							if (X >= 0 && X < 480 - enemy[i].size && Y >= 0 && Y < 320 - enemy[i].size) {
								enemy[i].inScreen = true;
							}
						}
						break;

					case 5: // Medium asteroid
						enemy[i].rot += 1.5f * Global.deltaMod;

						if (enemy[i].moveX > 0 && X > 480 - enemy[i].size) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveX < 0 && X < 0) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveY > 0 && Y > 320 - enemy[i].size) {
							enemy[i].moveY *= -1;
						}
						if (enemy[i].moveY < 0 && Y < 0) {
							enemy[i].moveY *= -1;
						}
						break;

					case 6: // Small asteroid
						enemy[i].rot += 4f * Global.deltaMod;

						if (enemy[i].moveX > 0 && X > 480 - enemy[i].size) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveX < 0 && X < 0) {
							enemy[i].moveX *= -1;
						}
						if (enemy[i].moveY > 0 && Y > 320 - enemy[i].size) {
							enemy[i].moveY *= -1;
						}
						if (enemy[i].moveY < 0 && Y < 0) {
							enemy[i].moveY *= -1;
						}
						break;

					case 7: // Ufie
						if (enemy[i].inScreen) {
							// Once it has been inside and then goes fully off either axis, it is
							// removed without scoring and the UFO achievement fails for the rest
							// of the run.
							if (X < -enemy[i].size || X > 480) {
								enemy[i].alive = false;
								Global.UFO_ach_failed = true;
								Global.currentUFOs--;
								Enemies--;
								c--;
							}
							if (Y < -enemy[i].size || Y > 320) {
								enemy[i].alive = false;
								Global.UFO_ach_failed = true;
								Global.currentUFOs--;
								Enemies--;
								c--;
							}
						} else {
							if (X >= 0 && X < 480 - enemy[i].size && Y >= 0 && Y < 320 - enemy[i].size) {
								enemy[i].inScreen = true;
							}
						}
						break;

					case 8: // Bully
						angle = Global.atan2(DrawEngine.sPlayer.coordY - Y, DrawEngine.sPlayer.coordX - X);
						// Faces along its heading and chases the player directly at speed 2.
						enemy[i].rot = angle - 90;
						enemy[i].moveX = Global.cos(angle) * 2;
						enemy[i].moveY = Global.sin(angle) * 2;
						break;

					case 9: // Happy
						angle = Global.atan2(enemy[i].destY - Y, enemy[i].destX - X);

						// Turns toward the waypoint one unit per deltaMod instead of snapping, so
						// its path curves.
						if (enemy[i].rot < angle) {
							enemy[i].rot += 1 * Global.deltaMod;
						}
						if (enemy[i].rot > angle) {
							enemy[i].rot -= 1 * Global.deltaMod;
						}

						enemy[i].moveX = Global.cos(enemy[i].rot) * 1.5f;
						enemy[i].moveY = Global.sin(enemy[i].rot) * 1.5f;

						// At 1.5 per update it drops a type 10 about every 50 updates, 15 units to
						// its left or right, into the shared DrawEngine.sEnemy pool.
						enemy[i].moved += 1.5f * Global.deltaMod;
						if (enemy[i].moved >= 75) {
							enemy[i].moved = 0;
							angle = enemy[i].rot + (Global.rand.nextInt(2) * 2 - 1) * 90;

							Spawn(DrawEngine.sEnemy, 10, X + 15 * Global.cos(angle), Y + 15 * Global.sin(angle), angle);
						}

						// Past any edge while heading outward, it turns around by 180.
						if ((enemy[i].moveX > 0 && X > 480 - enemy[i].size) || (enemy[i].moveX < 0 && X < 0) || (enemy[i].moveY > 0 && Y > 320 - enemy[i].size) || (enemy[i].moveY < 0 && Y < 0)) {
							enemy[i].rot -= 180;
						}

						if (enemy[i].isHit(enemy[i].destX, enemy[i].destY)) {
							enemy[i].destX = Global.rand.nextInt(480 - (int) enemy[i].size);
							enemy[i].destY = Global.rand.nextInt(320 - (int) enemy[i].size);

							angle = Global.atan2(enemy[i].destY - Y, enemy[i].destX - X);
							enemy[i].moveX = Global.cos(angle) * 1.5f;
							enemy[i].moveY = Global.sin(angle) * 1.5f;
						}
						break;

					case 11: // Grassy
						// Each one copies itself once: the copy lands within 40 units, retried
						// until it is inside 0..448 by 0..288, and it repeats this after its own
						// delay, so the chain grows until the pool is full.
						if (enemy[i].hasCreated == false) {
							enemy[i].hasCreated = true;
							enemy[i].aiDelay = 1000 + Global.rand.nextInt(2500);
							float tempX = X + Global.rand.nextInt(80) - 40;
							float tempY = Y + Global.rand.nextInt(80) - 40;
							while (tempX < 0 || tempX > 480 - 32 || tempY < 0 || tempY > 320 - 32) {
								tempX = X + Global.rand.nextInt(80) - 40;
								tempY = Y + Global.rand.nextInt(80) - 40;
							}
							Spawn(enemy, 11, tempX, tempY, Global.rand.nextInt(60) - 120);
						}
						break;
					}

					enemy[i].coordX += (enemy[i].moveX * Global.deltaMod);
					enemy[i].coordY += (enemy[i].moveY * Global.deltaMod);

					if (enemy[i].type < 4 && enemy[i].type > 7) {
						X = enemy[i].coordX;
						Y = enemy[i].coordY;
						Size = enemy[i].size;

						if (X < 0 || X > 480 - Size) {
							enemy[i].coordX -= (enemy[i].moveX * Global.deltaMod);
						}
						if (Y < 0 || Y > 320 - Size) {
							enemy[i].coordY -= (enemy[i].moveY * Global.deltaMod);
						}
					}
				}

				// Death runs whether or not the delay has passed, since hits can lower life at any
				// time.
				if (enemy[i].life < 1) {
					Audio.play(enemy[i].deathSound);
					// The same points times the multiplier go to the score, the lifetime stat and
					// the running total toward an extra life.
					Global.score += enemy[i].pointValue * Global.scoreMultiplier;
					Global.Extras.Stats.pointsEarned += enemy[i].pointValue * Global.scoreMultiplier;
					Global.scoreSinceLife += enemy[i].pointValue * Global.scoreMultiplier;

					// types from 30 on are powerups
					if (enemy[i].type < 30) {
						Global.enemiesSinceAlive++;
						Global.enemiesSinceGame++;
						Global.Extras.Stats.enemiesDestroyed++;

						// Mono Mode
						if (Global.Extras.Stats.enemiesDestroyed >= 30000 && !Global.Extras.Unlockables.MonoModeUnlocked) {
							Global.Extras.Unlockables.MonoModeUnlocked = true;
							Audio.play(Audio.achievement);
						}
					} else {
						Global.Extras.Stats.powerupsUsed++;

						if (enemy[i].type == 30) {
							Global.awardLife();
						}
						if (enemy[i].type == 31) {
							Global.superBullets = true;
							Global.superBulletTime = 0;
						}
						if (enemy[i].type == 32) {
							// The bomb powerup fires 35 bullets at speed 5 in random directions
							// from where it was destroyed.
							for (int j = 0; j < 35; j++) {
								angle = Global.rand.nextInt(360);
								float bulletMoveX = Global.cos(angle) * 5;
								float bulletMoveY = Global.sin(angle) * 5;
								Bullet.Spawn(DrawEngine.sBullet, enemy[i].coordX, enemy[i].coordY, bulletMoveX, bulletMoveY, angle, 1, 1, 0);
							}
						}
					}
					Enemies--;
					c--;

					// Moves the dead slot far outside the 480 by 320 field.
					enemy[i].coordX = 1000;
					enemy[i].coordY = 1000;

					// Color Coordination
					switch (Global.colorsOrder) {
					case 0:
						if (enemy[i].type == 12) {
							Global.colorsOrder++;
						} else {
							Global.colorsOrder = 0;
						}
						break;
					case 1:
						if (enemy[i].type == 3) {
							Global.colorsOrder++;
						} else {
							Global.colorsOrder = 0;
						}
						break;
					case 2:
						if (enemy[i].type == 2 || enemy[i].type == 9) {
							Global.colorsOrder++;
						} else {
							Global.colorsOrder = 0;
						}
						break;
					case 3:
						if (enemy[i].type == 1 || enemy[i].type == 10 || enemy[i].type == 11) {
							Global.colorsOrder++;
						} else {
							Global.colorsOrder = 0;
						}
						break;
					case 4:
						if (enemy[i].type == 5 || enemy[i].type == 6 || enemy[i].type == 8) {
							Global.colorsOrder++;
						} else {
							Global.colorsOrder = 0;
						}
						break;
					case 5:
						if (enemy[i].type == 4 && !Global.Extras.Achievements.tasteRainbow) {
							Global.Extras.Achievements.tasteRainbow = true;
							Audio.play(Audio.achievement);
						} else {
							Global.colorsOrder = 0;
						}
						break;
					}

					// Large asteroids split into two medium ones at the old position, three on
					// difficulty 3; medium ones split into three small ones, five on difficulty 3.
					if (enemy[i].type == 4) {
						Spawn(enemy, 5, X, Y, Global.rand.nextInt(360));
						Spawn(enemy, 5, X, Y, Global.rand.nextInt(360));
						if (Global.difficulty == 3) {
							Spawn(enemy, 5, X, Y, Global.rand.nextInt(360));
						}
					}
					if (enemy[i].type == 5) {
						Spawn(enemy, 6, X, Y, Global.rand.nextInt(360));
						Spawn(enemy, 6, X, Y, Global.rand.nextInt(360));
						Spawn(enemy, 6, X, Y, Global.rand.nextInt(360));
						if (Global.difficulty == 3) {
							Spawn(enemy, 6, X, Y, Global.rand.nextInt(360));
							Spawn(enemy, 6, X, Y, Global.rand.nextInt(360));
						}
					}

					if (enemy[i].type == 7) {
						Global.currentUFOs--;
						// The achievement is given when the last UFO on screen is destroyed and
						// none has escaped.
						if (Global.currentUFOs == 0 && !Global.UFO_ach_failed && !Global.Extras.Achievements.alienHostility) {
							Global.Extras.Achievements.alienHostility = true;
							Audio.play(Audio.achievement);
						}
					}

					// Three particles in the enemy's own body colour.
					for (int p = 0; p < 3; p++)
						Particle.Spawn(DrawEngine.sParticle, X, Y, Global.rand.nextInt(360), enemy[i].red, enemy[i].green, enemy[i].blue);

					enemy[i].alive = false;
				}

				// Vs. Player

				if (enemy[i].alive) {
					// Powerups and enemies killed this frame never touch the player; the test uses
					// the enemy's centre and size.
					if (enemy[i].type < 30 && DrawEngine.sPlayer.life > 0) {
						if (DrawEngine.sPlayer.isNear(enemy[i].coordX + enemy[i].halfWidth, enemy[i].coordY + enemy[i].halfHeight, enemy[i].size)) {
							Global.killPlayer();
						}
					}
				}

				// Stops once every live enemy has been visited, skipping the rest of the pool.
				if (++c == Enemies) {
					i = MAX_ENEMIES;
				}
			}
		}
	}

	/**
	 * Draws every live enemy with the current GL context; uses the same early stop on the Enemies
	 * count as UpdateAll.
	 */
	public static void drawAll(Enemy[] enemies) {
		GL10 gl = Global.gl;

		short c = 0;
		float col;
		for (int e = 0; e < MAX_ENEMIES; e++) {
			if (enemies[e].alive) {
				// In mono mode the colour is the average of the three channels, e.g. (0.44 + 1 +
				// 0.07) / 3 is about 0.50 grey for type 1.
				col = (enemies[e].red + enemies[e].green + enemies[e].blue) / 3f;
				if (Global.Extras.Unlockables.MonoMode) {
					gl.glColor4f(col, col, col, enemies[e].alpha);
				} else {
					gl.glColor4f(enemies[e].red, enemies[e].green, enemies[e].blue, enemies[e].alpha);
				}

				// Push and pop keep each enemy's translate and rotate from affecting the next
				// draw.
				gl.glPushMatrix();
				// Moves to the sprite centre so the rotation turns it in place; the extra 90 lines
				// the sprite up with its heading.
				gl.glTranslatef(enemies[e].halfWidth + enemies[e].coordX, enemies[e].halfHeight + enemies[e].coordY, 0);
				gl.glRotatef(enemies[e].rot + 90, 0, 0, 1);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, enemies[e].index, VERTS);
				gl.glPopMatrix();
				if (++c == Enemies) {
					e = MAX_ENEMIES;
				}
			}
		}
	}
}
