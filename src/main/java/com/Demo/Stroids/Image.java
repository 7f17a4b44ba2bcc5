package com.Demo.Stroids;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//Contains all of the image data needed to perform texturing with array numbers and the objects it holds
public class Image {
	// Texture and IMG declarations and values
	public static final short MAX_TEXTURES = 5;
	public static final short VERTS = 4; // 4 vertices for each object
	/**
	 * Buffers below are sized for OBJECTS sprites of VERTS vertices each. The constructor creates
	 * 125 sprites (2+1+12+3+6+5+96), so only 10 more fit before put() throws
	 * BufferOverflowException.
	 */
	public static final short OBJECTS = 135;
	public static int[] texture; // Texture declaration
	public static imgData atlas, screenOverlayIMG;
	public static FloatBuffer atlasVertexBuffer, atlasTexBuffer;
	public static int index_counter = 0;

	// Texture sprite data
	public static Sprite screenOverlay;
	public static Sprite bgTile;
	public static Sprite particle;
	public static Sprite enemySwirlie;
	public static Sprite enemyBeat;
	public static Sprite enemyOrbi;
	public static Sprite enemyLargeAsteroid;
	public static Sprite enemyMediumAsteroid;
	public static Sprite enemySmallAsteroid;
	public static Sprite enemyUfie;
	public static Sprite enemyBully;
	public static Sprite enemyHappy;
	public static Sprite enemyPetal;
	public static Sprite enemyGrassy;
	public static Sprite enemyWallice;
	public static Sprite powerupLifeup;
	public static Sprite powerupSupershot;
	public static Sprite powerupBomb;
	public static Sprite bullet[];
	public static Sprite ship[];
	public static Sprite text[];

	public Image(GL10 gl, Context context) {
		Log.d("STROIDS", "Image - Generating image and sprite data"
				+ Global.getTime());
		texture = new int[MAX_TEXTURES];
		gl.glGenTextures(MAX_TEXTURES, texture, 0);
		// Reset the imgData counters
		imgData.textureCount = 0;
		// Sprite takes its index from this counter and writes at the buffers' current position.
		// Both must start at zero together, or a second construction would give indices that no
		// longer match buffer offsets.
		index_counter = 0;
		// Create X amount of surfaces, then dump them into Float buffers
		ByteBuffer vbb = ByteBuffer.allocateDirect(OBJECTS * VERTS * 4 * 3);
		vbb.order(ByteOrder.nativeOrder());
		atlasVertexBuffer = vbb.asFloatBuffer();

		// 4320 bytes: 135 sprites x 4 vertices x 2 texture coordinates x 4 bytes.
		ByteBuffer tbb = ByteBuffer.allocateDirect(OBJECTS * VERTS * 2 * 4);
		tbb.order(ByteOrder.nativeOrder());
		atlasTexBuffer = tbb.asFloatBuffer();
		atlasVertexBuffer.position(0);
		atlasTexBuffer.position(0);
		// This is the atlas that should be loaded first in order to handle all
		// textures efficiently
		atlas = new imgData(gl, context, texture, R.drawable.atlas);
		// Startup
		screenOverlay = new Sprite(atlas, 0, 0, 32, 32, 800, 340);
		bgTile = new Sprite(atlas, 33, 0, 32, 32, 160, 160);
		// Player
		particle = new Sprite(atlas, 0, 0, 32, 32, 8, 8);
		// Enemies
		enemySwirlie = new Sprite(atlas, 128, 0, 32, 32, 32, 32);
		enemyBeat = new Sprite(atlas, 160, 0, 32, 32, 32, 32);
		enemyOrbi = new Sprite(atlas, 192, 0, 32, 32, 32, 32);
		// The three asteroids share one 64x64 cell and differ only in on-screen size.
		enemyLargeAsteroid = new Sprite(atlas, 128, 32, 64, 64, 64, 64);
		enemyMediumAsteroid = new Sprite(atlas, 128, 32, 64, 64, 32, 32);
		enemySmallAsteroid = new Sprite(atlas, 128, 32, 64, 64, 20, 20);
		enemyUfie = new Sprite(atlas, 224, 0, 32, 32, 32, 32);
		enemyBully = new Sprite(atlas, 256, 0, 32, 32, 32, 32);
		enemyHappy = new Sprite(atlas, 128, 96, 64, 64, 48, 48);
		enemyPetal = new Sprite(atlas, 192, 96, 32, 32, 32, 32);
		enemyGrassy = new Sprite(atlas, 288, 0, 32, 32, 32, 32);
		enemyWallice = new Sprite(atlas, 192, 32, 64, 64, 64, 64);
		// Powerups
		powerupLifeup = new Sprite(atlas, 0, 32, 32, 32, 32, 32);
		powerupSupershot = new Sprite(atlas, 0, 64, 32, 32, 32, 32);
		powerupBomb = new Sprite(atlas, 0, 96, 32, 32, 32, 32);

		bullet = new Sprite[6];
		// Bullets fill the column at x=64, rows 0 to 160. The ships below use the column at x=96.
		for (int i = 0, x = 64, y = 0; i < 6; i++)
			bullet[i] = new Sprite(atlas, x, y + (32 * i), 32, 32, 16, 16);

		ship = new Sprite[5];
		for (int i = 0, x = 96, y = 0; i < 5; i++)
			ship[i] = new Sprite(atlas, x, y + (32 * i), 32, 32, 32, 32);
		text = new Sprite[96];
		// 96 glyphs in 6 rows of 16 cells, each 16x32, starting at y=320. text[k] is character
		// k+32; text[17] sits at (16, 352).
		for (int y = 0, k = 320; y < 6; y++) {
			for (int x = 0; x < 16; x++)
				text[x + (y * 16)] = new Sprite(atlas, x * 16, k + (y * 32), 16, 32, 16, 32);
		}
		// Set the drawing buffers to 0 so that opengl doesn't get sent non
		// existant data
		atlasVertexBuffer.position(0);
		atlasTexBuffer.position(0);
		// This will tell opengl how our vertex buffers are organized (3 floats
		// per vertex)
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, atlasVertexBuffer);
		// The idea here is to tell opengl that we want our texture coords to be
		// in the TexBuffer, row and column in this case
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, atlasTexBuffer);
		// The atlas is left bound, since every sprite's coordinates point into it.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, atlas.getTexture());
		Log.d("STROIDS", "Image - Image and sprite data is done"
				+ Global.getTime());

	}

}
