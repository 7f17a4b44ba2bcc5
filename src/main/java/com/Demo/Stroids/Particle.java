package com.Demo.Stroids;

import javax.microedition.khronos.opengles.GL10;

public class Particle extends Entity {
	public static final int MAX_PARTICLES = 200;
	public static int Particles = 0;

	public Particle(Sprite img, float width, float height) {
		super(img, width, height);
		alive = false;
	}

	// Spawns a new particle moving in the given direction
	public static void Spawn(Particle[] particle, float originX, float originY,
			float angle, float colorRed, float colorGreen, float colorBlue) {

		// The array must hold at least MAX_PARTICLES constructed entries. At the cap the spawn is
		// dropped without notice.
		if (Particles < MAX_PARTICLES) {
			// Find the first available slot, acquire it and fill it
			for (int i = 0; i < MAX_PARTICLES; i++) {
				if (!particle[i].alive) {
					particle[i].alive = true;
					particle[i].coordX = originX;
					particle[i].coordY = originY;
					// rot stays in degrees for glRotatef, so it is stored before angle is
					// converted for the trig below.
					particle[i].rot = angle;
					angle = (float) Math.toRadians(angle);
					particle[i].moveX = ((float) Math.cos(angle) * 4);
					particle[i].moveY = ((float) Math.sin(angle) * 4);
					// Lifetime of 30 to 59.
					particle[i].life = Global.rand.nextInt(30) + 30;
					particle[i].red = colorRed;
					particle[i].green = colorGreen;
					particle[i].blue = colorBlue;
					particle[i].alpha = particle[i].life / 100;
					Particles++;
					break;
				}
			}
		}
	}

	public static void UpdateAll(Particle[] particle) {
		short i = 0, c = 0;
		if (Particles > 0) {
			while (i < MAX_PARTICLES) {
				if (particle[i].alive) {
					particle[i].coordX += particle[i].moveX * Global.deltaMod;
					particle[i].coordY += particle[i].moveY * Global.deltaMod;
					// Friction applies once per call and is not scaled by deltaMod. Speed 4
					// becomes 4 x 0.87^10, about 0.99, after ten updates.
					particle[i].moveX *= 0.87f;
					particle[i].moveY *= 0.87f;
					particle[i].life -= Global.deltaMod;
					particle[i].alpha = particle[i].life / 100;
					if (particle[i].life < 1) {
						// need to remove and set object to 1000,1000
						particle[i].coordX = 1000f;
						particle[i].coordY = 1000f;
						particle[i].alive = false;
						Particles--;
						// Offsets the c++ below, so a particle that just died is not counted among
						// the living.
						c--;
					}
					// Stop once every living particle has been visited
					c++;
					if (c == Particles)
						break;
				}
				i++;
			}
		}
	}

	public static void drawAll(Particle[] particles) {
		GL10 gl = Global.gl;
		float mScale;
		short i = 0, c = 0;
		while (i < MAX_PARTICLES) {
			if (particles[i].alive) {
				// Set our scale
				mScale = (30f / particles[i].life);
				gl.glColor4f(particles[i].red, particles[i].green,
						particles[i].blue, particles[i].alpha);
				gl.glPushMatrix(); // Start defining matrix

				// Make the rotation center of the particle in the middle rather
				// than the top left coord
				gl.glTranslatef((particles[i].halfWidth + particles[i].coordX),
						(particles[i].halfHeight + particles[i].coordY), 0.0f);
				// Set rotation
				gl.glRotatef(particles[i].rot + 90, 0, 0, 1.0f);
				// Set the scale
				gl.glScalef(mScale, mScale, 1);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, particles[i].index, VERTS);
				gl.glPopMatrix();
				c++;
				// Make sure we don't go over the amount of particles alive
				if (c == Particles)
					break;
			}
			i++;
		}

	}

}
