/*
 * Schedules enemy waves through a fixed array of 10 emitter slots. Spawn claims the first inactive
 * slot and records its group, start time and how many enemies it will release, plus per-group
 * parameters. UpdateAll is called repeatedly. Each time a slot's interval has passed after its
 * start time, it releases one enemy by choosing a position for the group and calling Enemy.Spawn
 * with an enemy type number. A slot is freed once its count reaches zero. The static Clusters
 * count of active slots has to agree with the active flags, because UpdateAll stops scanning once
 * it has seen that many.
 */
package com.Demo.Stroids;

public class Emitter
{
	/**
	 * Resets the shared Clusters count as well as this slot, so building the emitter array starts
	 * the count at zero.
	 */
	public Emitter() {
		active = false;
		tSpawnTime = 0;
		Emitter.Clusters = 0;
	}
	
	public static final int MAX_CLUSTERS = 10;	// define our max clusters
	public static int Clusters = 0;				// set the current amount of clusters to zero
	
	public boolean active = false;				// our cluster is not active by default
	
	/**
	 * Global.time at which releases may begin.
	 */
	public long tSpawnTime = 0;
	/**
	 * Minimum Global.time gap between two releases from this slot.
	 */
	public long tSpawnOffset = 0;
	/**
	 * Time of the last release. Spawn does not reset it, so a reused slot measures its first gap
	 * from its previous use.
	 */
	public long tLastSpawn = 0;
	/**
	 * Enemies still to release; the slot deactivates when this reaches zero.
	 */
	public int entitiesRemain = 0;
	
	/**
	 * Selects the pattern in both the Spawn and UpdateAll switches.
	 */
	public int group = 0;
	public float spawnX = 0;
	public float spawnY = 0;
	/**
	 * Used by groups 2 to 5, where it selects among enemy kinds, and by group 10, where it is the
	 * Enemy.Spawn type number itself.
	 */
	public int enemyType = 0;			// our actual enemy sprite ( ie a ufie or a cube )
	
	/**
	 * The delay is in Global.time units, and type is read only by group 10. Groups outside 1 to 10
	 * match no case and leave the slot's other fields as they were.
	 */
	public static void Spawn(Emitter[] cluster, int newGroup, int type, long delay)
	{		
		if(Emitter.Clusters < Emitter.MAX_CLUSTERS)
		{
			for(int e = 0; e < Emitter.MAX_CLUSTERS; e++)
			{
				if(cluster[e].active == false)
				{
					cluster[e].active = true;						// take the first free cluster
					cluster[e].tSpawnTime = Global.time + delay;	// start spawning after the delay
					cluster[e].group = newGroup;					// our new enemy group
					
					switch (newGroup)
					{
						case 1:
						{
							cluster[e].tSpawnOffset = 1000;
							// Group 1 releases 1 to 3 enemies, 1000 units apart.
							cluster[e].entitiesRemain = Global.rand.nextInt(3) + 1;
							break;
						}	
						case 2: // cubes / circles
						{
							// chance stays 0 when the player is within 100 of the centre
							// (240,160). So the centre is used only when the player is away and
							// the roll gives 1, a 1 in 4 chance.
							int chance = 0;
							if(DrawEngine.sPlayer.isNear(240, 160, 100) == false)
								chance = Global.rand.nextInt(4);
							
							if(chance == 1)
							{
								cluster[e].spawnX = 240;
								cluster[e].spawnY = 160;
							}
							else
							{
								// The corners are x 20 or 460 and y 20 or 300. The corner is
								// rerolled while the player is within 100 of it.
								cluster[e].spawnX = Global.rand.nextInt(2)*440+20;
								cluster[e].spawnY = Global.rand.nextInt(2)*280+20;
							
								while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 100) == true)
								{
									cluster[e].spawnX = Global.rand.nextInt(2)*440+20;
									cluster[e].spawnY = Global.rand.nextInt(2)*280+20;
								}
							}
							
							if(Global.difficulty == 1)
								cluster[e].enemyType = 0; // only cubes
							else
								cluster[e].enemyType = Global.rand.nextInt(2); // cubes or circles
							
							cluster[e].tSpawnOffset = 100;
							cluster[e].entitiesRemain = 8;
							break;
						}
						
						case 3:
						{
							cluster[e].tSpawnOffset = 100;
							cluster[e].entitiesRemain = 18;
							
							if(Global.difficulty == 1)
								cluster[e].enemyType = 0; // only cubes
							else
								cluster[e].enemyType = Global.rand.nextInt(2); // cubes or circles
														
							break;
						}
						
						case 4: // strips
						{
							// Group 4 releases 12 enemies, 10 units apart.
							cluster[e].tSpawnOffset = 10;
							cluster[e].entitiesRemain = 12;
							cluster[e].enemyType = Global.rand.nextInt(2); // cubes or ufies
							break;
						}
						
						case 5: // ufies
						{
							cluster[e].tSpawnOffset = 300;
							// Group 5 releases 10 to 14 enemies, with kind 0, 1 or 2.
							cluster[e].entitiesRemain = Global.rand.nextInt(5) + 10;
							cluster[e].enemyType = Global.rand.nextInt(3); // ufies cubes and pellets
							break;
						}
						
						case 6:
						{
							// The x position is -100 or 500, beyond the left or right edge, and is
							// fixed for all eight releases. The y position is chosen per release
							// in UpdateAll.
							cluster[e].spawnX = Global.rand.nextInt(2)*600 - 100;
							cluster[e].tSpawnOffset = 700;
							cluster[e].entitiesRemain = 8;
							Global.UFO_ach_failed = false;
							break;
						}		
						
						case 7: // black hole
						{
							cluster[e].tSpawnOffset = 2000;
							// Group 7 releases 1 or 2 enemies, 2000 units apart.
							cluster[e].entitiesRemain = Global.rand.nextInt(2) + 1;
							break;
						}
						
						case 8: // single happy face
						{
							cluster[e].tSpawnOffset = 0;
							cluster[e].entitiesRemain = 1;
							break;
						}
						
						case 9: // single flapper
						{
							cluster[e].tSpawnOffset = 0;
							cluster[e].entitiesRemain = 1;
							break;
						}
						
						case 10: // single "type" entity
						{
							cluster[e].tSpawnOffset = 0;
							cluster[e].entitiesRemain = 1;
							cluster[e].enemyType = type;
							break;
						}
					}
										
					Clusters++;
					// Ends the loop, so one call claims at most one slot.
					e = Emitter.MAX_CLUSTERS+1; // set our loop to finish on its next run
				}
			}
		}
	}
	
	public static void UpdateAll(Emitter[] cluster)
	{
		if(Emitter.Clusters > 0)
		{
			int e;
			// c works as in Bullet.UpdateAll: it counts active slots seen, and a decrement on
			// deactivation cancels the c++ below.
			short c = 0;
			
			for(e = 0; e < Emitter.MAX_CLUSTERS; e++)
			{
				if(cluster[e].active == true)
				{
					if(Global.time >= cluster[e].tSpawnTime)
					{
										
						// For example, with tSpawnTime 5000, offset 1000 and tLastSpawn 0,
						// releases come at 5000, then 6000 and later.
						if(Global.time >= cluster[e].tLastSpawn + cluster[e].tSpawnOffset)
						{							
							cluster[e].tLastSpawn = Global.time;
							
							switch (cluster[e].group)
							{
								case 1: // spawn just outside a random screen edge
								{ 
									// On chance 0, x is -20 or 530 (off the left or right edge)
									// and y is -20 to 339. Otherwise, x is -20 to 499 and y is -20
									// or 380 (off the top or bottom edge).
									int chance = Global.rand.nextInt(2);
									float spawnX;
									float spawnY;
									
									if(chance == 0)
									{
										spawnX = Global.rand.nextInt(2)*550 - 20;
										spawnY = Global.rand.nextInt(360) - 20;
									}
									else
									{
										spawnX = Global.rand.nextInt(520) - 20;
										spawnY = Global.rand.nextInt(2)*400 - 20;
									}
									Enemy.Spawn(DrawEngine.sEnemy, 4, spawnX, spawnY, Global.rand.nextInt(360));
									break;
								}
								case 2: // cubes / circles
								{
									// Uses the fixed corner or centre chosen in Spawn, so all
									// eight enemies appear at the same point.
									if(cluster[e].enemyType == 0) // cube
										Enemy.Spawn(DrawEngine.sEnemy, 1, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									else if(cluster[e].enemyType == 1) // circles
										Enemy.Spawn(DrawEngine.sEnemy, 8, cluster[e].spawnX, cluster[e].spawnY, 0);
									
									break;
								}
															
								case 3: // cluster cube / circles / random
								{
									// Unlike group 2, a new corner away from the player is chosen
									// for each release.
									cluster[e].spawnX = Global.rand.nextInt(2)*440+20;
									cluster[e].spawnY = Global.rand.nextInt(2)*280+20;
							
									while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 100))
									{
										cluster[e].spawnX = Global.rand.nextInt(2)*440+20;
										cluster[e].spawnY = Global.rand.nextInt(2)*280+20;
									}
									
									if(cluster[e].enemyType == 0) // cube
										Enemy.Spawn(DrawEngine.sEnemy, 1, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									else if(cluster[e].enemyType == 1) // circles
										Enemy.Spawn(DrawEngine.sEnemy, 8, cluster[e].spawnX, cluster[e].spawnY, 0);
									
									break;
								}
								
								case 4: // spawn around the player but not too close, only inside the screen
								{
									
									int ang = Global.rand.nextInt(360);
									
									// The radius is 100 - 15*difficulty plus 0 to 39, so
									// difficulty 2 gives 70 to 109. x and y draw separate radii,
									// so the point need not lie on one circle.
									cluster[e].spawnX = DrawEngine.sPlayer.coordX + (Global.cos(ang) * (100 - Global.difficulty*15 + Global.rand.nextInt(40)));
									cluster[e].spawnY = DrawEngine.sPlayer.coordY + (Global.sin(ang) * (100 - Global.difficulty*15 + Global.rand.nextInt(40)));
									
									// A point outside the screen spawns nothing, yet
									// entitiesRemain is still decremented below.
									if(cluster[e].spawnX > 0 && cluster[e].spawnX < 480 && cluster[e].spawnY > 0 && cluster[e].spawnY < 320)
									{
										if(cluster[e].enemyType == 0) // cube
											Enemy.Spawn(DrawEngine.sEnemy, 1, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
										else if(cluster[e].enemyType == 1) // ufie
											Enemy.Spawn(DrawEngine.sEnemy, 2, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									}
									
									break;
								}
								case 5: // ufie's
								{
									// The limits keep positions from 0 to 447 and 0 to 287,
									// rerolled while within 90 of the player.
									cluster[e].spawnX = Global.rand.nextInt(448);
									cluster[e].spawnY = Global.rand.nextInt(288);
									
									while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 90))
									{
										cluster[e].spawnX = Global.rand.nextInt(448);
										cluster[e].spawnY = Global.rand.nextInt(288);
									}
									
									if(cluster[e].enemyType == 0) // cube
										Enemy.Spawn(DrawEngine.sEnemy, 1, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									
									if(cluster[e].enemyType == 1) // ufie
										Enemy.Spawn(DrawEngine.sEnemy, 2, cluster[e].spawnX, cluster[e].spawnY, 0);
									
									if(cluster[e].enemyType == 2) // pellet
										Enemy.Spawn(DrawEngine.sEnemy, 3, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									
									break;
								}
								
								case 6: // ufo
								{
									// The y position is 10 to 279, and x stays the edge chosen in
									// Spawn.
									cluster[e].spawnY = Global.rand.nextInt(270)+10;
									
									Enemy.Spawn(DrawEngine.sEnemy, 7, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									break;
								}
								
								case 7: // black hole
								{	
									cluster[e].spawnX = Global.rand.nextInt(436);
									cluster[e].spawnY = Global.rand.nextInt(276);
									
									// Black holes must land at least 180 away from the player.
									while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 180))
									{
										cluster[e].spawnX = Global.rand.nextInt(436);
										cluster[e].spawnY = Global.rand.nextInt(276);
									}
									
									Enemy.Spawn(DrawEngine.sEnemy, 9, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(360));
									break;
								}
								
								case 8: // happy face
								{
									cluster[e].spawnX = Global.rand.nextInt(448);
									cluster[e].spawnY = Global.rand.nextInt(288);
									
									while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 80))
									{
										cluster[e].spawnX = Global.rand.nextInt(448);
										cluster[e].spawnY = Global.rand.nextInt(288);
									}
									
									// The angle is -120 to -61.
									Enemy.Spawn(DrawEngine.sEnemy, 11, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(60)-120);
									break;
								}
								
								case 9: // flapper
								{
									cluster[e].spawnX = Global.rand.nextInt(448);
									cluster[e].spawnY = Global.rand.nextInt(288);
									
									while(DrawEngine.sPlayer.isNear(cluster[e].spawnX, cluster[e].spawnY, 80))
									{
										cluster[e].spawnX = Global.rand.nextInt(448);
										cluster[e].spawnY = Global.rand.nextInt(288);
									}
									
									// The angle is one of 0, 90, 180 or 270.
									Enemy.Spawn(DrawEngine.sEnemy, 12, cluster[e].spawnX, cluster[e].spawnY, Global.rand.nextInt(4)*90);
									break;
								}
								
								case 10:// single "type" entity
								{
									// Group 10 has no distance check from the player, and the
									// angle is always -90.
									cluster[e].spawnX = Global.rand.nextInt(448);
									cluster[e].spawnY = Global.rand.nextInt(288);
									Enemy.Spawn(DrawEngine.sEnemy, cluster[e].enemyType, cluster[e].spawnX, cluster[e].spawnY, -90);
									break;
								}
							}
							
							// The count drops once per release attempt, whether or not an enemy
							// was spawned.
							cluster[e].entitiesRemain--;
							
							if(cluster[e].entitiesRemain == 0)
							{								
								cluster[e].active = false;
								Clusters--;
								c--; // subtract our count as we deactivate a cluster
							}
						}
					}
					
					// Active slots still waiting for their time are counted too, so the scan ends
					// after the last active slot.
					c++;
					if(c == Clusters)
					{
						e = Emitter.MAX_CLUSTERS+1; // finish our loop
					}
				}
			}
		}
	}
	
}
