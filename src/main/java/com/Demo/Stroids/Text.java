package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

public class Text {

	/**
	 * Only characters 33 to 127 map to a glyph, since text[] has 96 entries indexed by char - 32.
	 * Space and lower codes are skipped but still advance the pen by 16.
	 */
	public static void draw(String text, float X, float Y) {
		GL10 gl = Global.gl;
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) - 32) > 0) {
			// Set our color (No color, aka white with the img rgb values)
			gl.glColor4f(1, 1, 1, 1);
			gl.glPushMatrix();
			// Move to the center of the character cell
			gl.glTranslatef((i * 16) + X + 8, Y + 16, 0);
			// Each sprite owns 4 consecutive vertices, so its first is index * 4. text[1] ('!')
			// has index 30, so its first vertex is 120.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, Image.text[text.charAt(i) - 32].index * Entity.VERTS, Entity.VERTS);
			gl.glPopMatrix();
			}
		}
	}
	/**
	 * Same as above with a colour. All overloads share this layout and must change together.
	 */
	public static void draw(String text, float X, float Y, float red, float green, float blue) {
		GL10 gl = Global.gl;
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) - 32) > 0) {
			// Set our color
			gl.glColor4f(red, green, blue, 1);
			gl.glPushMatrix();
			// Move to the center of the character cell
			gl.glTranslatef((i * 16) + X + 8, Y + 16, 0);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, Image.text[text.charAt(i) - 32].index * Entity.VERTS, Entity.VERTS);
			gl.glPopMatrix();
			}
		}
	}
	
	/**
	 * The advance and the centre offset scale too: scale 2 gives a 32-unit step and an offset of
	 * (16, 32).
	 */
	public static void draw(String text, float X, float Y, float scale) {
		GL10 gl = Global.gl;
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) - 32) > 0) {
			// Set our color (No color, aka white with the img rgb values)
			gl.glColor4f(1, 1, 1, 1);
			gl.glPushMatrix();
			// Move to the center of the character cell
			gl.glTranslatef((i * (16*scale)) + X + (8*scale), Y + (16*scale), 0);
			// Set the scale
			gl.glScalef(scale, scale, 1);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, Image.text[text.charAt(i) - 32].index * Entity.VERTS, Entity.VERTS);
			gl.glPopMatrix();
			}
		}
	}
	public static void draw(String text, float X, float Y, float scale, float red, float green, float blue) {
		GL10 gl = Global.gl;
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) - 32) > 0) {
			// Set our color
			gl.glColor4f(red, green, blue, 1);
			gl.glPushMatrix();
			// Move to the center of the character cell
			gl.glTranslatef((i * (16*scale)) + X + (8*scale), Y + (16*scale), 0);
			// Set the scale
			gl.glScalef(scale, scale, 1);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, Image.text[text.charAt(i) - 32].index * Entity.VERTS, Entity.VERTS);
			gl.glPopMatrix();
			}
		}
	}
	public static void draw(String text, float X, float Y, float scale, float red, float green, float blue, float alpha) {
		GL10 gl = Global.gl;
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) - 32) > 0) {
			// Set our color
			gl.glColor4f(red, green, blue, alpha);
			gl.glPushMatrix();
			// Move to the center of the character cell
			gl.glTranslatef((i * (16*scale)) + X + (8*scale), Y + (16*scale), 0);
			// Set the scale
			gl.glScalef(scale, scale, 1);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, Image.text[text.charAt(i) - 32].index * Entity.VERTS, Entity.VERTS);
			gl.glPopMatrix();
			}
		}
	}

}
