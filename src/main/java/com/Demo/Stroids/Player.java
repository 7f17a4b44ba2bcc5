package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

public class Player extends Entity {
	
	public float adjustRot = 0f; //Rotation adjustment
	public float destRot = 0f;
	
	public Player(Sprite img, float width, float height) {
		super(img, width, height);
	}

	/**
	 * Resets position, heading, motion and colour, and sets life to 1.
	 */
	public static void Spawn(Player player, float coordX, float coordY, float rot) {
        player.coordX = coordX;
        player.coordY = coordY;
        player.rot = rot;
        player.moveX = 0f;
        player.moveY = 0f;
        player.life = 1;
        player.red = 1f;
        player.green = 1f;
        player.blue = 1f;
        player.alpha = 1f;
	}
	
	public static void Update(Player player) {
		player.coordX += player.moveX * Global.deltaMod;
		player.coordY += player.moveY * Global.deltaMod;
		// Apply friction
		player.moveX *= 0.87f;
		player.moveY *= 0.87f;
	}

	public static void drawAll(Player player) {
		GL10 gl = Global.gl;

			// Set our color (No color, aka white with the img rgb values)
			gl.glColor4f(player.red, player.green, player.blue, 1.0f);
			gl.glPushMatrix();
			// Make the rotation center of the player in the middle rather than
			// the top left coord
			gl.glTranslatef(player.coordX + player.halfWidth, player.coordY
					+ player.halfHeight, 0.0f);
			// Set rotation
			gl.glRotatef(player.rot + 90, 0, 0, 1.0f);
			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, player.index, VERTS);
			gl.glPopMatrix();
	}

}
