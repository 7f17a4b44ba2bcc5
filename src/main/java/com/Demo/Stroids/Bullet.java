/*
 * Manages a fixed pool of 60 bullets held in a caller-supplied array, with the static Bullets
 * count tracking live entries. Spawn claims the first dead slot, colours it and updates stats.
 * UpdateAll moves each live bullet, tints the grid, and tests the bullet against live enemies. It
 * kills the bullet on its first damaging hit or when it leaves the 480 by 320 area. drawAll
 * renders the live bullets with GL. Both loops stop early once they have visited as many live
 * bullets as Bullets holds, so that count has to agree with the alive flags.
 */
package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

public class Bullet extends Entity
{	
	public Bullet(Sprite tSprite, float width, float height)
	{
		super(tSprite, width, height);
	}
	
	public static final int MAX_BULLETS = 60;
	/**
	 * Spawn increments this and UpdateAll decrements it, and the early loop exits in UpdateAll and
	 * drawAll compare against it.
	 */
	public static int Bullets = 0;
	/**
	 * Global.time before which the fire sound is not played again.
	 */
	public static long soundRate = 0;
	
	/**
	 * The array must hold MAX_BULLETS Bullet objects. If every slot is alive, nothing is spawned.
	 */
	public static void Spawn(Bullet[] bullet, float newX, float newY, float newMoveX, float newMoveY, float newAngle, float red, float green, float blue)
	{
		if(Bullets < Bullet.MAX_BULLETS)
		{
			for(int b = 0; b < Bullet.MAX_BULLETS; b++)
			{
				if(bullet[b].alive == false)
				{
					bullet[b].alive = true;			// set our bullet's status to alive
					bullet[b].coordX = newX;		// set our bullet's coordinates
					bullet[b].coordY = newY;		// " "
					bullet[b].moveX = newMoveX;		// set our bullet's movespeed
					bullet[b].moveY = newMoveY;		// " "
					bullet[b].rot = newAngle;		// set our bullet's rotation
					
					
					// Index 8 picks one of the eight palette entries at random. Each index covers
					// three floats in bColor, so index 2 reads bColor[6], [7] and [8] as red,
					// green and blue. With superBullets, index 1 gives orange and any other index
					// gives red.
					int color = Global.Extras.Unlockables.Custom.BulletColor;
					
					if(Global.superBullets)
					{
						if(color == 1)
						{
							bullet[b].red = 1;
							bullet[b].green = 0.5f;
							bullet[b].blue = 0;
						}
						else
						{
							bullet[b].red = 1;
							bullet[b].green = 0;
							bullet[b].blue = 0;
						}
					}
					else
					{
						if(color == 8)
							color = Global.rand.nextInt(8);
						
						bullet[b].red = Global.Extras.Unlockables.Custom.bColor[color*3+0];
						bullet[b].green = Global.Extras.Unlockables.Custom.bColor[color*3+1];
						bullet[b].blue = Global.Extras.Unlockables.Custom.bColor[color*3+2];
					}
					
					bullet[b].alpha = 1;		// reset our bullet's alpha
					Bullets++;					// increase the amount of bullets flying around
					// Setting b to 61 ends the loop, so one call spawns at most one bullet.
					b = Bullet.MAX_BULLETS+1;	// set our loop to finish on its next run
					
					
					Global.Extras.Stats.bulletsFired++;
					
					
					// The flag check makes the achievement sound play only once.
					if(Global.Extras.Stats.bulletsFired >= 1000000 && Global.Extras.Achievements.machineGun == false)
					{
						Global.Extras.Achievements.machineGun = true;
						Audio.play(Audio.achievement);
					}					
					
					
					// For example, a shot at time 1000 sets soundRate to 1168, so the next sound
					// needs time 1169 or later.
					if(soundRate < Global.time) // limit how often the fire sound plays
					{
						Audio.play(Audio.fire);
						soundRate = Global.time + 168;
					}
				}
			}
		}
	}
	
	public static void UpdateAll(Bullet[] bullet)
	{
		if(Bullets > 0)
		{
			int b;
			// c counts live bullets visited. It is decremented when a bullet dies so the c++ below
			// nets zero. With Bullets at 2, if the first bullet dies, Bullets becomes 1 and c
			// returns to 0. The second bullet then raises c to 1, which matches Bullets and ends
			// the scan.
			short c = 0;
			
			for (b = 0; b < MAX_BULLETS; b++)
			{
				if(bullet[b].alive == true)
				{
					bullet[b].coordX += bullet[b].moveX * Global.deltaMod;
					bullet[b].coordY += bullet[b].moveY * Global.deltaMod;
					
					// The hit-test point is offset 8 from the bullet's coordinates, and the grid
					// tint adds a further 8.
					float X = bullet[b].coordX + 8;
					float Y = bullet[b].coordY + 8;
					
					int e;
					float R, G, B;
					
					Grid.colorize(DrawEngine.sGrid, X + 8, Y + 8, bullet[b].red, bullet[b].green, bullet[b].blue);
				
					boolean bulletDied = false;
					
					if(Enemy.Enemies > 0)
					{
						for (e = 0; e < Enemy.MAX_ENEMIES; e++)
						{
							if(DrawEngine.sEnemy[e].alive)
							{
								if(DrawEngine.sEnemy[e].isHit(X,Y))
								{
									// Only enemies with life left absorb the bullet. superBullets
									// zero the enemy's life, otherwise it loses 1, and hit
									// particles appear only if the enemy survives.
									if(DrawEngine.sEnemy[e].life > 0)
									{
										if(Global.superBullets)
											DrawEngine.sEnemy[e].life = 0;
										else
											DrawEngine.sEnemy[e].life-=1.0f;
										
										R = DrawEngine.sEnemy[e].deathPartRed;
										G = DrawEngine.sEnemy[e].deathPartGreen;
										B = DrawEngine.sEnemy[e].deathPartBlue;
										
										Grid.colorizeStrong(DrawEngine.sGrid, X + 8, Y + 8, R, G, B);

										if(DrawEngine.sEnemy[e].life > 0)
											Particle.Spawn(DrawEngine.sParticle, bullet[b].coordX, bullet[b].coordY, bullet[b].rot+130+Global.rand.nextInt(100), R, G, B);
										
										bullet[b].alive = false;
										Bullets--;
										c--;
																				
										// Ends the enemy scan, so one bullet damages at most one
										// enemy.
										e = Enemy.MAX_ENEMIES+1;
										bulletDied = true;
									}
								}
							}
						}
					}

					
					if(bulletDied == false)
					{
						if(X < 0 || X > 480 || Y < 0 || Y > 320) // bullet left the screen
						{	
							// A bullet leaving the screen spawns a blue particle and is parked at
							// 1000,1000 before being freed.
							Particle.Spawn(DrawEngine.sParticle, bullet[b].coordX, bullet[b].coordY, bullet[b].rot+130+Global.rand.nextInt(100), 0, 0.7f, 1);
							Grid.colorizeWeak(DrawEngine.sGrid, X, Y, 0, 0.7f, 1);
							bullet[b].coordX = 1000;
							bullet[b].coordY = 1000;
							bullet[b].alive = false;
							Bullets--;
							c--;
						}
					}
															
					c++;
					if(c == Bullets)
						b=Bullet.MAX_BULLETS+1; // finish our loop
				}
			}
		}
	}
	
	/**
	 * The colour is recomputed every frame, so index 8 picks a new random palette colour on each
	 * draw.
	 */
	public static void drawAll(Bullet[] bullet)
	{
		GL10 gl = Global.gl;
		
		int b;
		short c = 0;
		
		for (b = 0; b < MAX_BULLETS; b++)
		{				
			if(bullet[b].alive == true)
			{			
				int color = Global.Extras.Unlockables.Custom.BulletColor;
				
				if(Global.superBullets)
				{
					if(color == 1)
					{
						bullet[b].red = 1;
						bullet[b].green = 0.5f;
						bullet[b].blue = 0;
					}
					else
					{
						bullet[b].red = 1;
						bullet[b].green = 0;
						bullet[b].blue = 0;
					}
				}
				else
				{
					if(color == 8)
						color = Global.rand.nextInt(8);
					
					bullet[b].red = Global.Extras.Unlockables.Custom.bColor[color*3+0];
					bullet[b].green = Global.Extras.Unlockables.Custom.bColor[color*3+1];
					bullet[b].blue = Global.Extras.Unlockables.Custom.bColor[color*3+2];
				}
				
				gl.glColor4f(bullet[b].red,bullet[b].green,bullet[b].blue,bullet[b].alpha);
				
				gl.glPushMatrix();
				// Moves to the bullet's centre and rotates by rot+90 about the z axis. It then
				// draws VERTS vertices as a strip starting at the bullet's index.
				gl.glTranslatef(bullet[b].halfWidth + bullet[b].coordX, bullet[b].halfHeight + bullet[b].coordY , 0.0f);
				
				gl.glRotatef(bullet[b].rot + 90, 0.0f, 0.0f, 1.0f);	
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, bullet[b].index, VERTS);
				gl.glPopMatrix();
									
				c++;
				if(c == Bullets) b = Bullet.MAX_BULLETS+1;
			}
		}
	}
}
