/*
 * Loads a fixed set of sound effects into one shared SoundPool and plays them by the integer
 * sample IDs that loading returns. init must run before loadSFX or play. play does nothing while
 * the pool is null or the SFX option is off. free releases the pool and sets it to null, so a
 * later init loads every sound again.
 */
package com.Demo.Stroids;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class Audio {
	
	/**
	 * Null means not loaded; init and free test it so the pool is never built twice or released
	 * twice.
	 */
	private static SoundPool Sound = null;
	
	public static int menu_move;
	public static int menu_select;
	public static int fire;
	public static int spawn;
	public static int achievement;
	public static int lifeup;
	public static int die;
	public static int crack;
	public static int pop;

	public static int enemyHappy_spawn;
	public static int enemyHappy_death;
	public static int enemyUfie_death;
	
		
	public static void init()
	{
		Log.d("STROIDS", "Audio - Attempting to init audio" + Global.getTime());
	
		if(Sound == null)
		{
			Log.d("STROIDS", "Audio - Loading audio" + Global.getTime());
		
			// Up to 25 streams can sound at once, routed to the music stream.
			Sound = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
		
			menu_move = loadSFX(R.raw.menu_move);
			menu_select = loadSFX(R.raw.menu_select);
			fire = loadSFX(R.raw.pew6);
			spawn = loadSFX(R.raw.spawn);
			achievement = loadSFX(R.raw.achievement);
			lifeup = loadSFX(R.raw.lifeup);
			die = loadSFX(R.raw.death);
			crack = loadSFX(R.raw.smash);
			pop = loadSFX(R.raw.pop);
		
			enemyHappy_spawn = loadSFX(R.raw.happy_spawn);
			enemyHappy_death = loadSFX(R.raw.happy_death);
			enemyUfie_death = loadSFX(R.raw.ufie_death);
			
			Log.d("STROIDS", "Audio - Audio loaded" + Global.getTime());
		}
		else
		{
			Log.d("STROIDS", "Audio - Audio is already set, nevermind" + Global.getTime());
		}
	}
	
	/**
	 * Needs Sound to be non-null, so it is only valid after init has created the pool. Resolves
	 * the resource through DrawEngine.mContext and returns the sample ID that the public fields
	 * hold.
	 */
	public static int loadSFX(int resID)
	{
		return Sound.load(DrawEngine.mContext, resID, 1);
	}
	
	public static void play(int sound)
	{
		// Plays at full left and right volume, priority 1, with no loop and at normal rate.
		if(Sound!=null && Global.Options.Audio.SFX == true) 
		Sound.play(sound, 1, 1, 1, 0, 1.0f);
	}
		
	public static void free()
	{
		Log.d("STROIDS", "Audio - Attempting to free audio" + Global.getTime());
		
		if(Sound!=null)
		{	
			Log.d("STROIDS", "Audio - Freeing audio" + Global.getTime());
			
			Sound.release();
			Sound = null;
		}
		else
		{
			Log.d("STROIDS", "Audio - There is no audio, nevermind" + Global.getTime());
		}
	}
}
