/*
 * Runs the game's GL renderer: it sets up OpenGL and the 480x320 drawing space, builds the shared
 * game object pools once, then steps and draws the game on every frame. onSurfaceCreated fills
 * Global's sin/cos tables, screen size and touch scales, reloads images and, the first time only,
 * fills the static entity arrays. onDrawFrame then updates input, the player, emitters, particles,
 * bullets, enemies and the grid at most once per 16 ms, and draws them every frame. It also
 * handles score multipliers, extra lives, timed modes, achievements and the menu animation.
 * spawnEnemy, HandleInput and UpdatePlayer are helpers called from onDrawFrame and rely on the
 * static pools and Global state.
 */
package com.Demo.Stroids;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

////////////////////////////////////////////////////////////////////
// DrawEngine draws the scene - every frame
// This is the heart of the game.  All cooking, and updating of
// game objects starts here.
//
////////////////////////////////////////////////////////////////////

public class DrawEngine implements GLSurfaceView.Renderer
{
  /**
   * Application context, stored statically so the image loading in the surface callbacks can reach
   * resources.
   */
  public static Context mContext;
  
  // Frame rate variables
  public static short framerate   = 0;
  public static float avgFPS      = 0;
  public static short drawFramerate = 0;
  /**
   * Uptime in ms of the last input pass. HandleInput divides the time since then into 20 ms slices
   * and fires one bullet per slice.
   */
  public static long  tLastInput  = 0;
  /**
   * Uptime at the end of the previous onDrawFrame. The game timers add the time elapsed since
   * then.
   */
  public static long  tLastFrame  = 0;
  
  // Images used for the scene
  public static Image images;
  
  // Entity classes used for the scene
  public static Entity sBloomScreen;
  /**
   * Static object pools shared with the entity classes. The draw and update calls receive the
   * whole array, not single objects.
   */
  public static Grid[] sGrid;
  public static Emitter[] sCluster;
  public static Particle[] sParticle;
  public static Bullet[] sBullet;
  public static Enemy[] sEnemy;

  public static Player sPlayer;
  public static Number[] sNumber;
  
  // Grab our application context so we can load resources later
  public DrawEngine(Context context)
  {      
    // Global keeps its own copy of the context for code outside this renderer.
    Global.mContext = context;
    mContext = context;
  }
  
  ////////////////////////////////////////////////////////////////
  // onSurfaceCreated method
  ////////////////////////////////////////////////////////////////

  
  // When the screen is created, or re-created we want to reload
  // the bitmaps and set up the OpenGL state again, since the
  // OpenGL context becomes invalid. Game objects are cooked once only.
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {             
    // Tell the user whats up!
    Log.d("STROIDS", "onSurfaceCreated - OpenGL stuff is being generated" + Global.getTime());
    
    // Fill the Sin/Cos lookup tables used for particles/bullets/etc.
    Global.sinData = new float[360];
    // One entry per whole degree, 0 to 359, in float precision.
    Global.cosData = new float[360];
        
    Log.d("STROIDS", "onSurfaceCreated - Making Sin/Cos LUTs" + Global.getTime());
        
    for(short i = 0; i < 360; i++) 
    {
      // Math.sin and Math.cos take radians, so each degree index is converted first.
      Global.sinData[i] = (float)Math.sin(Math.toRadians(i));            
      Global.cosData[i] = (float)Math.cos(Math.toRadians(i));
    }
    
    Log.d("STROIDS", "onSurfaceCreated - Sin/Cos LUTs are made" + Global.getTime());
    
    // Setup the OpenGL Environment overall
    Log.d("STROIDS", "onSurfaceCreated - Setting OpenGL Environment" + Global.getTime());
            
    // Global keeps the current GL handle so drawing helpers elsewhere can issue calls without it
    // being passed in.
    Global.gl = gl;      
    
	Log.d("STROIDS", "Determining screen size");
	
	DisplayMetrics dm = new DisplayMetrics();
    // Global.activity must already be set before the surface is created. The real pixel size of
    // the display is read from it.
    Global.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    Global.SCREEN_WIDTH = dm.widthPixels;
    Global.SCREEN_HEIGHT = dm.heightPixels;

	// Scales a raw touch pixel into the 480x320 game space. For example, on an 800 px wide screen
	// the factor is 0.6, so a touch at x = 400 px maps to x = 240.
	Global.touchX_Scale = (1f / Global.SCREEN_WIDTH) * 480f;
	Global.touchY_Scale = (1f / Global.SCREEN_HEIGHT) * 320f;
    
    gl.glDisable(GL10.GL_DITHER);
    gl.glEnable(GL10.GL_TEXTURE_2D); 
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glEnable(GL10.GL_BLEND);
    gl.glClearColor(0,0,0,0);          
    // The viewport covers every pixel, while the ortho projection below maps it onto fixed 480x320
    // game units whatever the device size.
    gl.glViewport(0, 0, Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);          
    gl.glMatrixMode(GL10.GL_PROJECTION);          
    gl.glLoadIdentity();
    
    if(!Global.Options.Graphics.invertScreen)
    {
        // Origin at the top-left with y growing downward, matching the screen coordinates used by
        // touch input.
        gl.glOrthof(0, 480, 320, 0, -100, 100);
    }
    else
    {
        // Swaps both axes, which turns the whole picture by 180 degrees. Game coordinates stay the
        // same.
        gl.glOrthof(480, 0, 0, 320, -100, 100);
    }
    
    gl.glMatrixMode(GL10.GL_MODELVIEW);          
    gl.glLoadIdentity();
    // Textures belong to the GL context, so they are loaded again each time a context is created.
    images = new Image(gl, mContext);
    
    Log.d("STROIDS", "onSurfaceCreated - Initializing Audio" + Global.getTime());    
    
    Log.d("STROIDS", "onSurfaceCreated - Audio created" + Global.getTime());
    
    // MODULATE multiplies the texture by the current color, which lets colored and faded draws
    // tint sprites. REPEAT wrapping is set for the bound 2D texture target.
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
    gl.glFrontFace(GL10.GL_CCW);
    
    Log.d("STROIDS", "onSurfaceCreated - OpenGL Environment is set" + Global.getTime());
    
    // Game objects for drawing are cooked once only
    if(!Global.cooked)
    {
      Log.d("STROIDS", "onSurfaceCreated - Cooking game objects" + Global.getTime());      
      
      // The constructors below read textures from Image's static fields, so this runs after Image
      // has been constructed above. Every pool slot is filled with an object up front.
      sParticle  = new Particle[Particle.MAX_PARTICLES];
      sBullet    = new Bullet[Bullet.MAX_BULLETS];
      sEnemy     = new Enemy[Enemy.MAX_ENEMIES];
      sGrid      = new Grid[Grid.MAX_CELLS];
      sCluster   = new Emitter[Emitter.MAX_CLUSTERS];
      
      for(int i = 0; i < Particle.MAX_PARTICLES; i++)
        sParticle[i]  = new Particle(Image.particle, 8, 8);
    
      for(int i = 0; i < Bullet.MAX_BULLETS; i++)
        sBullet[i]    = new Bullet(Image.bullet[Global.Extras.Unlockables.Custom.Bullet], 16f, 16f);

      for(int i = 0; i < Enemy.MAX_ENEMIES; i++)
        sEnemy[i]     = new Enemy(Image.enemySwirlie, 32f, 32f);

      sPlayer = new Player(Image.ship[Global.Extras.Unlockables.Custom.Ship], 32f, 32f);
    
      for(int i = 0; i < Grid.MAX_CELLS; i++)
        sGrid[i]      = new Grid(Image.bgTile, 32f, 32f);

      for(int i = 0; i < Emitter.MAX_CLUSTERS; i++)
        sCluster[i]       = new Emitter();
    
      // Lays out 15 by 10 cells 32 units apart, from (0,0) to (448,288). Together they tile the
      // whole 480x320 space.
      for(int y = 0; y < 10; y++)
        for(int x = 0; x < 15; x++)
          Grid.Spawn(sGrid, x * 32f, y * 32f, 0, 0, 0);
      
      // Set only after every pool is filled, so a surface recreated later skips rebuilding and
      // keeps the live objects.
      Global.cooked = true;
      
      Log.d("STROIDS", "onSurfaceCreated - Done cooking game objects" + Global.getTime());
    }          
           
    if(Global.gameState == Global.STATE_MENU)
      Global.flushData();
    
    // A game in progress is switched to the pause menu when the surface comes back, so play does
    // not resume on its own.
    if(Global.gameState == Global.STATE_GAME)
    {
      Global.gameState = Global.STATE_PAUSE;
      Menu.state = Menu.STATE_PAUSE;
      // Clears the pending press flag, so a touch from before the surface loss does not act on the
      // pause menu.
      Global.press = false;
    }

    Log.d("STROIDS", "onSurfaceCreated - Done. We are completely ready to run!" + Global.getTime());
  }
  
  ////////////////////////////////////////////////////////////////
  // onSurfaceChanged method
  ////////////////////////////////////////////////////////////////

  // When the screen has a viewport change this is called
  // This is required because the viewport needs midifying, not to mention
  // all settings need altering just like in onSurfaceCreated above
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {             
    Log.d("STROIDS", "onSurfaceChanged - Screen has changed (probably orientation?)" + Global.getTime());
        
    // Repeats the projection setup from onSurfaceCreated, because the new viewport size needs the
    // same fixed 480x320 mapping and inversion choice.
    Global.gl = gl;         
    gl.glViewport(0, 0, width, height);          
    gl.glMatrixMode(GL10.GL_PROJECTION);          
    gl.glLoadIdentity();
    
    if(!Global.Options.Graphics.invertScreen)
    {
        gl.glOrthof(0, 480, 320, 0, -100, 100);
    }
    else
    {
        gl.glOrthof(480, 0, 0, 320, -100, 100);
    }
    
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();

    images = null;
    // A fresh Image object replaces the old one, so textures are loaded again for the changed
    // surface.
    images = new Image(gl, mContext);

    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
    
    Log.d("STROIDS", "onSurfaceChanged - Finished updating changes" + Global.getTime());
	
	// Uses the new surface size instead of the display metrics, so touch mapping follows the
	// actual viewport.
	Global.touchX_Scale = (1f / width) * 480f;
	Global.touchY_Scale = (1f / height) * 320f;
  }
  
  ////////////////////////////////////////////////////////////////
  // onDrawFrame method
  ////////////////////////////////////////////////////////////////

  @Override
  public void onDrawFrame(GL10 gl)
  {     
	// Clear the graphics buffer
	gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
	// Keep time
    Global.time = SystemClock.uptimeMillis();

	// If we are playing the game update all the entities
    // and calculate all the physics
    if(Global.gameState != Global.STATE_MENU && Global.gameState != Global.STATE_GAMEOVER)
    {  
      // Actually play game
      if(Global.gameState == Global.STATE_GAME)
      {            
        // A dead player is handled only once the respawn time Global.tPlayerSpawn has passed. The
        // player then either respawns or the game ends.
        if(sPlayer.life == 0 && Global.tPlayerSpawn <= Global.time)
        {
          // Player is dead and its time to end game or spawn the player
          if(Global.playerLives == 0)
          {          	
            // With no lives left the game ends and the menu is chosen. The nag screen shows on
            // runs 1, 6, 11 and so on, when appType is 2. Otherwise the high-score screen for the
            // difficulty is shown: difficulty 1 gives STATE_EXTRA_HISCORE_EASY, and each step up
            // selects the next state value.
            Global.gameState = Global.STATE_GAMEOVER;
            
            if(Global.appType == 2 && (Global.gameRuns - 1) % 5 == 0)
              Menu.state = Menu.STATE_NAG;
            else
              Menu.state = (short)(Global.difficulty + Menu.STATE_EXTRA_HISCORE_EASY - 1);

            Global.checkNewHighScore(Global.score);
                        
            // Resets touch and power-up state so the menu starts with no held touch and the next
            // game starts without super bullets.
            Global.press = false;
            Global.touchX = 0;
            Global.touchY = 0;
            Global.isTouching = false;
            Global.touchUp = false;
            Global.superBullets = false;
          }
          else
          {
            Global.spawnPlayer();
          }
        }
      
        // Runs every frame of active play, even when the physics step below is skipped. spawnEnemy
        // does its own timing through Global.tNextSpawn.
        spawnEnemy();     
      
        // Fixed-rate gate: simulation runs only when at least 16 ms have passed since the last
        // step, while drawing happens every frame.
        if(Global.time >= Global.frameTime + 16L)                    
        {	                		
          // We have dead enemies who haven't respawned?
          if(Enemy.Enemies == 0)
            Global.tNextSpawn -= 200;
          
          // deltaMod is elapsed time measured in 16 ms units. A 16 ms step gives 1.0 and a 40 ms
          // step gives 2.5, so every speed scales with real time.
          Global.deltaTime = Global.time - Global.frameTime;                
          Global.deltaMod = 0.0625F * Global.deltaTime;

          // Only steps that ran move frameTime forward. Skipped frames pile up into the next
          // deltaTime.
          Global.frameTime = Global.time;
        
          // Input, player movement and emitters run only while the player is alive. Particles,
          // bullets, enemies and the grid keep moving while waiting for a respawn.
          if(sPlayer.life == 1)
          {
            // Calculate controls/user input
            HandleInput();        
      
            // Calculate player physics
            UpdatePlayer();
                                   
            // Taken after HandleInput; the ms short of a whole 20 ms bullet carry to the next pass.
            tLastInput += (SystemClock.uptimeMillis() - tLastInput) / 20 * 20;
            
            // Calculate emitter physics
            Emitter.UpdateAll(sCluster);
          }
          
          // Calculate sylized crap that floats on screen
          Particle.UpdateAll(sParticle);
          
          // Move bullets around
          Bullet.UpdateAll(sBullet);
        
          // Move enemies around
          Enemy.UpdateAll(sEnemy);
                    
          // Move BG floaty gird around
          Grid.UpdateAll(sGrid);
        }
      }
      
      // Draw the BG floaty grid
      if(Global.Options.Graphics.BG_Effect)          
        Grid.drawAll(sGrid);
            
      // Draw the player
      if(sPlayer.life > 0)
        Player.drawAll(sPlayer);
    
      // Draw all particles
      Particle.drawAll(sParticle);

      // Draw all bullets
      Bullet.drawAll(sBullet);

      // Draw all enemies
      Enemy.drawAll(sEnemy);

      // Lives count at the top-left, with a ship icon drawn 22 units to its right.
      Text.draw(Short.toString(Global.playerLives), 0, 0, 1.2F);
      Entity.draw(Image.ship[Global.Extras.Unlockables.Custom.Ship], 22f, 0f);

      // These checks run in sequence within one frame. A multiplier of 1 with more than 600
      // enemies therefore climbs 2, 3, 4 and 5 in a single pass. The ladder stops at 9, and the
      // achievement fires only on the step from 8 to 9.
      if(Global.scoreMultiplier == 1 && Global.enemiesSinceAlive > 75)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 2 && Global.enemiesSinceAlive > 175)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 3 && Global.enemiesSinceAlive > 350)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 4 && Global.enemiesSinceAlive > 600)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 5 && Global.enemiesSinceAlive > 1000)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 6 && Global.enemiesSinceAlive > 1500)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 7 && Global.enemiesSinceAlive > 2500)
        Global.scoreMultiplier++;
      if(Global.scoreMultiplier == 8 && Global.enemiesSinceAlive > 3000)
      {
        Global.scoreMultiplier++;
        Global.Extras.Achievements.multiplierManiac = true;
        Audio.play(Audio.achievement);
      }
      
      // Extra lives are awarded by score since the last life. On the lower setting the thresholds
      // are 10000, 15000, 25000 and then 50000 each. Above difficulty 1 they are 25000, 25000,
      // 50000 and then 100000 each.
      if(Global.Options.Game.difficulty > 1)
      {    
        if(Global.livesSinceStart      == 0   && Global.scoreSinceLife >= 25000)
          Global.awardLife();

        if(Global.livesSinceStart      == 1   && Global.scoreSinceLife >= 25000)
          Global.awardLife();
        
        if(Global.livesSinceStart      == 2   && Global.scoreSinceLife >= 50000)
          Global.awardLife();

        if(Global.livesSinceStart         > 2 && Global.scoreSinceLife >= 100000)
          Global.awardLife();
      }
      else
      {
        if(Global.livesSinceStart      == 0   && Global.scoreSinceLife >= 10000)
          Global.awardLife();
    
        if(Global.livesSinceStart      == 1   && Global.scoreSinceLife >= 15000)
          Global.awardLife();
    
        if(Global.livesSinceStart      == 2   && Global.scoreSinceLife >= 25000)
          Global.awardLife();

        if(Global.livesSinceStart         > 2 && Global.scoreSinceLife >= 50000)
          Global.awardLife();
      }
            
      // Draw Score
      if(Global.scoreMultiplier > 1)
        Text.draw(Short.toString(Global.scoreMultiplier) + "x" + " " + Long.toString(Global.score), 480 - 240f - ((Long.toString(Global.score).length() + 3) * 8), 0);
      else
        Text.draw(Long.toString(Global.score), 480 - 240f - ((Long.toString(Global.score).length()) * 8), 0);

      // The achievement flag is checked first, so the sound plays only once, when the score first
      // reaches one million.
      if(Global.score >= 1000000 && Global.Extras.Achievements.millionaire == false)
      {
        Global.Extras.Achievements.millionaire = true;
        Audio.play(Audio.achievement);
      }
      
      // appType 2 and 3 are timed games. The remaining time comes from whole seconds of
      // tTimeSinceGame. For example, 75500 ms with appType 2 gives 120 - 75 = 45, shown as "0:45".
      if(Global.appType > 1)
      {      
        long timeAvailable = 0;
        
        if(Global.playerLives > 0)
        {
          if(Global.appType == 2)
            timeAvailable = 120 - (Global.tTimeSinceGame/1000);

          if(Global.appType == 3)
            timeAvailable = 60 * 3 - (Global.tTimeSinceGame/1000);
        }
        // The time left stays 0 when no lives remain. Once time runs out, lives are set to 1
        // before killing the player, so this death ends the game.
        if(timeAvailable <= 0 && sPlayer.life > 0)
        {
          Global.playerLives = 1;
          Global.killPlayer();
        }
        // Splits seconds into minutes and seconds. Single-digit seconds get a zero pad, so 65
        // shows as "1:05".
        int minutes = ((int) timeAvailable) / 60;
        timeAvailable = timeAvailable % 60;
        int seconds = ((int) timeAvailable);
      
        if(seconds < 10)
          Text.draw(Integer.toString(minutes) + ":0" + Integer.toString(seconds), 480 - 70f, 0);
        else
          Text.draw(Integer.toString(minutes) + ":" + Integer.toString(seconds), 480 - 70f, 0);
      }
      
      // Super bullets end once 10000 ms of play time have built up in superBulletTime.
      if(Global.superBulletTime >= 10000)
        Global.superBullets = false;
      
      // The help text fades out linearly over the first 10 seconds of play. At 2500 ms the alpha
      // is 0.75.
      if(Global.tTimeSinceGame < 10000)
      {
        float newAlpha = 1F - (Global.tTimeSinceGame/10000F);
        Text.draw("Touch and HOLD the screen to fire", 100, 50, 0.6F, 1F, 1F, 1F, newAlpha);
        Text.draw("Trackball or DPAD to move", 140, 70, 0.6F, 1F, 1F, 1F, newAlpha);
      }
    }
    
    // Play the menu animation
    if(Global.gameState == Global.STATE_MENU)
    {    
      // When the menu has no enemies, ten spawn just outside the 480x320 area. Left or right puts
      // x at -20 or 530, with y from -20 to 339. Top or bottom puts y at -20 or 380, with x from
      // -20 to 499. The enemy type is 4 to 6 and the angle is 0 to 359.
      if(Enemy.Enemies == 0)
      {
        for(int i = 0; i < 10; i++)
        {
          float coordX = 0;
          float coordY = 0;     
      
          int pos = Global.rand.nextInt(2);
          // Spawn on left/right
          if(pos == 0)
          {
            coordX = (Global.rand.nextInt(2)*550) - 20;
            coordY = Global.rand.nextInt(360) - 20;
          }
          else // Spawn in top/bottom
          {
            coordX = Global.rand.nextInt(480+40) - 20;
            coordY = (Global.rand.nextInt(2)*(320+80)) - 20;
          }

          Enemy.Spawn(sEnemy, Global.rand.nextInt(3)+4, coordX, coordY, Global.rand.nextInt(360));
        }
      }
      
      // Show the enemies only
      if(Global.time >= Global.frameTime + 16L)              
      {                                              
        // Same 16 ms fixed step as in play, so menu enemies move at the same real-time speed.
        Global.deltaTime = Global.time - Global.frameTime;

        Global.deltaMod = 0.0625F * Global.deltaTime;

        Global.frameTime = Global.time;
                          
        // Move enemies around
        Enemy.UpdateAll(sEnemy);
      }

      Enemy.drawAll(sEnemy);
    }
    
    // Every state except active play draws the menu on top, including pause and game over.
    if(Global.gameState != Global.STATE_GAME)
      Menu.run();
    
    // Calculate old framerate (every 1 second)
    // This keeps updating a 2nd to 2nd framerate during gameplay
    if(Global.time >= Global.fpsTime + 1000f)
    {            	
      // Once per second the frame count is copied to drawFramerate and the counter starts over.
      // drawFramerate therefore holds frames drawn in the last whole second.
      Global.fpsTime  = Global.time;
      drawFramerate = framerate;        
      framerate = 0;        
    }
      
    framerate++;
    
    if(Global.gameState == Global.STATE_GAME)
    {
      // Adds the real time since the previous frame ended, but only in STATE_GAME. tLastFrame is
      // updated in every state, so time spent paused or in menus is never added.
      Global.tTimeSinceSpawn += SystemClock.uptimeMillis() - tLastFrame;
      Global.tTimeSinceGame += SystemClock.uptimeMillis() - tLastFrame;
      Global.tTimeSinceBlur += SystemClock.uptimeMillis() - tLastFrame;
      Global.superBulletTime += SystemClock.uptimeMillis() - tLastFrame;
    }
    
    // 600000 ms is ten minutes without a respawn. The flag keeps the achievement sound from
    // playing again.
    if(Global.tTimeSinceSpawn / 600000L >= 1L && !Global.Extras.Achievements.longLasting)
    {
      Global.Extras.Achievements.longLasting = true;
      Audio.play(Audio.achievement);
    }

    tLastFrame = SystemClock.uptimeMillis();
  }
  
  ////////////////////////////////////////////////////////////////
  // spawnEnemy method
  ////////////////////////////////////////////////////////////////
  
  public void spawnEnemy()
  {                        
    // Nothing happens until the scheduled spawn time arrives. Each spawn then sets the next time.
    if(Global.tNextSpawn <= Global.time)
    {
      // Rolls 1 to 100. The difficulty decides which emitter types each band of the roll produces.
      int pos = Global.rand.nextInt(100) + 1;

      switch(Global.difficulty)
      {
        // Easy difficulty
        case 1:
        {
          if(pos <= 25)
            Emitter.Spawn(sCluster, 1, 0, 0);
    
          if(pos >= 25 && pos < 45)
            Emitter.Spawn(sCluster, 2, 0, 0);
    
          if(pos >= 45 && pos <= 55)
            Emitter.Spawn(sCluster, 3, 0, 0);
    
          if(pos >= 55 && pos <= 65)
            Emitter.Spawn(sCluster, 4, 0, 0);

          if(pos >= 65 && pos <= 75)
            Emitter.Spawn(sCluster, 5, 0, 0);
    
          // Type 6 is allowed only while Global.currentUFOs is 0.
          if(pos >= 75 && pos <= 80 && Global.currentUFOs == 0)
            Emitter.Spawn(sCluster, 6, 0, 0);
          
          if(pos >= 80 && pos <= 90)
            Emitter.Spawn(sCluster, 7, 0, 0);
          
          if(pos >= 90)
            Emitter.Spawn(sCluster, 8, 0, 0);

          // Easy waits 4 to 8 seconds before the next spawn.
          Global.tNextSpawn = Global.time + (((Global.rand.nextInt(5) + 4)) * 1000);

          break;
        }

        // Regular difficulty
        case 2:
        {
          if(pos <= 30)
            Emitter.Spawn(sCluster, 1, 0, 0);
    
          if(pos > 30 && pos <= 45)
            Emitter.Spawn(sCluster, 2, 0, 0);
    
          if(pos >= 45 && pos <= 60)
            Emitter.Spawn(sCluster, 3, 0, 0);
    
          if(pos >= 55 && pos <= 65)
            Emitter.Spawn(sCluster, 4, 0, 0);

          if(pos >= 65 && pos <= 75)
            Emitter.Spawn(sCluster, 5, 0, 0);
    
          if(pos >= 75 && pos <= 80 && Global.currentUFOs == 0)
            Emitter.Spawn(sCluster, 6, 0, 0);
          
          if(pos >= 80 && pos <= 90)
            Emitter.Spawn(sCluster, 7, 0, 0);
          
          if(pos >= 85 && pos <= 95)
            Emitter.Spawn(sCluster, 8, 0, 0);

          if(pos >= 95)
            Emitter.Spawn(sCluster, 9, 0, 0);

          // Regular waits 3 to 6 seconds.
          Global.tNextSpawn = Global.time + (((Global.rand.nextInt(4) + 3)) * 1000);
          break;
        }
  
        // Hard difficulty
        case 3:
        {
          if(pos <= 30)
            Emitter.Spawn(sCluster, 1, 0, 0);
    
          if(pos >= 25 && pos <= 45)
            Emitter.Spawn(sCluster, 2, 0, 0);
    
          if(pos >= 45 && pos <= 60)
            Emitter.Spawn(sCluster, 3, 0, 0);
    
          if(pos >= 55 && pos <= 65)
            Emitter.Spawn(sCluster, 4, 0, 0);

          if(pos >= 65 && pos <= 75)
            Emitter.Spawn(sCluster, 5, 0, 0);
    
          if(pos >= 75 && pos <= 80 && Global.currentUFOs == 0)
            Emitter.Spawn(sCluster, 6, 0, 0);
          
          if(pos >= 80 && pos <= 90)
            Emitter.Spawn(sCluster, 7, 0, 0);
          
          if(pos >= 85 && pos <= 95)
            Emitter.Spawn(sCluster, 8, 0, 0);

          if(pos >= 95)
            Emitter.Spawn(sCluster, 9, 0, 0);

          // Hard waits 2 to 4 seconds.
          Global.tNextSpawn = Global.time + (((Global.rand.nextInt(3) + 2)) * 1000);
          break;
        }
      }
      
      // Spawn powerups?      
      if(Global.Options.Game.powerups && Global.appType != 2)
      {
        // A 10% chance of a power-up on each spawn, except when appType is 2. A second roll then
        // picks 30 for rolls 1 to 4, 31 for 5 to 39, and 32 for 40 to 100.
        pos = Global.rand.nextInt(100)+1;

        if(pos <= 10)
        {
          pos = Global.rand.nextInt(100)+1;        
  
          if(pos < 5)
            Emitter.Spawn(sCluster, 10, 30, 0);
  
          if(pos >= 5 && pos < 40)
            Emitter.Spawn(sCluster, 10, 31, 0);
  
          if(pos >= 40 && pos <= 100)
            Emitter.Spawn(sCluster, 10, 32, 0);
        }
      }
    }    
  }       
  
  ////////////////////////////////////////////////////////////////
  // HandleInput method
  ////////////////////////////////////////////////////////////////

  public void HandleInput()
  {        
    // Each held direction adds 1.2 to the player's velocity per step. The clamps below keep it
    // within plus or minus 5.
    if(Global.up)
      sPlayer.moveY += -1.2F;
    if(Global.down)
      sPlayer.moveY += 1.2F;                
    if(Global.left)
      sPlayer.moveX += -1.2F;
    if(Global.right)
      sPlayer.moveX += 1.2F;
    
    // Sets the target heading for eight directions in degrees, with y pointing down: 0 is right,
    // 90 is down, 180 is left, 270 is up. With no direction held, the previous target stays.
    if(Global.up && Global.left == false && Global.right == false)
      sPlayer.destRot = 270;        
    if(Global.up && Global.left)
      sPlayer.destRot = 225;
    if(Global.left && Global.up == false && Global.down == false)
      sPlayer.destRot = 180;        
    if(Global.left && Global.down)
      sPlayer.destRot = 135;        
    if(Global.down && Global.left == false && Global.right == false)
      sPlayer.destRot = 90;        
    if(Global.down && Global.right)
      sPlayer.destRot = 45;        
    if(Global.right && Global.up == false && Global.down == false)
      sPlayer.destRot = 0;        
    if(Global.up && Global.right)
      sPlayer.destRot = 315;
    
    // Picks the turn direction from a plain comparison first. The checks below then correct it
    // toward the shorter way around.
    if(sPlayer.destRot < sPlayer.rot)
      sPlayer.adjustRot = -5;        
    if(sPlayer.destRot > sPlayer.rot)
      sPlayer.adjustRot = 5;

    // If the gap is 180 degrees or more, rot is shifted by 360 to turn the short way. For example,
    // rot 10 with target 315 becomes rot 370 and turns down to 315 by passing through 0.
    if(sPlayer.destRot-sPlayer.rot >= 180)
    {
      sPlayer.rot+=360;
      sPlayer.adjustRot = -5;
    }
    if(sPlayer.destRot-sPlayer.rot <= -180)
    {
      sPlayer.rot-=360;
      sPlayer.adjustRot = 5;
    }
    if(sPlayer.destRot != sPlayer.rot)
    {
      // Turns 5 degrees per 16 ms step. Any overshoot past the target is snapped back onto it.
      sPlayer.rot += sPlayer.adjustRot * Global.deltaMod;
    
      if((sPlayer.adjustRot > 0.0F && sPlayer.rot > sPlayer.destRot) || (sPlayer.adjustRot < 0 && sPlayer.rot < sPlayer.destRot))
        sPlayer.rot = sPlayer.destRot;                    
    }
        
    if(sPlayer.moveX < -5)
      sPlayer.moveX = -5;
    if(sPlayer.moveX > 5)
      sPlayer.moveX = 5;

    if(sPlayer.moveY < -5)
      sPlayer.moveY = -5;
    if(sPlayer.moveY > 5)
      sPlayer.moveY = 5;

    // Direction flags are cleared after each pass, so movement continues only while input keeps
    // setting them.
    Global.up = false;
    Global.down = false;
    Global.left = false;
    Global.right = false;
    
    // spawn bullets
    // Quantity bullets based on time passed since last input    
    if(Global.isTouching || Global.Options.Controls.autoFire)
    {
      // One bullet per 20 ms since the last input pass: 45 ms gives 2 bullets and the other 5 ms
      // carry over to the next pass.
      short bulletLoops = (short) ((SystemClock.uptimeMillis() - tLastInput)/20f);
      
      // With 0 bullet slices elapsed, no bullet is fired this pass.
      for(short i = 0; i < bulletLoops; i++)
      {
        if(Global.isTouching)                        
        {                
          // While touching, the aim follows the touch point relative to the player's position.
          // Otherwise the last fireAng is reused, which lets autofire keep shooting the same way.
          Global.fireAng = Global.atan2((Global.touchY - sPlayer.coordY), (Global.touchX - sPlayer.coordX));                  
          
          if(Global.Options.Controls.invertFire)
            Global.fireAng = (Global.fireAng + 180f) % 360f;
        }
        
        // Adds random spread from -5 to +4 degrees, then fires at speed 5 along that angle.
        float newAng = Global.fireAng + Global.rand.nextInt(10) - 5f;
        
        float newX = 5f * Global.cos(newAng);
        float newY = 5f * Global.sin(newAng);
        
        Bullet.Spawn(sBullet, sPlayer.coordX, sPlayer.coordY, newX, newY, newAng, 1f, 1f, 1f);
      }
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // UpdatePlayer method
  ////////////////////////////////////////////////////////////////

  public void UpdatePlayer()
  {
    // Adjust player coordinants by movement amounts
    sPlayer.coordX += sPlayer.moveX * Global.deltaMod;
    // Movement is scaled by deltaMod, the number of 16 ms units in this step.
    sPlayer.coordY += sPlayer.moveY * Global.deltaMod;

    // Get player coordinants
    float X = sPlayer.coordX;
    float Y = sPlayer.coordY;

    // Keep the player on screen
    if(X < 0)
    {
      sPlayer.coordX = 0;
      sPlayer.moveX = 0;
    }
    // 480-32 and 320-32 keep the 32-unit sprite fully inside the game area. Hitting an edge also
    // stops movement on that axis.
    if(X > 480-32)
    {
      sPlayer.coordX = 480-32;
      sPlayer.moveX = 0;                  
    }
    if(Y < 0)
    {
      sPlayer.coordY = 0;
      sPlayer.moveY = 0;                  
    }
    if(Y > 320-32)
    {
      sPlayer.coordY = 320-32;
      sPlayer.moveY = 0;                  
    }

    // Friction
    if(sPlayer.moveX < 0)
    {
      // Friction takes off 0.1 per 16 ms unit toward zero and stops at zero instead of reversing.
      // Each axis is slowed on its own.
      sPlayer.moveX += (0.1F * Global.deltaMod);

      if(sPlayer.moveX > 0)
        sPlayer.moveX = 0;
    }
    if(sPlayer.moveX > 0)
    {
      sPlayer.moveX += (-0.1F * Global.deltaMod);

      if(sPlayer.moveX < 0)
        sPlayer.moveX = 0;
    }
    if(sPlayer.moveY < 0)
    {
      sPlayer.moveY += (0.1F * Global.deltaMod);

      if(sPlayer.moveY > 0)
        sPlayer.moveY = 0;
    }
    if(sPlayer.moveY > 0)
    {
      sPlayer.moveY += (-0.1F * Global.deltaMod);

      if(sPlayer.moveY < 0)
        sPlayer.moveY = 0;
    }

    // Spawn some thrust particles
    if(Math.abs(sPlayer.moveX) >= 2 || Math.abs(sPlayer.moveY) >= 2)
    {
      // A light gray from 200/255 to 254/255 is used for all three color channels.
      float newCol = ((Global.rand.nextInt(55)+200)/255F);
      // Placed at the sprite's center (offset 16) minus one step of velocity, aimed behind the
      // ship at rot + 180, with spread from -30 to +29 degrees.
      Particle.Spawn(sParticle, sPlayer.coordX+16-sPlayer.moveX, sPlayer.coordY+16-sPlayer.moveY, sPlayer.rot+180f+Global.rand.nextInt(60)-30, newCol, newCol, newCol);
    }
  }		
}
