/*
 * Runs the game as a single landscape Android activity: onCreate loads the saved options, stats,
 * achievements, high scores and unlockables from a private SharedPreferences file into static
 * fields of Global, then hosts a GLSurfaceView drawn by DrawEngine. The lifecycle callbacks pair
 * up resources: the screen-dim wake lock is held from onResume to onPause, Audio is initialised in
 * onStart or onRestart and freed in onStop, and saveData writes everything back on each onPause.
 * The trackball, touch and key handlers turn input into flags and coordinates on Global, mirrored
 * when invertScreen is set, while the menu and back keys move Global.gameState between game and
 * pause.
 */
package com.Demo.Stroids;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class main extends Activity  {
	/**
	 * Created in onCreate and also published as Global.GLView; onResume and onPause forward to it
	 * so its rendering starts and stops with the activity.
	 */
	private GLSurfaceView mGLView;

	/**
	 * Name of the private SharedPreferences file; loadData and saveData must use the same name and
	 * the same keys for values to round-trip.
	 */
	private static final String DATA_NAME = "StroidsData";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		Log.d("STROIDS","onCreate - started" + Global.getTime());
		super.onCreate(savedInstanceState);
		
		// Make sure we don't sleep
	    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // Only created here; the lock is acquired in onResume and released in onPause, so it is
	    // held only while the activity is in the foreground.
	    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"Stroids Wakelock");
		
		// Load the stored game data (including options)
		loadData();
		
		// Check if this is the first time running
		if (Global.gameState == 0)
		{
			Log.d("STROIDS","gameState = 0. This is the first time running!" + Global.getTime());
			// gameState is neither loaded nor saved by this class, so this branch depends only on
			// the in-memory value of Global.gameState; it opens the title menu.
			Global.gameState = Global.STATE_MENU;
			Menu.state       = Menu.STATE_TITLE;
			
			// The increment follows loadData so it adds to the stored count; doing it before
			// loadData would be overwritten by the loaded value. saveData persists it on the next
			// onPause.
			Global.Extras.Stats.timesRun++;
		}

		// Let the volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Set the game orientation to landscape (horizontal (locked))
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Log.d("STROIDS","onCreate - Orientation changed" + Global.getTime());		    
		
		// Set the view and the global pointer to be used in other classes
		mGLView = new GLSurfaceView(this); 
		Global.GLView = mGLView;
		
		Log.d("STROIDS","onCreate - Setting Renderer" + Global.getTime());
		// GLSurfaceView needs its renderer set before its onResume or onPause is called and before
		// it is shown; DrawEngine receives this activity as its context.
		mGLView.setRenderer(new DrawEngine(this));
		Log.d("STROIDS","onCreate - Renderer is set" + Global.getTime());
		
		Log.d("STROIDS","onCreate - OpenGL surface being locked" + Global.getTime());
	    setContentView(mGLView);
		Log.d("STROIDS","onCreate - OpenGL surface locked" + Global.getTime());
		
		// Start of the play-time interval that saveData adds to Stats.timePlayed; onResume sets it
		// again.
		Global.gameBootTime = SystemClock.uptimeMillis(); 
	}
	
	@Override
	protected void onResume()
	{	
		Log.d("STROIDS","onResume - Start" + Global.getTime());
	    // Paired with the release in onPause; the lock must already exist from onCreate, which the
	    // Android lifecycle runs first.
	    wakeLock.acquire();

	    super.onResume();
	    mGLView.onResume();
	    // Both clocks restart at the current uptime so time spent paused is left out: saveData
	    // measures play time from gameBootTime, and anything measured from frameTime starts at the
	    // resume.
	    Global.frameTime   = SystemClock.uptimeMillis();
	    Global.gameBootTime= SystemClock.uptimeMillis();
	    
		Log.d("STROIDS","onResume - Done" + Global.getTime());
	}
	
	@Override
	protected void onPause() 
	{
		Log.d("STROIDS","onPause - Start" + Global.getTime());
		// The GL view is paused before the data is saved and the wake lock released;
		// GLSurfaceView.onPause pauses its rendering thread.
		mGLView.onPause();
		super.onPause();
		
		// Saving on every pause writes the data whenever the activity leaves the foreground, since
		// onStop and onDestroy save nothing.
		saveData();
		
	    // Balances the acquire in onResume.
	    wakeLock.release();
		Log.d("STROIDS","onPause - Done" + Global.getTime());
	}
	
	@Override
	public void finish()
	{
		Log.d("STROIDS","finish - finish() was called" + Global.getTime());
		super.finish();
	}
	
	@Override
	protected void onStop()
	{
		Log.d("STROIDS","onStop - onStop() was called" + Global.getTime());
		super.onStop();
		
		// Stop the audio / free the memory
		Audio.free();
	}
	
	@Override
	protected void onDestroy()
	{
		Log.d("STROIDS","onDestroy - onDestroy() was called" + Global.getTime());
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		Log.d("STROIDS","onStart - onStart() was called" + Global.getTime());
		super.onStart();
	
		// Initialize audio
		Audio.init();
	}
	
	@Override
	protected void onRestart()
	{
		Log.d("STROIDS","onRestart - onRestart() was called" + Global.getTime());
		super.onRestart();
		
		// Android calls onStart right after onRestart, so on a restart Audio.init runs here and
		// then again in onStart.
		Audio.init();
	}
	
	/**
	 * Each getter's second argument is used when the key is absent, as on the first run, so a
	 * fresh install starts with difficulty 2, control input 1, auto fire on and the default high
	 * score tables. Every key here must match the one saveData writes.
	 */
	public void loadData() // Load the game data, high scores, game options,...
	{
		// Create and/or restore game data
		SharedPreferences settings = getSharedPreferences(DATA_NAME, MODE_PRIVATE);
		
		// Options
		Global.Options.Game.difficulty			= settings.getInt    	("Game_difficulty"			, 2);
		Global.Options.Game.powerups			= settings.getBoolean	("Game_powerups"			, true);
		Global.Options.Graphics.BG_Effect		= settings.getBoolean	("Graphics_BGEffect"		, true);
		Global.Options.Graphics.invertScreen	= settings.getBoolean	("Graphics_InvertScreen"	, false);
		Global.Options.Audio.Music				= settings.getBoolean	("Audio_Music"				, true);
		Global.Options.Audio.SFX				= settings.getBoolean	("Audio_SFX"				, true);
		Global.Options.Controls.Input			= settings.getInt    	("Control_Input"			, 1);
		Global.Options.Controls.invertFire		= settings.getBoolean	("Control_InvertFire"		, false);
		Global.Options.Controls.autoFire		= settings.getBoolean	("Control_AutoFire"			, true);
		
		// Stats
		Global.Extras.Stats.timesRun			= settings.getInt	("Stats_timesRun"			, 0);
		Global.Extras.Stats.timePlayed			= settings.getLong	("Stats_timePlayed"			, 0);
		Global.Extras.Stats.bulletsFired		= settings.getLong	("Stats_bulletsFired"		, 0);
		Global.Extras.Stats.enemiesDestroyed	= settings.getLong	("Stats_enemiesDestroyed"	, 0);
		Global.Extras.Stats.playerDeaths		= settings.getInt	("Stats_playerDeaths"		, 0);
		Global.Extras.Stats.powerupsUsed		= settings.getInt	("Stats_powerupsUsed"		, 0);
		
		// Achievements
		Global.Extras.Achievements.longLasting		= settings.getBoolean	("Achievement_longLasting"		, false);
		Global.Extras.Achievements.tasteRainbow		= settings.getBoolean	("Achievement_tasteRainbow"		, false);
		Global.Extras.Achievements.millionaire		= settings.getBoolean	("Achievement_millionaire"		, false);
		Global.Extras.Achievements.machineGun		= settings.getBoolean	("Achievement_machineGun"		, false);
		Global.Extras.Achievements.alienHostility	= settings.getBoolean	("Achievement_alienHostility"	, false);
		Global.Extras.Achievements.timeParadox		= settings.getBoolean	("Achievement_timeParadox"		, false);
		Global.Extras.Achievements.multiplierManiac	= settings.getBoolean	("Achievement_multiplierManiac"	, false);
		
		// Highscores
		Global.Extras.HighScoreEasy[0]    	= settings.getLong   	("HighScoreE_0" 	, 100000);	
		Global.Extras.HighScoreEasy[1]    	= settings.getLong   	("HighScoreE_1" 	, 75000);	
		Global.Extras.HighScoreEasy[2]    	= settings.getLong   	("HighScoreE_2" 	, 50000);	
		Global.Extras.HighScoreEasy[3]    	= settings.getLong   	("HighScoreE_3" 	, 40000);	
		Global.Extras.HighScoreEasy[4]    	= settings.getLong   	("HighScoreE_4" 	, 30000);	
		Global.Extras.HighScoreEasy[5]    	= settings.getLong   	("HighScoreE_5" 	, 20000);	
		Global.Extras.HighScoreEasy[6]    	= settings.getLong   	("HighScoreE_6" 	, 10000);	
		Global.Extras.HighScoreEasy[7]    	= settings.getLong   	("HighScoreE_7" 	, 5000);	
		Global.Extras.HighScoreEasy[8]    	= settings.getLong   	("HighScoreE_8" 	, 3000);	
		Global.Extras.HighScoreEasy[9]    	= settings.getLong   	("HighScoreE_9" 	, 1000);	
		Global.Extras.HighScoreMedium[0]  	= settings.getLong   	("HighScore_0" 		, 350000);	
		Global.Extras.HighScoreMedium[1]  	= settings.getLong   	("HighScore_1" 		, 200000);	
		Global.Extras.HighScoreMedium[2]  	= settings.getLong   	("HighScore_2" 		, 150000);	
		Global.Extras.HighScoreMedium[3]  	= settings.getLong   	("HighScore_3" 		, 100000);	
		Global.Extras.HighScoreMedium[4]  	= settings.getLong   	("HighScore_4" 		, 80000);	
		Global.Extras.HighScoreMedium[5]  	= settings.getLong   	("HighScore_5" 		, 50000);	
		Global.Extras.HighScoreMedium[6]  	= settings.getLong   	("HighScore_6" 		, 40000);	
		Global.Extras.HighScoreMedium[7]  	= settings.getLong   	("HighScore_7" 		, 25000);	
		Global.Extras.HighScoreMedium[8]  	= settings.getLong   	("HighScore_8" 		, 10000);	
		Global.Extras.HighScoreMedium[9]  	= settings.getLong   	("HighScore_9" 		, 5000);	
		Global.Extras.HighScoreHard[0]    	= settings.getLong   	("HighScoreH_0" 	, 500000);	
		Global.Extras.HighScoreHard[1]    	= settings.getLong   	("HighScoreH_1" 	, 400000);	
		Global.Extras.HighScoreHard[2]    	= settings.getLong   	("HighScoreH_2" 	, 300000);	
		Global.Extras.HighScoreHard[3]    	= settings.getLong   	("HighScoreH_3" 	, 200000);	
		Global.Extras.HighScoreHard[4]    	= settings.getLong   	("HighScoreH_4" 	, 100000);	
		Global.Extras.HighScoreHard[5]    	= settings.getLong   	("HighScoreH_5" 	, 75000);	
		Global.Extras.HighScoreHard[6]    	= settings.getLong   	("HighScoreH_6" 	, 60000);	
		Global.Extras.HighScoreHard[7]    	= settings.getLong   	("HighScoreH_7" 	, 50000);	
		Global.Extras.HighScoreHard[8]    	= settings.getLong   	("HighScoreH_8" 	, 20000);	
		Global.Extras.HighScoreHard[9]    	= settings.getLong   	("HighScoreH_9" 	, 10000);
		
		// Unlockables
		Global.Extras.Unlockables.MonoMode			= settings.getBoolean("Unlockable_MonoMode"			 	, false);
		Global.Extras.Unlockables.MonoModeUnlocked	= settings.getBoolean("Unlockable_MonoModeUnlocked"	 	, false);
		Global.Extras.Unlockables.CustomGFX			= settings.getBoolean("Unlockable_CustomGFX"			, false);
		Global.Extras.Unlockables.Custom.Ship		= settings.getInt("Unlockable_CustomShip"	 			, 0);
		Global.Extras.Unlockables.Custom.Bullet		= settings.getInt("Unlockable_CustomBullet"				, 0);
		Global.Extras.Unlockables.Custom.BulletColor= settings.getInt("Unlockable_CustomBulletColor"		, 0);
		
		// Pass a reference to this activity onto Global
		Global.activity = this;
	}
		
	/**
	 * All values go through one editor and one commit, which writes synchronously and returns a
	 * success flag that is not checked here.
	 */
	public void saveData() // Save the game data, high scores, game options,...
	{
		// Store the game data
		SharedPreferences settings = getSharedPreferences(DATA_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// Options
		editor.putInt   	("Game_difficulty"			, Global.Options.Game.difficulty);
		editor.putBoolean	("Game_powerups"			, Global.Options.Game.powerups);
		editor.putBoolean	("Graphics_BGEffect"		, Global.Options.Graphics.BG_Effect);
		editor.putBoolean	("Graphics_InvertScreen"	, Global.Options.Graphics.invertScreen);
		editor.putBoolean	("Audio_Music"				, Global.Options.Audio.Music);
		editor.putBoolean	("Audio_SFX"				, Global.Options.Audio.SFX);
		editor.putInt   	("Control_Input"			, Global.Options.Controls.Input);
		editor.putBoolean	("Control_InvertFire"		, Global.Options.Controls.invertFire);
		editor.putBoolean	("Control_AutoFire"			, Global.Options.Controls.autoFire);
		
		// Stats
		editor.putInt     ("Stats_timesRun"			, Global.Extras.Stats.timesRun);
		// Adds the time since gameBootTime was last set in onCreate or onResume, changing the
		// in-memory total as well as the stored one; for example, resuming at uptime 10,000 ms and
		// pausing at 70,000 ms adds 60,000 ms.
		Global.Extras.Stats.timePlayed += (SystemClock.uptimeMillis() - Global.gameBootTime);  
		editor.putLong    ("Stats_timePlayed"		, Global.Extras.Stats.timePlayed);
		editor.putLong    ("Stats_bulletsFired"		, Global.Extras.Stats.bulletsFired);
		editor.putLong    ("Stats_enemiesDestroyed"	, Global.Extras.Stats.enemiesDestroyed);
		editor.putInt     ("Stats_playerDeaths"		, Global.Extras.Stats.playerDeaths);
		editor.putInt     ("Stats_powerupsUsed"		, Global.Extras.Stats.powerupsUsed);
		
		// Achievements
		editor.putBoolean("Achievement_longLasting"		, Global.Extras.Achievements.longLasting);	
		editor.putBoolean("Achievement_tasteRainbow"	, Global.Extras.Achievements.tasteRainbow);	
		editor.putBoolean("Achievement_millionaire"		, Global.Extras.Achievements.millionaire);	
		editor.putBoolean("Achievement_machineGun"		, Global.Extras.Achievements.machineGun);	
		editor.putBoolean("Achievement_alienHostility"	, Global.Extras.Achievements.alienHostility);
		editor.putBoolean("Achievement_timeParadox"		, Global.Extras.Achievements.timeParadox);
		editor.putBoolean("Achievement_multiplierManiac", Global.Extras.Achievements.multiplierManiac);
		
		// Highscores
		editor.putLong   	("HighScoreE_0" , Global.Extras.HighScoreEasy[0]);
		editor.putLong   	("HighScoreE_1" , Global.Extras.HighScoreEasy[1]);
		editor.putLong   	("HighScoreE_2" , Global.Extras.HighScoreEasy[2]);
		editor.putLong   	("HighScoreE_3" , Global.Extras.HighScoreEasy[3]);
		editor.putLong   	("HighScoreE_4" , Global.Extras.HighScoreEasy[4]);
		editor.putLong   	("HighScoreE_5" , Global.Extras.HighScoreEasy[5]);
		editor.putLong   	("HighScoreE_6" , Global.Extras.HighScoreEasy[6]);
		editor.putLong   	("HighScoreE_7" , Global.Extras.HighScoreEasy[7]);
		editor.putLong   	("HighScoreE_8" , Global.Extras.HighScoreEasy[8]);
		editor.putLong   	("HighScoreE_9" , Global.Extras.HighScoreEasy[9]);
		editor.putLong   	("HighScore_0"  , Global.Extras.HighScoreMedium[0]);
		editor.putLong   	("HighScore_1"  , Global.Extras.HighScoreMedium[1]);
		editor.putLong   	("HighScore_2"  , Global.Extras.HighScoreMedium[2]);
		editor.putLong   	("HighScore_3"  , Global.Extras.HighScoreMedium[3]);
		editor.putLong   	("HighScore_4"  , Global.Extras.HighScoreMedium[4]);
		editor.putLong   	("HighScore_5"  , Global.Extras.HighScoreMedium[5]);
		editor.putLong   	("HighScore_6"  , Global.Extras.HighScoreMedium[6]);
		editor.putLong   	("HighScore_7"  , Global.Extras.HighScoreMedium[7]);
		editor.putLong   	("HighScore_8"  , Global.Extras.HighScoreMedium[8]);
		editor.putLong   	("HighScore_9"  , Global.Extras.HighScoreMedium[9]);
		editor.putLong   	("HighScoreH_0" , Global.Extras.HighScoreHard[0]);
		editor.putLong   	("HighScoreH_1" , Global.Extras.HighScoreHard[1]);
		editor.putLong   	("HighScoreH_2" , Global.Extras.HighScoreHard[2]);
		editor.putLong   	("HighScoreH_3" , Global.Extras.HighScoreHard[3]);
		editor.putLong   	("HighScoreH_4" , Global.Extras.HighScoreHard[4]);
		editor.putLong   	("HighScoreH_5" , Global.Extras.HighScoreHard[5]);
		editor.putLong   	("HighScoreH_6" , Global.Extras.HighScoreHard[6]);
		editor.putLong   	("HighScoreH_7" , Global.Extras.HighScoreHard[7]);
		editor.putLong   	("HighScoreH_8" , Global.Extras.HighScoreHard[8]);
		editor.putLong   	("HighScoreH_9" , Global.Extras.HighScoreHard[9]);
		
		// Unlockables
		editor.putBoolean("Unlockable_MonoMode"			 	, Global.Extras.Unlockables.MonoMode);
		editor.putBoolean("Unlockable_MonoModeUnlocked"		, Global.Extras.Unlockables.MonoModeUnlocked);
		editor.putBoolean("Unlockable_CustomGFX"			, Global.Extras.Unlockables.CustomGFX);
		editor.putInt	 ("Unlockable_CustomShip"			, Global.Extras.Unlockables.Custom.Ship);
		editor.putInt	 ("Unlockable_CustomBullet"			, Global.Extras.Unlockables.Custom.Bullet);
		editor.putInt	 ("Unlockable_CustomBulletColor"	, Global.Extras.Unlockables.Custom.BulletColor);
		
		editor.commit();
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent ev) 
	{
		// Sleeping 16 ms on the UI thread for every trackball event limits how fast these events
		// are handled.
		try{
			Thread.currentThread().sleep(16);
		}catch (Exception e){};
		
		if(ev.getAction() == MotionEvent.ACTION_MOVE )
		{
			// Trackball coordinates are relative movements; multiplying by the precision scales
			// them to device units, and only the sign of each axis is used below.
			float x=ev.getX() * ev.getXPrecision() ;
			float y=ev.getY() * ev.getYPrecision() ;
			
			// Negating both axes mirrors the directions to match the inverted screen, so left
			// becomes right and up becomes down.
			if(Global.Options.Graphics.invertScreen)
			{
				x *= -1;
				y *= -1;
			}
			
			// In the menu each event adds one per moving axis, so a diagonal event adds two: eight
			// diagonal events reach 16 and register a direction, while fifteen single-axis events
			// are needed otherwise.
			if(x!=0.0f && Global.gameState==Global.STATE_MENU)
				trackballPad++;
			if(y!=0.0f && Global.gameState==Global.STATE_MENU)
				trackballPad++;
	
			// In the menu, only register a direction after enough trackball movement
			if (trackballPad >= 15 || Global.gameState==Global.STATE_GAME)
			{
				// In the game every move sets flags at once, and a diagonal move sets two. The
				// flags are only set true here, never cleared, and the counter resets after each
				// registration; in other states the counter does not grow.
				if(x<0.0f)
					{Global.left  = true;}
				if(x>0.0f)
					{Global.right = true;}
				if(y<0.0f)
					{Global.up   = true;}
				if(y>0.0f)
					{Global.down = true;}
				trackballPad =0;
			}
		}
		
		// The base handler's result is returned, so this method does not itself mark the event
		// consumed.
		return super.onTrackballEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// getAction() is compared unmasked, so only single-pointer down, up and move match; every
		// other action, including cancel, returns false.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:					// Make a note of it downwards
				// The scale factors convert screen pixels into the game's coordinate space; the
				// inversion below treats that space as 480 by 320.
				Global.touchX = event.getX() * Global.touchX_Scale;
				Global.touchY = event.getY() * Global.touchY_Scale;
			
				// Logged before inversion, so the printed values are the unmirrored ones.
				Log.d("STROIDS", "onTouchEvent - X:Y = " + Float.toString(Global.touchX) + ":" + Float.toString(Global.touchY));
				Global.isTouching = true;
				if (Global.Options.Graphics.invertScreen)
				{
					// Mirrors the point through the centre: a scaled touch at (100, 50) becomes
					// (380, 270).
					Global.touchX = 480 - Global.touchX;
					Global.touchY = 320 - Global.touchY;
				}
				return true;
			case MotionEvent.ACTION_UP:						// Make a note of it upwards
				// touchUp records that a release happened, while isTouching tracks whether a
				// finger is down.
				Global.isTouching = false;
				Global.touchUp    = true;
				return true;
			case MotionEvent.ACTION_MOVE:					// Make a note of it moving
				Global.touchX = event.getX() * Global.touchX_Scale;
				Global.touchY = event.getY() * Global.touchY_Scale;

				Global.isTouching = true;
				if (Global.Options.Graphics.invertScreen)
				{
					Global.touchX = 480 - Global.touchX;
					Global.touchY = 320 - Global.touchY;
				}
				try{
					// Sleeping 100 ms on the UI thread for each move event throttles how often the
					// position updates.
					Thread.currentThread().sleep(100);
				}catch (Exception e){};
								
				return true;
		}
		
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		// D-pad directions set the same Global flags as the trackball, swapped on both axes when
		// invertScreen is set; each returns true so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
		{
			if(Global.Options.Graphics.invertScreen)
				Global.down = true;
			else
				Global.up   = true;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
		{
			if(Global.Options.Graphics.invertScreen)
				Global.up = true;
			else
				Global.down   = true;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			if(Global.Options.Graphics.invertScreen)
				Global.right = true;
			else
				Global.left  = true;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			if(Global.Options.Graphics.invertScreen)
				Global.left  = true;
			else
				Global.right  = true;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			Global.press = true;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// MENU toggles between playing and the pause menu; in any other state neither branch
			// returns, and the key falls past the back check to the base handler.
			if (Global.gameState==Global.STATE_GAME)
			{
				Global.gameState = Global.STATE_PAUSE;
				Menu.state = Menu.STATE_PAUSE;
																// Reset the touchscreen
				Global.press = false;							
				// Clearing the touch state keeps a touch made before the switch from being read as
				// input by the next state.
				Global.touchX = 0.0f;
				Global.touchY = 0.0f;
				Global.isTouching = false;
				Global.touchUp = false;
				return true;
			}
			if (Global.gameState == Global.STATE_PAUSE && Menu.state == Menu.STATE_PAUSE)
			{											
				Global.gameState = Global.STATE_GAME;
				// Resetting frameTime and DrawEngine.tLastInput to now makes the resumed game
				// measure from this moment instead of from before the pause.
				Global.frameTime = SystemClock.uptimeMillis();
				DrawEngine.tLastInput = Global.frameTime;

				// Reset the touchscreen
				Global.press = false;							
				Global.touchX = 0.0f;
				Global.touchY = 0.0f;
				Global.isTouching = false;
				Global.touchUp = false;
			
				return true;
			};
		}
			
		// Back is always consumed, including in states no branch handles, so the base handler
		// never sees it and the key does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{	
			if(Global.gameState==Global.STATE_GAME)
			{												// Pause the game
				Global.gameState = Global.STATE_PAUSE;
				Menu.state = Menu.STATE_PAUSE;
				
				// Reset the touchscreen
				Global.press = false;							
				Global.touchX = 0.0f;
				Global.touchY = 0.0f;
				Global.isTouching = false;
				Global.touchUp = false;
				
				return true;
			}
			if (Global.gameState == Global.STATE_MENU)			// Select the leave item
			{

				// Sets the selection to Menu.items and raises press so the menu acts on that item
				// as if it had been chosen.
				Menu.selected = Menu.items;
				Global.press = true;
				
				return true;
			}
			if (Global.gameState==Global.STATE_PAUSE && Menu.state==Menu.STATE_PAUSE)
			{												// Unpause the game
				Global.gameState = Global.STATE_GAME;
				Global.frameTime = SystemClock.uptimeMillis();
				DrawEngine.tLastInput = Global.frameTime;

				// Reset the touchscreen
				Global.press = false;							
				Global.touchX = 0.0f;
				Global.touchY = 0.0f;
				Global.isTouching = false;
				Global.touchUp = false;
				
				return true;
			}
			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		// Repeated D-pad events are handled as onKeyDown handles one press, swapped under
		// invertScreen.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			return onKeyDown(keyCode, event);

		// Repeated keys other than the D-pad return false without reaching the base handler.
		return false;   
	}
    
    /**
     * Static, so it is shared across instances; created in onCreate and held between onResume and
     * onPause.
     */
    private static PowerManager.WakeLock wakeLock;

	private static short trackballPad = 0;							// Counts trackball movements before a direction is registered.
    
}
