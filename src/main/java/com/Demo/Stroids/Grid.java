/*
 * Manages a 15 by 10 board of 150 cells that light up where colour is applied and then fade out.
 * colorize and its two variants map a screen point to a 32-unit cell and blend a colour into it,
 * UpdateAll darkens and fades every lit cell each frame, and drawAll draws the lit ones. The
 * static Cells counter must equal the number of live cells, because both loops stop early once
 * they have visited that many.
 */
package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

public class Grid extends Entity {
	public static final int MAX_CELLS = 150;
	public static int Cells = 0;

	public Grid(Sprite src, float w, float h) {
		super(src, w, h);
		// Each construction resets the shared counter and starts dead, so building the whole pool
		// leaves Cells at zero.
		Cells = 0;
		alive = false;
	}
	
		
	public static void Spawn(Grid[] cell, float newX, float newY, float R, float G, float B) {
		// Takes the first dead slot, if the pool is not full, and sets i to MAX_CELLS to stop
		// scanning.
		if (Cells < MAX_CELLS) {
			for(int i=0;i<MAX_CELLS;++i) {
				if (!cell[i].alive) {
					cell[i].alive = true;
					cell[i].coordX = newX;
					cell[i].coordY = newY;
					
					cell[i].red = R;
					cell[i].green = G;
					cell[i].blue = B;
					cell[i].alpha = 1;
					Grid.Cells++;
	
					i = MAX_CELLS;
				}
			}
		}
		
	}
		
	public static void colorize(Grid[] cell, float x, float y, float R, float G, float B) {
		int cellX = (int)x / 32;
		cellX = Math.min(cellX, 14);	
		int cellY = (int)y / 32;
		cellY = Math.min(cellY, 9);
		// Example: x 100, y 70 gives column 3, row 2, index 33; any x from 480 up clamps to column
		// 14.
		int pos = cellX + cellY * 15;
		
		if (pos >= 0 && pos < MAX_CELLS) {
			// Even blend of old and new: red 0 with R 1 gives 0.5.
			cell[pos].red = (cell[pos].red + R) / 2.0f;
			cell[pos].green = (cell[pos].green + G) / 2.0f;
			cell[pos].blue = (cell[pos].blue + B) / 2.0f;
			if (!cell[pos].alive) {
				cell[pos].alive =true;
				Cells++;
			}
			cell[pos].alpha = 1;
		}
	}
	
	public static void colorizeWeak(Grid[] cell, float x, float y, float R, float G, float B) {
		int cellX = (int)x / 32;
		cellX = Math.min(cellX, 14);	
		int cellY = (int)y / 32;
		cellY = Math.min(cellY, 9);
		int pos = cellX + cellY * 15;
		
		if (pos >= 0 && pos < MAX_CELLS) {
			// Keeps three quarters of the old colour: red 0 with R 1 gives 0.25.
			cell[pos].red = (cell[pos].red*3 + R) / 4.0f;
			cell[pos].green = (cell[pos].green*3 + G) / 4.0f;
			cell[pos].blue = (cell[pos].blue*3 + B) / 4.0f;
			if (!cell[pos].alive) {
				cell[pos].alive =true;
				Cells++;
			}
			cell[pos].alpha = 1;
		}
	}
	
	public static void colorizeStrong(Grid[] cell, float x, float y, float R, float G, float B) {
		int cellX = (int)x / 32;
		cellX = Math.min(cellX, 14);	
		int cellY = (int)y / 32;
		cellY = Math.min(cellY, 9);
		int pos = cellX + cellY * 15;
		
		if (pos >= 0 && pos < MAX_CELLS) {
			// Weighs the new colour two to one: red 0 with R 1 gives about 0.667.
			cell[pos].red = (cell[pos].red + R*2.0f) / 3.0f;
			cell[pos].green = (cell[pos].green + G*2.0f) / 3.0f;
			cell[pos].blue = (cell[pos].blue + B*2.0f) / 3.0f;
			if (!cell[pos].alive) {
				cell[pos].alive =true;
				Cells++;
			}
			cell[pos].alpha = 1;
		}
	}
	
	public static void UpdateAll(Grid[] cell) {
		if (Cells > 0) {
			
			// At deltaMod 1 each call removes about 0.0196, so a cell at full alpha fades out in
			// 51 calls.
			final float mod = (5.0f/255.0f) * Global.deltaMod;
			
			int c = 0;
			for(int i=0;i<MAX_CELLS;++i) {
				if (cell[i].alive) {
				cell[i].red-=mod;
				if (cell[i].red <= 0) cell[i].red = 0;
				cell[i].green-=mod;
				if (cell[i].green <= 0) cell[i].green = 0;
				cell[i].blue-=mod;
				if (cell[i].blue <= 0) cell[i].blue = 0;
				
				cell[i].alpha-=mod;
				if (cell[i].alpha <= 0) cell[i].alpha = 0;
				
				// A cell dies once it is fully black or fully transparent.
				if ( (cell[i].red == 0 && cell[i].green == 0 && cell[i].blue == 0) || cell[i].alpha == 0) {
					cell[i].alive = false;
					Cells--;
					// Cancels the ++c below, so c counts only surviving cells, and the loop stops
					// once it has seen as many as Cells still holds.
					--c;
				}
				//speedup hack
				++c;
				if (c == Cells) i = MAX_CELLS;
				}
			}
		}
	}
	
	public static void drawAll(Grid[] cell) {	
		GL10 gl = Global.gl;
			
		//drawing time
		int c = 0;
		for(int g=0;g<MAX_CELLS;++g) {
			if (cell[g].alive) {
				gl.glColor4f(cell[g].red, cell[g].green, cell[g].blue, cell[g].alpha);
				gl.glPushMatrix();
				gl.glTranslatef(cell[g].halfWidth + cell[g].coordX, cell[g].halfHeight + cell[g].coordY, 0);			
				
				// index already counts vertices, set by setImage, so it goes straight to
				// glDrawArrays.
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, cell[g].index, Entity.VERTS);
				gl.glPopMatrix();
				//speedup hack
				++c;
				if (c == Cells) {
					g = MAX_CELLS;
				}
			}
		}
	}

	   
}
