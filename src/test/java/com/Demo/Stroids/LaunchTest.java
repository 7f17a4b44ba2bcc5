/*
 * Checks what a first start leaves behind: one run counted, Medium difficulty, a 512-pixel atlas,
 * 80 enemy slots and the title text. It then checks that ten asteroids drift behind the title and
 * that each Audio sound id plays its own raw clip.
 */
package com.Demo.Stroids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends OnPhone {
	@Test
	public void aFreshInstallCountsTheRunLoadsTheClipsAndShowsTheTitle() {
		start();
		assertEquals(1, Global.Extras.Stats.timesRun);
		assertEquals(2, Global.Options.Game.difficulty);
		assertEquals(512, Image.atlas.getWidth());
		assertEquals(80, DrawEngine.sEnemy.length);
		assertEquals(Menu.STATE_TITLE, Menu.state);
		String title = screen();
		for (String line : new String[] { "* (70,0) STROIDS", "* (375,85) v1.1.4", "* (175,110) Start",
				"  (180,155) Options", "  (180,195) Extras", "  (180,235) Quit" })
			assertTrue(title, title.contains(line));

		// Asteroids drift behind the title
		assertEquals(10, Enemy.Enemies);
		float x = DrawEngine.sEnemy[0].coordX, y = DrawEngine.sEnemy[0].coordY;
		phone.frames(30);
		// The sum of the coordinates must differ by more than 0.01 after 30 frames, which shows
		// the first asteroid moved.
		assertNotEquals(x + y, DrawEngine.sEnemy[0].coordX + DrawEngine.sEnemy[0].coordY, 0.01f);

		// The pool is a private static of Audio, read by reflection so that its Robolectric shadow
		// can report which resource ids were played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(Audio.class, "Sound"));
		int[] sounds = { Audio.menu_move, Audio.menu_select, Audio.fire, Audio.spawn, Audio.achievement,
				Audio.lifeup, Audio.die, Audio.crack, Audio.pop, Audio.enemyHappy_spawn, Audio.enemyHappy_death,
				Audio.enemyUfie_death };
		// Paired by position with the sounds above: fire plays pew6, die plays death and crack
		// plays smash.
		int[] clips = { R.raw.menu_move, R.raw.menu_select, R.raw.pew6, R.raw.spawn, R.raw.achievement,
				R.raw.lifeup, R.raw.death, R.raw.smash, R.raw.pop, R.raw.happy_spawn, R.raw.happy_death,
				R.raw.ufie_death };
		for (int i = 0; i < sounds.length; i++) {
			Audio.play(sounds[i]);
			assertTrue(pool.wasResourcePlayed(clips[i]));
		}
	}
}
