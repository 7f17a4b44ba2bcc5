/*
 * Exercises menu input: the D-pad highlight with wrap-around, trackball steps, touch rows, the
 * Back key, and the touch boxes that Menu.run and Menu.isTouchingBack use. A highlighted row is
 * drawn 5 pixels left of and above its normal place, as in (175,150) against (180,155) for
 * Options.
 */
package com.Demo.Stroids;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends OnPhone {
	@Test
	public void theDpadMovesTheHighlightWithWrapAroundAndCenterSelects() {
		start();
		// Up from Start, the first row, wraps around to Quit, the last.
		press(KEYCODE_DPAD_UP, 1);
		assertTrue(screen().contains("* (175,230) Quit"));
		press(KEYCODE_DPAD_DOWN, 2);
		assertTrue(screen().contains("* (175,150) Options"));
		press(KEYCODE_DPAD_CENTER, 1);
		assertEquals(Menu.STATE_OPTIONS, Menu.state);
		assertTrue(screen().contains("* (20,0) Options"));
	}

	@Test
	public void theTrackballStepsAfterFifteenCounts() {
		start();
		// Fourteen trackball counts leave the highlight in place; the fifteenth steps it one row.
		for (int i = 0; i < 14; i++)
			phone.ball(0, 1);
		phone.frames(2);
		assertEquals(1, Menu.selected);
		phone.ball(0, 1);
		phone.frames(2);
		assertEquals(2, Menu.selected);
	}

	@Test
	public void touchingARowHighlightsItAndLiftingSelectsIt() {
		start();
		phone.touch(ACTION_DOWN, 200, 200);
		phone.frames(2);
		assertTrue(screen().contains("* (175,190) Extras"));
		phone.touch(ACTION_UP, 200, 200);
		phone.frames(3);
		assertEquals(Menu.STATE_EXTRAS, Menu.state);

		// The Back label of a sub-screen lies outside its touch box
		phone.touch(ACTION_DOWN, 50, 300);
		phone.frames(2);
		assertEquals(7, Menu.selected);
		phone.touch(ACTION_UP, 50, 300);
		phone.frames(3);
		assertEquals(Menu.STATE_TITLE, Menu.state);
		assertEquals(3, Menu.selected);
	}

	@Test
	public void theBackKeyOnTheTitleSelectsItsLastRow() {
		start();
		assertFalse(phone.activity.isFinishing());
		// Back on the title acts on Quit, which finishes the activity.
		press(KEYCODE_BACK, 1);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void touchRowsFollowEachScreensBoxAndBackIsOnlyOnSubScreens() {
		start();
		Menu.run();
		assertEquals(0, Menu.isTouchingBack(50, 300)); // the title has no Back
		Menu.state = Menu.STATE_OPTIONS;
		Menu.run();
		// The touch is set straight on Global, so Menu.run reads it without the device's touch
		// handling.
		Global.isTouching = true;
		// Each triple is x, y and the expected row: y 129 is still row 1 and 130 row 2, x 89 still
		// reaches row 5 low down but x 90 gives 0, and x 300 is past every row.
		float[][] touches = { { 30, 129, 1 }, { 30, 130, 2 }, { 186, 249, 4 }, { 50, 270, 5 }, { 89, 320, 5 },
				{ 90, 300, 0 }, { 300, 150, 0 } };
		for (float[] t : touches) {
			Global.touchX = t[0];
			Global.touchY = t[1];
			Menu.run();
			assertEquals(t[0] + "," + t[1], (int) t[2], Menu.selected);
		}
		Global.isTouching = false;
	}
}
