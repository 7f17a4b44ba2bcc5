/*
 * Holds the position, size, motion, colour and texture-slot state shared by drawable game objects,
 * plus static helpers that draw a Sprite through the GL context kept in Global.gl. Each sprite
 * occupies VERTS consecutive vertices in the bound vertex array, so a slot number times VERTS
 * gives the first vertex passed to glDrawArrays. Every draw helper pushes the matrix, moves the
 * origin, draws one triangle strip and pops, leaving the matrix stack as it found it. Hit tests
 * compare the entity's centre with a point on each axis separately, so the tested area is a box.
 */
package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

class Entity {
		public int textureID;
		
	
		protected int index = 0;
		
		
		public static final int OBJECTS = 341;
		/**
		 * Vertices per sprite; a triangle strip of four vertices makes one rectangle.
		 */
		public static final int VERTS = 4;
		/**
		 * Raised by every constructor call and never lowered here, so it counts entities built,
		 * not entities alive.
		 */
		public static int count = 0;

		//some defaults
		public float U1 = 0.0f;
		public float U2 = 1.0f;
		public float V1 = 0.0f;
		public float V2 = 1.0f;
		
		
		public boolean alive = false;
		public float life = 0;
		
		public float coordX = 1000.0f;
		public float coordY = 1000.0f;
		
		public float size = 0.0f;
		
		public float width = 0.0f;
		public float halfWidth = 0.0f;
		public float height = 0.0f;
		public float halfHeight = 0.0f;
		
		public float moveX = 0.0f;
		public float moveY = 0.0f;
		
		public float rot = 0.0f;
		public float scale = 1.0f;
		
		public float red = 1.0f;
		public float green = 1.0f;
		public float blue = 1.0f;
		public float alpha = 1.0f;

		
		public Entity(Sprite src, float w, float h) {
			this.width = w;
			this.height = h;
			this.halfWidth = this.width / 2;
			this.halfHeight = this.height / 2;
			// size is the larger side, e.g. 20 by 32 gives 32; isHit uses it as the half-extent on
			// both axes.
			this.size = this.width;
			if (this.height>this.width) this.size = this.height;
			setImage(src);
			count++;
		}
				
		public void setImage(Sprite image) {
			// Stores the first vertex rather than the slot, so Grid.drawAll can pass index
			// straight to glDrawArrays.
			this.index = image.index * VERTS;
		}
		
		//draw
		public static void draw(Sprite image,float x,float y) {
			GL10 gl = Global.gl;
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPushMatrix();					
			// Adding half the sprite's size to x,y moves the origin from the given corner to the
			// sprite's centre, so any later scaling or rotation pivots there.
			gl.glTranslatef(image.sWidth / 2.0f + x, image.sHeight / 2.0f + y, 0);			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, image.index * VERTS, VERTS);
			gl.glPopMatrix();
		}
		
		public static void drawPart(Sprite image,float x,float y, float w, float h) {
			GL10 gl = Global.gl;
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPushMatrix();					
			gl.glTranslatef(image.sWidth / 2.0f + x, image.sHeight / 2.0f + y, 0);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, image.index * VERTS, VERTS);
			gl.glPopMatrix();
		}
		public static void drawUpsideDown(Sprite image,float x,float y) {
			GL10 gl = Global.gl;
			// Half alpha and a y scale of -1 draw a faded mirror image flipped about the sprite's
			// centre.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
			gl.glPushMatrix();					
			gl.glTranslatef(image.sWidth / 2.0f + x, image.sHeight / 2.0f + y, 0);
			gl.glScalef(1,-1,1);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, image.index * VERTS, VERTS);
			gl.glPopMatrix();
		}
		
		//draw
		public static void draw(Sprite image,float x,float y,float scale) {
			GL10 gl = Global.gl;
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPushMatrix();					
			gl.glTranslatef(image.sWidth / 2.0f + x, image.sHeight / 2.0f + y, 0);			
			gl.glScalef(scale, scale, 1.0f);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, image.index * VERTS, VERTS);
			gl.glPopMatrix();
		}
		
		//draw
		public static void draw(Sprite image,float x,float y,float angle,float red,float green,float blue,float alpha) {
			GL10 gl = Global.gl;
			gl.glColor4f(red, green, blue, alpha);
			gl.glPushMatrix();					
			gl.glTranslatef(image.sWidth / 2.0f + x, image.sHeight / 2.0f + y, 0);			
			// Rotation about the z axis in degrees, applied after the translate, so the sprite
			// turns in place.
			gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);			
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, image.index * VERTS, VERTS);
			gl.glPopMatrix();
		}
		
		public boolean isHit(float hitX,float hitY) {
		// Centre is coordX + halfWidth and coordY + halfHeight; with size 32 a point up to 32
		// units off on each axis counts, giving a box twice the larger side across.
		if ( Math.abs(this.coordX + this.halfWidth - hitX) <= this.size && Math.abs(this.coordY + this.halfHeight - hitY) <= this.size ) return true;	
			return false;
		}
		public boolean isHit(float hitX,float hitY,float boxWidth,float boxHeight) {
			// Same centre test, but with caller-supplied half-extents per axis.
			if ( Math.abs(this.coordX + this.halfWidth - hitX) <= boxWidth && Math.abs(this.coordY + this.halfHeight - hitY) <= boxHeight ) {
				return true;	
				}
			return false;
		}	
		
		public boolean isNear(float hitX,float hitY,float size) {
			// Like the first isHit, with a caller-chosen half-extent used on both axes.
			if ( Math.abs(this.coordX + this.halfWidth - hitX) <= size && Math.abs(this.coordY + this.halfHeight - hitY) <= size ) return true;	
			return false;
		}
		
		
	} // end entity
