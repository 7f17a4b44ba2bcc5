/*
 * Draws the game's menu screens and handles their input through one static state machine. On each
 * call, run() compares Menu.state with each STATE_ constant in turn, draws the matching screen
 * with Text.draw and Entity.draw, sets items and the touch box for that screen, and acts on
 * Global.press for the selected row. After the screen blocks, run() turns Global.up, Global.down
 * and touch input into a new selected index. A touch release sets Global.press, so the screen
 * blocks see it only on the next call. The checks are plain ifs rather than else-ifs, so when a
 * press moves state to a screen whose block comes later in the method, that screen is drawn in the
 * same call; each handler clears Global.press before acting so the new screen does not act on the
 * same press.
 */
package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;
import android.util.Log;

/**
 * Holds only static state and methods, so the current screen, the highlighted row and the row
 * count are shared by every caller of run() and isTouchingBack().
 */
public class Menu {
	/**
	 * Screen ids for state. The pause and notice screens are negative, while the title and Extras
	 * screens count up from 1. The three high score screens are consecutive (12, 13, 14), so a
	 * difficulty of 1..3 maps to them by adding it to STATE_EXTRA_HISCORE_EASY and subtracting 1.
	 */
	public static final short	STATE_NAG						= -2;					// The demo
																						// notice
																						// screen
	public static final short	STATE_PAUSE						= -1;					// The pause
																						// screen
	public static final short	STATE_TITLE						= 1;					// The
																						// title
																						// screen
	public static final short	STATE_OPTIONS					= 2;					// The
																						// options
																						// screen
	public static final short	STATE_OPTION_GAME				= 3;					// The
																						// game
																						// options
																						// sub
																						// screen
	public static final short	STATE_OPTION_AUDIO				= 4;					// The
																						// audio
																						// options
																						// sub
																						// screen
	public static final short	STATE_OPTION_GRAPHICS			= 5;					// The
																						// grahpics
																						// options
																						// sub
																						// screen
	public static final short	STATE_OPTION_CONTROLS			= 6;					// The
																						// controls
																						// options
																						// sub
																						// screen
	public static final short	STATE_EXTRAS					= 7;					// The
																						// extras
																						// menu
	public static final short	STATE_EXTRA_STATS				= 8;					// The stats screen
	public static final short	STATE_EXTRA_ACHIEVE				= 9;					// The achievements menu
	public static final short	STATE_EXTRA_GALLERY				= 10;					// The enemy gallery screen
	public static final short	STATE_EXTRA_HISCORE_SELECT		= 11;					// The highscore difficulty select menu
	public static final short	STATE_EXTRA_HISCORE_EASY		= 12;					// The highscore display screen(easy)
	public static final short	STATE_EXTRA_HISCORE_MEDIUM		= 13;					// The highscore display screen(medium)
	public static final short	STATE_EXTRA_HISCORE_HARD		= 14;					// The highscore display screen(hard)
	public static final short	STATE_EXTRA_CREDITS				= 15;					// The credits screen
	public static final short	STATE_EXTRA_UNLOCKABLES			= 16;					// The unlockables screen
	public static final short	STATE_EXTRA_UNLOCKABLE_CUSTOMGFX	= 17;				// The custom graphics screen
	public static final short	STATE_EXTRA_UNLOCKABLE_CHEATS	= 18;					// The cheats screen

	/**
	 * Starts at 0, which matches no STATE_ constant, so run() draws no screen and only handles
	 * input until other code sets a real state. selected is 1-based; 0 means no row is
	 * highlighted, which is how the game over screens start and what a touch outside every target
	 * gives. items is rewritten by whichever screen block runs and is then used by the arrow and
	 * touch handling later in the same call.
	 */
	public static short			state							= 0;					// Current
																						// menu
																						// state
	public static int			selected						= 1;					// The
																						// selected
																						// item
																						// index
																						// on a
																						// menu
	public static int			items							= 0;					// Number
																						// of
																						// items
																						// on
																						// a
																						// menu

	public static void run() {
		// Runs before any screen block, so Global.press is still set and items still holds the
		// count from the previous call's screen. The select sound plays only for an in-range row:
		// selected 0, such as on a fresh game over screen, stays silent.
		if (Global.press && (selected > 0 && selected <= items)) {
			Audio.play(Audio.menu_select);
		}
		// Dims the game scene behind the menu only while the game is paused. It is drawn before
		// any menu text of this call.
		if (Global.gameState == Global.STATE_PAUSE) {
			Entity.draw(Image.screenOverlay, 0, 0, 0, 0, 0, 0, 0.7f);
		}
		if (state == STATE_NAG) {
			// The notice screen has a single row and sets no touch box, so it keeps the off-screen
			// box set by the pause Quit path. Touches there can only reach the Back area through
			// isTouchingBack.
			items = 1;
			if (selected == 1) {
				Text.draw("Okay", 15, 270, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Picks the high score screen for the difficulty just played. For example,
					// difficulty 2 gives 12 + 2 - 1 = 13, which is STATE_EXTRA_HISCORE_MEDIUM.
					// That block comes later in this method, so it is drawn in this same call,
					// with the press already cleared.
					state = (short) (STATE_EXTRA_HISCORE_EASY + Global.difficulty - 1);
					// 0 leaves nothing highlighted on the score screen. The score screens react to
					// any press whatever selected is.
					selected = 0;
				}
			} else {
				Text.draw("Okay", 20, 275, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			// Notice body lines are placed at fixed 20 px steps from y 0, with the closing line
			// and the Okay row near the bottom at 260 and 270.
			Text.draw("This is an independantly developed game by", 15, 0, 0.6f, 1f, 1f, 1f);
			Text.draw("Sam Carter. Thank you for trying out this", 15, 20, 0.6f, 1f, 1f, 1f);
			Text.draw("Demo. If you'd like to support this game so", 15, 40, 0.6f, 1f, 1f, 1f);
			Text.draw("updates and future games can be worked on,", 15, 60, 0.6f, 1f, 1f, 1f);
			Text.draw("please purchase the full version for $2.99 on", 15, 80, 0.6f, 1f, 1f, 1f);
			Text.draw("the Android Market.", 15, 100, 0.6f, 1f, 1f, 1f);

			Text.draw("The full version includes power-ups, unlock-", 15, 130, 0.6f, 1f, 1f,
					1f);
			Text.draw("ables, and unlimited gameplay time. Future", 15, 150, 0.6f, 1f, 1f, 1f);
			Text.draw("updates and features will not be possible", 15, 170, 0.6f, 1f, 1f, 1f);
			Text.draw("without your support. If you have any ideas or", 15, 190, 0.6f, 1f, 1f,
					1f);
			Text.draw("concerns, please contact me at", 15, 210, 0.6f, 1f, 1f, 1f);
			Text.draw("                        sam.carter@mail.example", 15, 230, 0.6f, 1f,
					1f, 1f);
			Text.draw("Otherwise, enjoy the game and have fun!", 45, 260, 0.6f, 1f, 1f, 1f);

		}
		/*
		 * Pause menu
		 */
		if (state == STATE_PAUSE) {
			// Three rows and no Back row, so touch handling keeps all three inside the box. The
			// box is 120 px tall, 40 px per row, matching the row tops at 110, 150 and 190.
			items = 3;
			Global.touchBoxX = 175;
			Global.touchBoxY = 110;
			Global.touchBoxWidth = 145;
			Global.touchBoxHeight = 120;
			Text.draw("PAUSED", 100, 0, 3f, 1f, 1f, 1f);
			// Every menu row uses the same styling: the selected row is drawn larger and white at
			// its base position, and the others are drawn smaller and grey, 5 px right and down.
			// On a press, the flag is cleared before acting.
			if (selected == 1) {
				Text.draw("Resume", 175, 110, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					Global.gameState = Global.STATE_GAME; // The main game state
					// Restarts the frame clock and the bullet timer from the current uptime when play
					// resumes, so time spent on the menu is not taken as one long frame or burst.
					Global.frameTime=SystemClock.uptimeMillis();
					DrawEngine.tLastInput = Global.frameTime;
				}
			} else {
				// The unselected style is offset by 5 px so the row appears to shift when it gains
				// focus.
				Text.draw("Resume", 180, 115, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Options", 175, 150, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// The Options block comes after this one in the method, so it runs in this
					// same call. Without the cleared press above, it would at once open its first
					// row as well. Options' Back returns here because gameState is still the pause
					// state.
					state = STATE_OPTIONS;
					selected = 1;
				}
			} else {
				Text.draw("Options", 180, 155, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Quit", 175, 190, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Ends the game from the pause menu. gameState becomes game over before the
					// next state is chosen, so the score screen shows the "Game Over" layout with
					// a tip instead of the plain title.
					Global.gameState = Global.STATE_GAMEOVER;
					// For appType 2, the notice screen appears when gameRuns - 1 is a multiple of
					// 5: with gameRuns 1, 6, 11 and so on. For example, gameRuns 6 gives 5 % 5 =
					// 0. gameRuns 0 gives -1 % 5 = -1 in Java, so no notice appears.
					if (Global.appType == 2&&((Global.gameRuns-1)%5)==0) {
						state = STATE_NAG;
					} else {
						state = (short) (STATE_EXTRA_HISCORE_EASY + Global.difficulty - 1);
					}
					// Game over screens start with one row and none highlighted, so the first
					// touch or press decides what happens.
					items = 1;
					selected = 0;
					// Moves the touch box off screen with zero size, so no touch can fall inside
					// it. Touches then go to isTouchingBack, which only reacts in the bottom-left
					// Back area. The notice and score screens do not set a box of their own, so
					// this one stays in force while they show.
					Global.touchBoxX = -50;
					Global.touchBoxY = -50;
					Global.touchBoxWidth = 0;
					Global.touchBoxHeight = 0;
					DrawEngine.sPlayer.life = 0;
					Global.superBullets = false;
					// Runs before the score list is drawn, which happens later in this same call,
					// so the list on screen reflects whatever this call records for the final
					// score.
					Global.checkNewHighScore(Global.score);
				}
			} else {
				Text.draw("Quit", 180, 195, 1.3f, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Main menu
		 */
		if (state == STATE_TITLE) {
			// Four rows and no Back row. The 160 px box gives 40 px per row, matching the row tops
			// at 110, 150, 190 and 230.
			items = 4;
			Global.touchBoxX = 175;
			Global.touchBoxY = 110;
			Global.touchBoxWidth = 145;
			Global.touchBoxHeight = 160;
			Text.draw("STROIDS", 70, 0, 3f);
			Text.draw("v1.1.4", 375, 85, 0.9f);
			Text.draw("Copyright 2009-2010 Sam Carter", 0, 285, 0.9f, 1f, 1f, 1f);
			if (selected == 1) {
				Text.draw("Start", 175, 110, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Resets the per-game counters and settings before gameState switches to the
					// game. Everything listed here starts from scratch for each new game.
					Global.playerLives = 3;
					Global.flushData();

					Global.score = 0;
					Global.livesSinceStart = 0;
					Global.scoreSinceLife = 0;
					Global.tTimeSinceSpawn = 0;
					Global.tTimeSinceGame = 0;
					// The difficulty is copied from the options when a game starts, so the running
					// game keeps its value. The options screen also refuses to change difficulty
					// while paused.
					Global.difficulty = Global.Options.Game.difficulty;
					Global.enemiesSinceGame = 0;
					Global.currentUFOs = 0;
					Global.colorsOrder = 0;
					// Counts the games started since the last Quit from the title screen, which
					// resets it to 0. The notice cadence on the pause Quit path reads this count.
					Global.gameRuns++;
					// nextInt(6) gives 0..5, one value for each of the six tip texts shown on the
					// game over score screens.
					Global.gameTip = Global.rand.nextInt(6);
					Global.superBullets = false;
					// Custom.Ship is kept in 0..4 by the custom graphics screen, which cycles it
					// modulo 5, so it indexes Image.ship directly.
					DrawEngine.sPlayer.setImage(Image.ship[Global.Extras.Unlockables.Custom.Ship]);
					// Applies the chosen bullet graphic to every sBullet entry.
					for (int i = 0; i < Bullet.MAX_BULLETS; i++) {
						DrawEngine.sBullet[i].setImage(Image.bullet[Global.Extras.Unlockables.Custom.Bullet]);

					}
					// Resets the frame clock to now, so the first game frame does not count the
					// time spent in the menu.
					Global.frameTime=SystemClock.uptimeMillis();
					Log.d("STROIDS", "Game has started");
					Global.gameState = Global.STATE_GAME;
					Global.spawnPlayer();
				}
			} else {
				Text.draw("Start", 180, 115, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Options", 175, 150, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTIONS;
					selected = 1;
				}
			} else {
				Text.draw("Options", 180, 155, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Extras", 175, 190, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					selected = 1;
				}
			} else {
				Text.draw("Extras", 180, 195, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("Quit", 175, 230, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Resets the session counters before finish() asks the Android activity to
					// close. The rest of run() still executes in this call.
					Global.gameRuns = 0;
					Global.cooked = false;
					selected = 1;
					Global.activity.finish();
				}

			} else {
				Text.draw("Quit", 180, 235, 1.3f, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Options menu
		 */
		if (state == STATE_OPTIONS) {
			// Five rows, but the last one is Back, drawn at y 270 outside the box, so touch
			// handling uses 4 rows. The 160 px box gives 40 px per row, matching the row tops at
			// 90, 130, 170 and 210.
			items = 5;
			Global.touchBoxX = 20;
			Global.touchBoxY = 90;
			Global.touchBoxWidth = 167;
			Global.touchBoxHeight = 160;
			Text.draw("Options", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				Text.draw("Game", 15, 85, 1.4f, 1f, 1f, 1f);
				// Each selected row shows its help text in the right-hand panel, which starts at x
				// 260.
				Text.draw("Gameplay Settings", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTION_GAME;
					selected = 1;
				}
			} else {
				Text.draw("Game", 20, 90, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Audio", 15, 125, 1.4f, 1f, 1f, 1f);
				Text.draw("Audio Settings", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTION_AUDIO;
					selected = 1;
				}
			} else {
				Text.draw("Audio", 20, 130, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Graphics", 15, 165, 1.4f, 1f, 1f, 1f);
				Text.draw("Visual Settings", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTION_GRAPHICS;
					selected = 1;
				}
			} else {
				Text.draw("Graphics", 20, 170, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("Controls", 15, 205, 1.4f, 1f, 1f, 1f);
				Text.draw("Control Settings", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTION_CONTROLS;
					selected = 1;
				}
			} else {
				Text.draw("Controls", 20, 210, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 5) {
				Text.draw("Back", 15, 270, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Back returns to whichever menu opened Options, judged by gameState. selected
					// 2 highlights Options again, because it is row 2 on both the pause and title
					// menus.
					if (Global.gameState == Global.STATE_PAUSE) {
						state = STATE_PAUSE;
					} else {
						state = STATE_TITLE;
					}
					selected = 2;
				}
			} else {
				Text.draw("Back", 20, 275, 1.3f, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Game options menu
		 */
		if (state == STATE_OPTION_GAME) {
			// Two setting rows plus Back. The 80 px box covers the two 40 px setting rows only;
			// Back is reached through isTouchingBack.
			items = 3;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 244;
			Global.touchBoxHeight = 80;
			Text.draw("Gameplay", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					// Difficulty cycles 1 → 2 → 3 → 1, and only outside the pause state. While
					// paused, the press is consumed with no change.
					if (Global.gameState != Global.STATE_PAUSE) {
						Global.Options.Game.difficulty++;
						if (Global.Options.Game.difficulty > 3) {
							Global.Options.Game.difficulty = 1;
						}
					}
				}
				Text.draw("Change the", 275, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("difficulty", 275, 130, 0.67f, 1f, 1f, 1f);
				// Only the values 1..3 draw a label, so a difficulty outside that range shows an
				// empty row.
				if (Global.Options.Game.difficulty == 1) {
					Text.draw("Difficulty: Easy", 15, 110, 0.9f, 1f, 1f, 1f);
				}
				if (Global.Options.Game.difficulty == 2) {
					Text.draw("Difficulty: Medium", 15, 110, 0.9f, 1f, 1f, 1f);
				}
				if (Global.Options.Game.difficulty == 3) {
					Text.draw("Difficulty: Hard", 15, 110, 0.9f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Game.difficulty == 1) {
					Text.draw("Difficulty: Easy", 20, 115, 0.8f, 0.5f, 0.5f, 0.5f);
				}
				if (Global.Options.Game.difficulty == 2) {
					Text.draw("Difficulty: Medium", 20, 115, 0.8f, 0.5f, 0.5f, 0.5f);
				}
				if (Global.Options.Game.difficulty == 3) {
					Text.draw("Difficulty: Hard", 20, 115, 0.8f, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 2) {
				if (Global.press) {
					Global.press = false;
					// Flips the powerups setting on each press. The appType 2 notice below is only
					// drawn and does not block the change.
					if (Global.Options.Game.powerups) {
						Global.Options.Game.powerups = false;
					} else {
						Global.Options.Game.powerups = true;
					}
				}
				Text.draw("Turn powerups on", 275, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("and off", 275, 130, 0.67f, 1f, 1f, 1f);
				if(Global.appType==2){
					Text.draw("Availible in full", 275, 190, 0.67f, 1f, 0f, 0f);
					Text.draw("version only", 275, 220, 0.67f, 1f, 0f, 0f);
				}
				if (Global.Options.Game.powerups) {
					Text.draw("Powerups: ON", 15, 140, 0.9f, 1f, 1f, 1f);
				} else {
					Text.draw("Powerups: OFF", 15, 140, 0.9f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Game.powerups) {
					Text.draw("Powerups: ON", 20, 145, 0.8f, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("Powerups: OFF", 20, 145, 0.8f, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 3) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTIONS;
					selected = 1;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Audio options menu
		 */
		if (state == STATE_OPTION_AUDIO) {
			// One setting row plus Back. The 40 px box covers only the SFX row.
			items = 2;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 200;
			Global.touchBoxHeight = 40;
			Text.draw("Audio", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					if (Global.Options.Audio.SFX) {
						Global.Options.Audio.SFX = false;
					} else {
						Global.Options.Audio.SFX = true;
					}
				}
				Text.draw("Turn SFX on and off", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.Options.Audio.SFX) {
					Text.draw("SFX: ON", 15, 110, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("SFX: OFF", 15, 110, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Audio.SFX) {
					Text.draw("SFX: ON", 20, 115, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("SFX: OFF", 20, 115, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 2) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTIONS;
					// Returning with selected 2 highlights Audio, the row this screen was opened
					// from on the Options screen.
					selected = 2;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Graphics options menu
		 */
		if (state == STATE_OPTION_GRAPHICS) {
			// Two setting rows (background effect and screen flip) plus Back. The 80 px box holds
			// the two 40 px rows.
			items = 3;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 244;
			Global.touchBoxHeight = 80;
			Text.draw("Graphics", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					if (Global.Options.Graphics.BG_Effect) {
						Global.Options.Graphics.BG_Effect = false;
					} else {
						Global.Options.Graphics.BG_Effect = true;
					}
				}
				Text.draw("Enable/Disable the", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("special background", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("grid effect", 260, 160, 0.67f, 1f, 1f, 1f);
				Text.draw("Disabling will make", 260, 220, 0.67f, 1f, 1f, 1f);
				Text.draw("gameplay smoother", 260, 250, 0.67f, 1f, 1f, 1f);
				if (Global.Options.Graphics.BG_Effect) {
					Text.draw("BG Effect: ON", 15, 110, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("BG Effect: OFF", 15, 110, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Graphics.BG_Effect) {
					Text.draw("BG Effect: ON", 20, 115, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("BG Effect: OFF", 20, 115, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 2) {
				if (Global.press) {
					Global.press = false;
					if (Global.Options.Graphics.invertScreen) {
						Global.Options.Graphics.invertScreen = false;
					} else {
						Global.Options.Graphics.invertScreen = true;
					}
					// Rebuilds the projection as soon as the flag changes. The normal case maps
					// 0..480 left to right and 0..320 top to bottom, so y grows downward. The
					// flipped case swaps both ends, turning the view 180 degrees. The matrix mode
					// is set back to modelview with identity afterwards, so later draw calls
					// transform from a clean modelview matrix.
					Global.gl.glMatrixMode(GL10.GL_PROJECTION);
					Global.gl.glLoadIdentity();
					if (!Global.Options.Graphics.invertScreen) {
						Global.gl.glOrthof(0, 480, 320, 0, -100, 100);
					} else {
						Global.gl.glOrthof(480, 0, 0, 320, -100, 100);
					}
					Global.gl.glMatrixMode(GL10.GL_MODELVIEW);
					Global.gl.glLoadIdentity();
				}
				Text.draw("Flip the screen to", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("switch controls", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.Options.Graphics.invertScreen) {
					Text.draw("Flip Screen:", 15, 140, 1.1f, 1f, 1f, 1f);
					// The spaces pad ON and OFF into a second line under "Flip Screen:".
					Text.draw("          ON", 15, 170, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("Flip Screen:", 15, 140, 1.1f, 1f, 1f, 1f);
					Text.draw("          OFF", 15, 170, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Graphics.invertScreen) {
					Text.draw("Flip Screen:", 20, 145, 0.5f, 0.5f, 0.5f);
					Text.draw("          ON", 20, 175, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("Flip Screen:", 20, 145, 0.5f, 0.5f, 0.5f);
					Text.draw("          OFF", 20, 175, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 3) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTIONS;
					// Returns to Options with Graphics, row 3, highlighted.
					selected = 3;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Controls options menu
		 */
		if (state == STATE_OPTION_CONTROLS) {
			// Two toggles plus Back. The 80 px box covers the two setting rows.
			items = 3;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 255;
			Global.touchBoxHeight = 80;
			Text.draw("Controls", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					if (Global.Options.Controls.invertFire) {
						Global.Options.Controls.invertFire = false;
					} else {
						Global.Options.Controls.invertFire = true;
					}
				}
				Text.draw("Invert aim for", 285, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("firing", 285, 130, 0.67f, 1f, 1f, 1f);
				if (Global.Options.Controls.invertFire) {
					Text.draw("Invert Aim: ON", 15, 110, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("Invert Aim: OFF", 15, 110, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Controls.invertFire) {
					Text.draw("Invert Aim: ON", 20, 115, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("Invert Aim: OFF", 20, 115, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 2) {
				if (Global.press) {
					Global.press = false;
					if (Global.Options.Controls.autoFire) {
						Global.Options.Controls.autoFire = false;
					} else {
						Global.Options.Controls.autoFire = true;
					}
				}
				Text.draw("Automated firing", 285, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("to where you last", 285, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("tapped", 285, 160, 0.67f, 1f, 1f, 1f);
				if (Global.Options.Controls.autoFire) {
					Text.draw("Auto Fire: ON", 15, 140, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("Auto Fire: OFF", 15, 140, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Options.Controls.autoFire) {
					Text.draw("Auto Fire: ON", 20, 145, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("Auto Fire: OFF", 20, 145, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 3) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_OPTIONS;
					// Returns to Options with Controls, row 4, highlighted.
					selected = 4;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Extras screen menu
		 */
		if (state == STATE_EXTRAS) {
			// Six entries plus Back. The entries are 30 px apart (85 to 235), and the 192 px box
			// is divided among those 6 rows by the touch mapping; Back at y 270 is handled by
			// isTouchingBack.
			items = 7;
			Global.touchBoxX = 20;
			Global.touchBoxY = 85;
			Global.touchBoxWidth = 180;
			Global.touchBoxHeight = 192;
			Text.draw("Extras", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				Text.draw("Stats", 15, 80, 1.1f, 1f, 1f, 1f);
				Text.draw("Gameplay stats that", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("accumulate as you", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("play", 260, 160, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_STATS;
					selected = 1;
				}
			} else {
				Text.draw("Stats", 20, 85, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Achievements", 15, 110, 1.1f, 1f, 1f, 1f);
				Text.draw("Achievements earned", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("from special tasks", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_ACHIEVE;
					selected = 1;
				}
			} else {
				Text.draw("Achievements", 20, 115, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Enemy Gallery", 15, 140, 1.1f, 1f, 1f, 1f);
				Text.draw("Display of enemies", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("in the game", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_GALLERY;
					selected = 1;
				}
			} else {
				Text.draw("Enemy Gallery", 20, 145, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("High Scores", 15, 170, 1.1f, 1f, 1f, 1f);
				Text.draw("Display of top", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("scores earned in the", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("game", 260, 160, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_HISCORE_SELECT;
					selected = 1;
				}
			} else {
				Text.draw("High Scores", 20, 175, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 5) {
				Text.draw("Credits", 15, 200, 1.1f, 1f, 1f, 1f);
				Text.draw("A list of everyone", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("that contributed to", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("Stroids", 260, 160, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_CREDITS;
					selected = 1;
				}
			} else {
				Text.draw("Credits", 20, 205, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 6) {
				Text.draw("Unlockables", 15, 230, 1.1f, 1f, 1f, 1f);
				Text.draw("Unlockable features", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("in the game", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_UNLOCKABLES;
					selected = 1;
				}
			} else {
				Text.draw("Unlockables", 20, 235, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 7) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_TITLE;
					// Returns to the title screen with Extras, row 3, highlighted.
					selected = 3;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Extras screen stats sub menu
		 */
		if (state == STATE_EXTRA_STATS) {
			// A single row (Back) and no touch box of its own, so the box left by the previous
			// screen stays in force here.
			items = 1;
			Text.draw("Game Stats", 20, 0, 2f, 1f, 1f, 1f);
			// Adds the stored play time to the time since this boot, both in milliseconds, then
			// divides by 1000 for whole seconds. For example, 93784 s gives 1 day (86400), then
			// 7384 s remainder gives 2 h, then 184 s gives 3 min and 4 s.
			long time = (Global.Extras.Stats.timePlayed + (SystemClock.uptimeMillis()-Global.gameBootTime)) / 1000;
			int days = (int) time / 60 / 60 / 24;
			time = time % (60 * 60 * 24);
			int hours = (int) time / 60 / 60;
			time = time % (60 * 60);
			int minutes = (int) time / 60;
			int seconds = (int) time % 60;
			Text.draw(
					"Ran game " + Integer.toString(Global.Extras.Stats.timesRun) + " times", 20,
					95, 0.5f, 0.5f, 0.5f);
			Text.draw("Played game " + Integer.toString(days) + "d:"
					+ Integer.toString(hours) + "h:" + Integer.toString(minutes) + "m:"
					+ Integer.toString(seconds) + "s", 20, 125, 0.5f, 0.5f, 0.5f);
			Text.draw(Long.toString(Global.Extras.Stats.bulletsFired) + " bullets fired", 20,
					155, 0.5f, 0.5f, 0.5f);
			Text.draw(Long.toString(Global.Extras.Stats.enemiesDestroyed)
					+ " enemies destroyed", 20, 185, 0.5f, 0.5f, 0.5f);
			Text.draw(Long.toString(Global.Extras.Stats.playerDeaths) + " deaths", 20, 215,
					0.5f, 0.5f, 0.5f);
			Text.draw(Long.toString(Global.Extras.Stats.powerupsUsed) + " power-ups used", 20,
					245, 0.5f, 0.5f, 0.5f);
			// Back is the only row and is drawn only while it is selected.
			if (selected == 1) {
				Text.draw("Back", 20, 275, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					selected = 1;
				}
			}
		}
		/*
		 * Extras screen achievements sub menu
		 */
		if (state == STATE_EXTRA_ACHIEVE) {
			// Six achievement rows plus Back. Each row's colour is grey when locked and dim yellow
			// when unlocked. When selected, it is white, or bright yellow with an "Unlocked"
			// label.
			items = 7;
			Global.touchBoxX = 20;
			Global.touchBoxY = 95;
			Global.touchBoxWidth = 200;
			Global.touchBoxHeight = 165;
			Text.draw("Achievements", 20, 0, 2f, 1f, 1f, 1f);
			// These colour values are reused for each row, so they are reset to grey before every
			// entry; otherwise one row's colour would carry into the next.
			float red = 0.5f;
			float green = 0.5f;
			float blue = 0.5f;
			if (Global.Extras.Achievements.longLasting) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 1) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.longLasting) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Long Lasting", 15, 90, 0.9f, red, green, blue);
				Text.draw("Last 10 minutes", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("without dying", 260, 130, 0.67f, 1f, 1f, 1f);
				// Selecting an achievement does nothing but the press is still consumed, so it
				// cannot carry over to another screen. The select sound at the top of run() still
				// plays.
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Long Lasting", 20, 95, 0.8f, red, green, blue);
			}
			red = 0.5f;
			green = 0.5f;
			blue = 0.5f;
			if (Global.Extras.Achievements.tasteRainbow) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 2) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.tasteRainbow) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Taste the Rainbow", 15, 120, 0.9f, red, green, blue);
				Text.draw("Defeat enemies in", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("colorific order", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Taste the Rainbow", 20, 125, 0.8f, red, green, blue);
			}
			red = 0.5f;
			green = 0.5f;
			blue = 0.5f;
			if (Global.Extras.Achievements.millionaire) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 3) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.millionaire) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Millionaire", 15, 150, 0.9f, red, green, blue);
				Text.draw("Earn 1,000,000", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("points in a single", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("game", 260, 160, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Millionaire", 20, 155, 0.8f, red, green, blue);
			}
			red = 0.5f;
			green = 0.5f;
			blue = 0.5f;
			if (Global.Extras.Achievements.machineGun) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 4) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.machineGun) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Machine Gun", 15, 180, 0.9f, red, green, blue);
				Text.draw("Fire a million", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("bullets", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Machine Gun", 20, 185, 0.8f, red, green, blue);
			}
			red = 0.5f;
			green = 0.5f;
			blue = 0.5f;
			if (Global.Extras.Achievements.alienHostility) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 5) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.alienHostility) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Alien Hostility", 15, 210, 0.9f, red, green, blue);
				Text.draw("Destroy an entire", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("UFO swarm", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Alien Hostility", 20, 215, 0.8f, red, green, blue);
			}
			red = 0.5f;
			green = 0.5f;
			blue = 0.5f;
			if (Global.Extras.Achievements.multiplierManiac) {
				red = 0.72f;
				green = 0.72f;
				blue = 0f;
			}
			if (selected == 6) {
				red = 1f;
				green = 1f;
				blue = 1f;
				if (Global.Extras.Achievements.multiplierManiac) {
					red = 1f;
					green = 1f;
					blue = 0f;
					Text.draw("Unlocked", 290, 210, 0.67f, red, green, blue);
				}
				Text.draw("Multiplier Maniac", 15, 240, 0.9f, red, green, blue);
				Text.draw("Get a 9x Multiplier", 260, 100, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Multiplier Maniac", 20, 245, 0.8f, red, green, blue);
			}
			if (selected == 7) {
				Text.draw("Back", 15, 270, 0.9f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					selected = 2;
				}
			} else {
				Text.draw("Back", 20, 275, 0.8f, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Extras screen enemy gallery sub menu
		 */
		if (state == STATE_EXTRA_GALLERY) {
			// Nine enemies plus Back, 20 px apart from y 95. The 180 px box matches 9 × 20 for the
			// enemy rows.
			items = 10;
			Global.touchBoxX = 20;
			Global.touchBoxY = 95;
			Global.touchBoxWidth = 115;
			Global.touchBoxHeight = 180;
			Text.draw("Enemy Gallery", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				Text.draw("Swirlie", 15, 90, 0.9f, 1f, 1f, 1f);
				Text.draw("Comes in packs.", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("A bit dumb, though.", 260, 130, 0.67f, 1f, 1f, 1f);
				// Each selected entry draws its enemy sprite in the right panel, rotated by
				// galleryRot. Moving the selection resets galleryRot to 0, so every newly selected
				// enemy starts unrotated.
				Entity.draw(Image.enemySwirlie, 340, 200, Global.galleryRot, 0.44f, 1f,
						0.07f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Swirlie", 20, 95, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Beat", 15, 110, 0.9f, 1f, 1f, 1f);
				Text.draw("Beats around with", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("its own rhythm.", 260, 130, 0.67f, 1f, 1f, 1f);
				Entity.draw(Image.enemyBeat, 340, 200, Global.galleryRot, 1f, 1f, 0f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Beat", 20, 115, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Orbi", 15, 130, 0.9f, 1f, 1f, 1f);
				Text.draw("Orbits its prey.", 260, 100, 0.67f, 1f, 1f, 1f);
				Entity.draw(Image.enemyOrbi, 340, 200, Global.galleryRot, 1f, 0.5f, 0.2f,
						1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Orbi", 20, 135, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("Asteroids", 15, 150, 0.9f, 1f, 1f, 1f);
				Text.draw("Hunks of rock.", 260, 100, 0.67f, 1f, 1f, 1f);
				Entity.draw(Image.enemyLargeAsteroid, 260, 170, Global.galleryRot, 0.35f,
						0f, 0.35f, 1f);
				Entity.draw(Image.enemyMediumAsteroid, 330, 195, Global.galleryRot, 0f,
						0.23f, 0.45f, 1f);
				Entity.draw(Image.enemySmallAsteroid, 370, 201, Global.galleryRot, 0f,
						0.41f, 0.35f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Asteroids", 20, 155, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 5) {
				Text.draw("Ufie", 15, 170, 0.9f, 1f, 1f, 1f);
				Text.draw("Traveling afar", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("but never alone.", 260, 130, 0.67f, 1f, 1f, 1f);
				// Ufie is drawn with a fixed rotation of 0 rather than galleryRot.
				Entity.draw(Image.enemyUfie, 340, 200, 0, 0.8f, 0.8f, 0.8f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Ufie", 20, 175, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 6) {
				Text.draw("Bully", 15, 190, 0.9f, 1f, 1f, 1f);
				Text.draw("Gets very personal.", 260, 100, 0.67f, 1f, 1f, 1f);
				Entity.draw(Image.enemyBully, 340, 200, Global.galleryRot, 0.5f, 1f, 1f,
						1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Bully", 20, 195, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 7) {
				Text.draw("Happy", 15, 210, 0.9f, 1f, 1f, 1f);
				Text.draw("'Leaves' petals in", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("its wake.", 260, 130, 0.67f, 1f, 1f, 1f);
				Entity
						.draw(Image.enemyHappy, 330, 190, Global.galleryRot, 1f, 0.87f, 0f,
								1f);
				// The two petals use fixed rotations of -90 and 90 on either side of the Happy
				// sprite and do not spin.
				Entity.draw(Image.enemyPetal, 295, 215, -90, 0f, 0.6f, 0f, 1f);
				Entity.draw(Image.enemyPetal, 385, 215, 90, 0f, 0.6f, 0f, 1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Happy", 20, 215, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 8) {
				Text.draw("Grassy", 15, 230, 0.9f, 1f, 1f, 1f);
				Text.draw("Just keeps growing.", 260, 100, 0.67f, 1f, 1f, 1f);
				Entity.draw(Image.enemyGrassy, 340, 200, Global.galleryRot, 0f, 1f, 0f,
						1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Grassy", 20, 235, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 9) {
				Text.draw("Wallice", 15, 250, 0.9f, 1f, 1f, 1f);
				Text.draw("A big wall.", 260, 100, 0.67f, 1f, 1f, 1f);
				Entity
						.draw(Image.enemyWallice, 320, 180, Global.galleryRot, 1f, 0f, 0f,
								1f);
				if (Global.press) {
					Global.press = false;
				}
			} else {
				Text.draw("Wallice", 20, 255, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 10) {
				Text.draw("Back", 15, 270, 0.9f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					selected = 3;
				}
			} else {
				Text.draw("Back", 20, 275, 0.8f, 0.5f, 0.5f, 0.5f);
			}
			// Advances the spin by deltaMod each call while the gallery is open, so the rotation
			// speed follows the frame timing factor rather than the raw call count.
			Global.galleryRot += 1 * Global.deltaMod;
		}
		/*
		 * Extras screen high score select menu
		 */
		if (state == STATE_EXTRA_HISCORE_SELECT) {
			// Three difficulty rows plus Back. The 120 px box gives 40 px per row, matching the
			// tops at 90, 130 and 170.
			items = 4;
			Global.touchBoxX = 20;
			Global.touchBoxY = 90;
			Global.touchBoxWidth = 100;
			Global.touchBoxHeight = 120;
			Text.draw("High Scores", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				Text.draw("Easy", 15, 85, 1.4f, 1f, 1f, 1f);
				Text.draw("High scores from", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("easy difficulty", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_HISCORE_EASY;
					selected = 1;
				}
			} else {
				Text.draw("Easy", 20, 90, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				Text.draw("Medium", 15, 125, 1.4f, 1f, 1f, 1f);
				Text.draw("High scores from", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("medium difficulty", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_HISCORE_MEDIUM;
					selected = 1;
				}
			} else {
				Text.draw("Medium", 20, 130, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Hard", 15, 165, 1.4f, 1f, 1f, 1f);
				Text.draw("High scores from", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("hard difficulty", 260, 130, 0.67f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_HISCORE_HARD;
					selected = 1;
				}
			} else {
				Text.draw("Hard", 20, 170, 1.3f, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("Back", 15, 270, 1.4f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					selected = 4;
				}
			} else {
				Text.draw("Back", 20, 275, 1.3f, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Extras screen high score sub menu (easy) Also serves as part of game over
		 * menu
		 */
		if (state == STATE_EXTRA_HISCORE_EASY) {
			// off is the list's x shift. In Extras, rows sit at x 130 + 16 = 146. On game over it
			// grows by 120 (to 266) to leave room for the tip column on the left.
			items = 1;
			float off = 16;
			if(Global.gameState!=Global.STATE_GAMEOVER){
			Text.draw("Easy", 20, 0, 2f, 1f, 1f, 1f);}else{
				off+=120;
				Text.draw("Game Over", 80, 0, 2f, 1f, 1f, 1f);
				Text.draw("Tip:",10,50,1f);
				// gameTip is set to 0..5 at game start, and exactly one of these six branches
				// draws its tip.
				if(Global.gameTip==0){
					Text.draw("Game too easy or",25,85,0.8f);
					Text.draw("too hard? You can",25,105,0.8f);
					Text.draw("change the diffi-",25,125,0.8f);
					Text.draw("culty in the",25,145,0.8f);
					Text.draw("Options menu.",25,165,0.8f);
				}
				if(Global.gameTip==1){
					Text.draw("Finger in the way?",25,85,0.8f);
					Text.draw("Invert Aim is a",25,105,0.8f);
					Text.draw("controls option",25,125,0.8f);
					Text.draw("that may help you",25,145,0.8f);
					Text.draw("see.",25,165,0.8f);
				}
				if(Global.gameTip==2){
					Text.draw("Want the trackball",25,85,0.8f);
					Text.draw("or D-Pad to the",25,105,0.8f);
					Text.draw("left of the screen?",25,125,0.8f);
					Text.draw("Flip Screen under",25,145,0.8f);
					Text.draw("the Graphics Op-",25,165,0.8f);
					Text.draw("tions menu flips",25,185,0.8f);
					Text.draw("the screen for a",25,205,0.8f);
					Text.draw("different orien-",25,225,0.8f);
					Text.draw("tation.",25,245,0.8f);
				}
				if(Global.gameTip==3){
					Text.draw("If the game is",25,85,0.8f);
					Text.draw("running too slow,",25,105,0.8f);
					Text.draw("turning off sound",25,125,0.8f);
					Text.draw("or the BG Effect",25,145,0.8f);
					Text.draw("in the Options",25,165,0.8f);
					Text.draw("menus can give a",25,185,0.8f);
					Text.draw("boost to perfor-",25,205,0.8f);
					Text.draw("mance.",25,225,0.8f);
				}
				if(Global.gameTip==4){
					Text.draw("Strategic use of",25,85,0.8f);
					Text.draw("power-ups can help",25,105,0.8f);
					Text.draw("keep you alive.",25,125,0.8f);
					if(Global.appType==2){
						Text.draw("Full version only",25,165,0.8f,1f,0f,0f);
					}
				}
				if(Global.gameTip==5){
					Text.draw("The game keeps",25,85,0.8f);
					Text.draw("track of gameplay",25,105,0.8f);
					Text.draw("statistics so you",25,125,0.8f);
					Text.draw("know how much you",25,145,0.8f);
					Text.draw("have played.",25,165,0.8f);
				}
			}
			// Draws ranks 1..10 at y = 80 + i × 21, so from 80 to 269.
			for (int i = 0; i < 10; i++) {
				float R = 1;
				float G = 1;
				float B = 1;
				// Highlights in yellow (blue 0) any rank equal to the current score. Global.score
				// is only reset at game start, so while browsing Extras the last game's score is
				// highlighted too.
				if (Global.score == Global.Extras.HighScoreEasy[i]) {
					B = 0;
				}
				// Shifts the tenth row 16 px left, to 130 normally or 250 on game over, so that
				// "10:" with its extra digit lines up with the single-digit ranks.
				if (i == 9) {
					off -= 16;
				}
				Text.draw(Integer.toString(i + 1) + ": "
						+ Long.toString(Global.Extras.HighScoreEasy[i]), 130 + off,
						80 + (i * 21), 1f, R, G, B);
			}
			Text.draw("Back", 15, 290, 0.9f, 1f, 1f, 1f);
			// Any press leaves this screen, whatever selected is. After a game over it returns to
			// the title screen and calls flushData. From Extras it returns to the difficulty list
			// with Easy, row 1, highlighted.
			if (Global.press) {
				Global.press = false;
				if (Global.gameState == Global.STATE_GAMEOVER) {
					Global.gameState = Global.STATE_MENU;
					state = STATE_TITLE;
					Global.flushData();
					selected = 1;
				} else {
					state = STATE_EXTRA_HISCORE_SELECT;
					selected = 1;
				}
			}
		}
		/*
		 * Extras screen high score sub menu (medium) Also serves as part of game over
		 * menu
		 */
		if (state == STATE_EXTRA_HISCORE_MEDIUM) {
			// Same layout and rules as the easy screen, reading HighScoreMedium.
			items = 1;
			float off = 16;
			if(Global.gameState!=Global.STATE_GAMEOVER){
				Text.draw("Medium", 20, 0, 2f, 1f, 1f, 1f);}else{
					off+=120;
					Text.draw("Game Over", 80, 0, 2f, 1f, 1f, 1f);
					Text.draw("Tip:",10,50,1f);
					if(Global.gameTip==0){
						Text.draw("Game too easy or",25,85,0.8f);
						Text.draw("too hard? You can",25,105,0.8f);
						Text.draw("change the diffi-",25,125,0.8f);
						Text.draw("culty in the",25,145,0.8f);
						Text.draw("Options menu.",25,165,0.8f);
					}
					if(Global.gameTip==1){
						Text.draw("Finger in the way?",25,85,0.8f);
						Text.draw("Invert Aim is a",25,105,0.8f);
						Text.draw("controls option",25,125,0.8f);
						Text.draw("that may help you",25,145,0.8f);
						Text.draw("see.",25,165,0.8f);
					}
					if(Global.gameTip==2){
						Text.draw("Want the trackball",25,85,0.8f);
						Text.draw("or D-Pad to the",25,105,0.8f);
						Text.draw("left of the screen?",25,125,0.8f);
						Text.draw("Flip Screen under",25,145,0.8f);
						Text.draw("the Graphics Op-",25,165,0.8f);
						Text.draw("tions menu flips",25,185,0.8f);
						Text.draw("the screen for a",25,205,0.8f);
						Text.draw("different orien-",25,225,0.8f);
						Text.draw("tation.",25,245,0.8f);
					}
					if(Global.gameTip==3){
						Text.draw("If the game is",25,85,0.8f);
						Text.draw("running too slow,",25,105,0.8f);
						Text.draw("turning off sound",25,125,0.8f);
						Text.draw("or the BG Effect",25,145,0.8f);
						Text.draw("in the Options",25,165,0.8f);
						Text.draw("menus can give a",25,185,0.8f);
						Text.draw("boost to perfor-",25,205,0.8f);
						Text.draw("mance.",25,225,0.8f);
					}
					if(Global.gameTip==4){
						Text.draw("Strategic use of",25,85,0.8f);
						Text.draw("power-ups can help",25,105,0.8f);
						Text.draw("keep you alive.",25,125,0.8f);
						if(Global.appType==2){
							Text.draw("Full version only",25,165,0.8f,1f,0f,0f);
						}
					}
					if(Global.gameTip==5){
						Text.draw("The game keeps",25,85,0.8f);
						Text.draw("track of gameplay",25,105,0.8f);
						Text.draw("statistics so you",25,125,0.8f);
						Text.draw("know how much you",25,145,0.8f);
						Text.draw("have played.",25,165,0.8f);
					}
				}
			for (int i = 0; i < 10; i++) {
				float R = 1;
				float G = 1;
				float B = 1;
				if (Global.score == Global.Extras.HighScoreMedium[i]) {
					B = 0;
				}
				if(i==9){off-=16;}
				Text.draw(Integer.toString(i + 1) + ": "
						+ Long.toString(Global.Extras.HighScoreMedium[i]), 130 + off, 80 + (i * 21),
						1f, R, G, B);
			}
			Text.draw("Back", 15, 290, 0.9f, 1f, 1f, 1f);
			if (Global.press) {
				Global.press = false;
				if (Global.gameState == Global.STATE_GAMEOVER) {
					Global.gameState = Global.STATE_MENU;
					state = STATE_TITLE;
					Global.flushData();
					selected = 1;
				} else {
					state = STATE_EXTRA_HISCORE_SELECT;
					selected = 2;
				}
			}
		}
		/*
		 * Extras screen high score sub menu (hard) Also serves as part of game over
		 * menu
		 */
		if (state == STATE_EXTRA_HISCORE_HARD) {
			// Same layout and rules as the easy screen, reading HighScoreHard.
			items = 1;
			float off = 16;
			if(Global.gameState!=Global.STATE_GAMEOVER){
				Text.draw("Hard", 20, 0, 2f, 1f, 1f, 1f);}else{
					off+=120;
					Text.draw("Game Over", 80, 0, 2f, 1f, 1f, 1f);
					Text.draw("Tip:",10,50,1f);
					if(Global.gameTip==0){
						Text.draw("Game too easy or",25,85,0.8f);
						Text.draw("too hard? You can",25,105,0.8f);
						Text.draw("change the diffi-",25,125,0.8f);
						Text.draw("culty in the",25,145,0.8f);
						Text.draw("Options menu.",25,165,0.8f);
					}
					if(Global.gameTip==1){
						Text.draw("Finger in the way?",25,85,0.8f);
						Text.draw("Invert Aim is a",25,105,0.8f);
						Text.draw("controls option",25,125,0.8f);
						Text.draw("that may help you",25,145,0.8f);
						Text.draw("see.",25,165,0.8f);
					}
					if(Global.gameTip==2){
						Text.draw("Want the trackball",25,85,0.8f);
						Text.draw("or D-Pad to the",25,105,0.8f);
						Text.draw("left of the screen?",25,125,0.8f);
						Text.draw("Flip Screen under",25,145,0.8f);
						Text.draw("the Graphics Op-",25,165,0.8f);
						Text.draw("tions menu flips",25,185,0.8f);
						Text.draw("the screen for a",25,205,0.8f);
						Text.draw("different orien-",25,225,0.8f);
						Text.draw("tation.",25,245,0.8f);
					}
					if(Global.gameTip==3){
						Text.draw("If the game is",25,85,0.8f);
						Text.draw("running too slow,",25,105,0.8f);
						Text.draw("turning off sound",25,125,0.8f);
						Text.draw("or the BG Effect",25,145,0.8f);
						Text.draw("in the Options",25,165,0.8f);
						Text.draw("menus can give a",25,185,0.8f);
						Text.draw("boost to perfor-",25,205,0.8f);
						Text.draw("mance.",25,225,0.8f);
					}
					if(Global.gameTip==4){
						Text.draw("Strategic use of",25,85,0.8f);
						Text.draw("power-ups can help",25,105,0.8f);
						Text.draw("keep you alive.",25,125,0.8f);
						if(Global.appType==2){
							Text.draw("Full version only",25,165,0.8f,1f,0f,0f);
						}
					}
					if(Global.gameTip==5){
						Text.draw("The game keeps",25,85,0.8f);
						Text.draw("track of gameplay",25,105,0.8f);
						Text.draw("statistics so you",25,125,0.8f);
						Text.draw("know how much you",25,145,0.8f);
						Text.draw("have played.",25,165,0.8f);
					}
				}
			for (int i = 0; i < 10; i++) {
				float R = 1;
				float G = 1;
				float B = 1;
				if (Global.score == Global.Extras.HighScoreHard[i]) {
					B = 0;
				}
				if(i==9){off-=16;}
				Text.draw(Integer.toString(i + 1) + ": "
						+ Long.toString(Global.Extras.HighScoreHard[i]), 130 + off, 80 + (i * 21),
						1f, R, G, B);
			}
			Text.draw("Back", 15, 290, 0.9f, 1f, 1f, 1f);
			if (Global.press) {
				Global.press = false;
				if (Global.gameState == Global.STATE_GAMEOVER) {
					Global.gameState = Global.STATE_MENU;
					state = STATE_TITLE;
					Global.flushData();
					selected = 1;
				} else {
					state = STATE_EXTRA_HISCORE_SELECT;
					selected = 3;
				}
			}
		}
		/*
		 * Game credits menu
		 */
		if (state == STATE_EXTRA_CREDITS) {
			// Read-only page with one row. Any press returns to Extras with Credits, row 5,
			// highlighted.
			items = 1;
			Text.draw("Credits", 20, 0, 2f, 1f, 1f, 1f);
			Text.draw("Game engine, game concepts, sound, and", 15, 70, 0.6f, 1f, 1f, 1f);
			Text.draw("graphics by Sam Carter", 15, 90, 0.6f, 1f, 1f, 1f);
			Text.draw("A special thanks to PixelFox, nova_, QuietOwl,", 15, 130, 0.6f, 1f,
					1f, 1f);
			Text.draw("byte, CodeRook, Zephyr, lmno, and many", 15, 150, 0.6f, 1f, 1f,
					1f);
			Text.draw("others in the Android community for support", 15, 170, 0.6f, 1f, 1f,
					1f);
			Text.draw("during development.", 15, 190, 0.6f, 1f, 1f, 1f);
			Text.draw("And a huge kudos to RVX, Tinkerbyte, and Jaz for", 15, 220, 0.6f, 1f,
					1f, 1f);
			Text.draw("helping fix major issues with the engine.", 15, 240, 0.6f, 1f, 1f,
					1f);
			Text.draw("Thanks everyone! -Sam", 210, 270, 0.6f, 1f, 1f, 1f);
			Text.draw("Back", 15, 280, 0.9f, 1f, 1f, 1f);

			if (Global.press) {
				Global.press = false;
				state = Menu.STATE_EXTRAS;
				selected = 5;
			}
		}
		/*
		 * Unlockables menu
		 */
		if (state == STATE_EXTRA_UNLOCKABLES) {
			// Mono mode toggle and the custom graphics entry, plus Back. The 80 px box covers the
			// two upper rows.
			items = 3;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 244;
			Global.touchBoxHeight = 80;
			Text.draw("Unlockables", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					// The toggle only changes when appType is not 2 and mono mode has been
					// unlocked. Otherwise the press is consumed with no effect.
					if (Global.appType != 2) {
						if (Global.Extras.Unlockables.MonoModeUnlocked) {
							if (Global.Extras.Unlockables.MonoMode) {
								Global.Extras.Unlockables.MonoMode = false;
							} else {
								Global.Extras.Unlockables.MonoMode = true;
							}
						}
					}
				}
				Text.draw("Enable/Disable a", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("monochromatic", 260, 120, 0.67f, 1f, 1f, 1f);
				Text.draw("gameplay effect", 260, 140, 0.67f, 1f, 1f, 1f);
				if (Global.appType != 2&&!Global.Extras.Unlockables.MonoModeUnlocked) {
					// Shows how far the player is from the unlock threshold of 30000 destroyed
					// enemies. For example, 28500 destroyed shows "Destroy 1500 more".
					Text.draw("Destroy "
							+ Long.toString(30000 - Global.Extras.Stats.enemiesDestroyed)
							+ " more", 260, 220, 0.67f, 1f, 1f, 1f);
					Text.draw("enemies to unlock", 260, 240, 0.67f, 1f, 1f, 1f);
				}
				if (Global.appType == 2) {
					Text.draw("Availible in full", 260, 220, 0.67f, 1f, 0f, 0f);
					Text.draw("version only", 260, 240, 0.67f, 1f, 0f, 0f);
				}
				if (Global.Extras.Unlockables.MonoMode) {
					Text.draw("Mono Mode: ON", 15, 110, 1.1f, 1f, 1f, 1f);
				} else {
					Text.draw("Mono Mode: OFF", 15, 110, 1.1f, 1f, 1f, 1f);
				}
			} else {
				if (Global.Extras.Unlockables.MonoMode) {
					Text.draw("Mono Mode: ON", 20, 115, 0.5f, 0.5f, 0.5f);
				} else {
					Text.draw("Mono Mode: OFF", 20, 115, 0.5f, 0.5f, 0.5f);
				}
			}
			if (selected == 2) {
				Text.draw("Customize GFX", 15, 140, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					// Opens the custom graphics screen only when appType is not 2 and CustomGFX is
					// set. Otherwise the press does nothing.
					if (Global.appType != 2&&Global.Extras.Unlockables.CustomGFX) {
						state = STATE_EXTRA_UNLOCKABLE_CUSTOMGFX;
						selected = 1;
					}
				}
				Text.draw("Customize ship and", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("bullet graphics", 260, 120, 0.67f, 1f, 1f, 1f);
				if (Global.appType != 2&&!Global.Extras.Unlockables.CustomGFX) {
					// Counts down to the 100-death threshold. For example, 40 deaths shows "Die 60
					// more times".
					Text.draw("Die "
							+ Long.toString(100 - Global.Extras.Stats.playerDeaths) + " more times", 260,
							220, 0.67f, 1f, 1f, 1f);
					Text.draw("to unlock", 260, 240, 0.67f, 1f, 1f, 1f);
				}
				if (Global.appType == 2) {
					Text.draw("Availible in full", 260, 220, 0.67f, 1f, 0f, 0f);
					Text.draw("version only", 260, 240, 0.67f, 1f, 0f, 0f);
				}
			} else {
				Text.draw("Customize GFX", 20, 145, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRAS;
					// Returns to Extras with Unlockables, row 6, highlighted.
					selected = 6;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Custom graphics menu
		 */
		if (state == STATE_EXTRA_UNLOCKABLE_CUSTOMGFX) {
			// Three choice rows plus Back. The 120 px box gives 40 px per choice row.
			items = 4;
			Global.touchBoxX = 20;
			Global.touchBoxY = 115;
			Global.touchBoxWidth = 244;
			Global.touchBoxHeight = 120;
			Text.draw("Customize Graphics", 20, 0, 2f, 1f, 1f, 1f);
			if (selected == 1) {
				if (Global.press) {
					Global.press = false;
					// Cycles the ship choice 0..4. For example, 4 becomes 5, then 5 % 5 = 0. The
					// same index picks from Image.ship here and at game start.
					Global.Extras.Unlockables.Custom.Ship++;
					Global.Extras.Unlockables.Custom.Ship = (Global.Extras.Unlockables.Custom.Ship)
							% 5;
				}
				Text.draw("Choose a ship", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("graphic", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("Ship GFX: ", 15, 110, 1.1f, 1f, 1f, 1f);
				Entity.draw(Image.ship[Global.Extras.Unlockables.Custom.Ship], 320, 180);
			} else {
				Text.draw("Ship GFX: ", 20, 115, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 2) {
				if (Global.press) {
					Global.press = false;
					// Cycles the bullet image 0..5 with modulo 6. The same index feeds
					// Image.bullet here and when a game starts.
					Global.Extras.Unlockables.Custom.Bullet++;
					Global.Extras.Unlockables.Custom.Bullet = (Global.Extras.Unlockables.Custom.Bullet)
							% 6;
				}
				Text.draw("Choose a bullet", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("graphic", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("Bullet GFX: ", 15, 140, 1.1f, 1f, 1f, 1f);
				Entity.draw(Image.bullet[Global.Extras.Unlockables.Custom.Bullet], 320, 180);
			} else {
				Text.draw("Bullet GFX: ", 20, 145, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 3) {
				if (Global.press) {
					Global.press = false;
					// Cycles the bullet colour 0..8 with modulo 9. Values 0..7 each draw one named
					// colour, and 8 draws the word letter by letter in the colours of values 1..7.
					Global.Extras.Unlockables.Custom.BulletColor = (Global.Extras.Unlockables.Custom.BulletColor + 1)
							% 9;
				}
				Text.draw("Choose a bullet", 260, 100, 0.67f, 1f, 1f, 1f);
				Text.draw("color", 260, 130, 0.67f, 1f, 1f, 1f);
				Text.draw("Bullet Color: ", 15, 170, 1.1f, 1f, 1f, 1f);
				if (Global.Extras.Unlockables.Custom.BulletColor == 0) {
					Text.draw("White", 262, 170, 1.1f, 1f, 1f, 1f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 1) {
					Text.draw("Red", 262, 170, 1.1f, 1f, 0f, 0f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 2) {
					Text.draw("Orange", 262, 170, 1.1f, 1f, 0.5f, 0f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 3) {
					Text.draw("Yellow", 262, 170, 1.1f, 1f, 1f, 0f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 4) {
					Text.draw("Green", 262, 170, 1.1f, 0f, 1f, 0f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 5) {
					Text.draw("Blue", 262, 170, 1.1f, 0f, 0f, 1f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 6) {
					Text.draw("Purple", 262, 170, 1.1f, 0.33f, 0f, 0.33f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 7) {
					Text.draw("Pink", 262, 170, 1.1f, 1f, 0f, 1f);
				}
				if (Global.Extras.Unlockables.Custom.BulletColor == 8) {
					// Letters are 17 px apart starting at x 262, one colour per letter.
					Text.draw("R", 262, 170, 1.1f, 1f, 0f, 0f);
					Text.draw("a", 279, 170, 1.1f, 1f, 0.5f, 0f);
					Text.draw("i", 296, 170, 1.1f, 1f, 1f, 0f);
					Text.draw("n", 313, 170, 1.1f, 0f, 1f, 0f);
					Text.draw("b", 330, 170, 1.1f, 0f, 0f, 1f);
					Text.draw("o", 347, 170, 1.1f, 0.33f, 0f, 0.33f);
					Text.draw("w", 364, 170, 1.1f, 1f, 0f, 1f);
				}
			} else {
				Text.draw("Bullet Color: ", 20, 175, 0.5f, 0.5f, 0.5f);
			}
			if (selected == 4) {
				Text.draw("Back", 15, 270, 1.1f, 1f, 1f, 1f);
				if (Global.press) {
					Global.press = false;
					state = STATE_EXTRA_UNLOCKABLES;
					// Returns to Unlockables with Customize GFX, row 2, highlighted.
					selected = 2;
				}
			} else {
				Text.draw("Back", 20, 275, 0.5f, 0.5f, 0.5f);
			}
		}
		/*
		 * Menu arrow controls
		 */
		if (Global.down) {
			// One step per key event, since the flag is cleared here. Moving down past the last
			// row wraps to 1; for example, 4 of 4 becomes 5 and then 1. From 0 on a game over
			// screen, down gives row 1. galleryRot is reset so the gallery sprite restarts its
			// spin.
			selected++;
			Global.galleryRot = 0;
			Global.down = false;
			Audio.play(Audio.menu_move);
			if (selected > items) {
				selected = 1;
			}
		}
		if (Global.up) {
			// Moving up below row 1 wraps to the last row. From 0, up gives -1 and then items.
			selected--;
			Global.galleryRot = 0;
			Global.up = false;
			Audio.play(Audio.menu_move);
			if (selected < 1) {
				selected = items;
			}
		}
		/*
		 * Menu touch controls
		 */
		if (Global.isTouching) {
			float x = Global.touchX;
			float y = Global.touchY;
			// Back is always the last row and sits outside the box on every screen except title
			// and pause, so its row is left out of the in-box mapping there. For example, Options
			// has 5 rows and maps touches onto rows 1..4.
			int tItem = items;
			if (state != STATE_TITLE && state != STATE_PAUSE) {
				tItem -= 1;
			}
			if (x >= Global.touchBoxX && x < Global.touchBoxX + Global.touchBoxWidth) {
				if (y >= Global.touchBoxY && y < Global.touchBoxY + Global.touchBoxHeight) {
					// Scales the touch's offset below the box top by the number of rows, truncates
					// with the int cast, and adds 1 to get a 1-based row.
					int newSelected = (int) (tItem / Global.touchBoxHeight * (Global.touchY - Global.touchBoxY)) + 1;
					// The move sound plays only when the row changes and the previous selection
					// was a real in-box row.
					if (newSelected != selected && selected > 0 && selected <= tItem)
						Audio.play(Audio.menu_move);
					selected = newSelected;
				}
				else{
					// Touches outside the box either select Back, through isTouchingBack, or clear
					// the selection to 0.
					selected = isTouchingBack(x,y);
				}
			}else{
				selected = isTouchingBack(x,y);
				}
		}
		if (Global.touchUp) {
			// A finger release only arms Global.press. The screen blocks have already run in this
			// call, so the press takes effect on the next call to run().
			if (selected > 0 && selected <= items) {
				Global.press = true;
				Global.touchUp = false;
			}
			// A release with nothing selected is dropped. The flag is cleared only for an in-range
			// row or for 0.
			if (selected == 0) {
				Global.touchUp = false;
			}
		}
	}

	// Returns the Back item index when the touch is on the Back label of a sub menu, otherwise 0
	public static int isTouchingBack(float x, float y) {
		// The title and pause menus have no Back row, so a touch there always gives 0. On other
		// screens, the Back area is x 15 to just under 90 and y 270 to 320. It returns items
		// because Back is the last row; for example, Options gives 5.
		if (state != STATE_TITLE && state != STATE_PAUSE) {
			if (x >= 15&&x<90) {
				if (y >= 270&&y<=320) {
					return items;
				}
			}
		}
		return 0;
	}
}
