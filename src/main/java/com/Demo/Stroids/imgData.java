package com.Demo.Stroids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

//Loads one drawable into the next texture name that Image generated
public class imgData {
	public static int textureCount = 0; // Texture names used so far
	private int textureID;
	private int width, height; // Size of the texture in pixels

	public imgData(GL10 gl, Context context, int[] texture, int resID) {
		// Keep the drawable's own pixel size, since sprites are cut at its pixel positions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resID, options);
		// Take the next generated texture name and load the bitmap into it
		textureID = texture[textureCount];
		textureCount++;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// OpenGL holds its own copy now
		bitmap.recycle();
		Log.d("STROIDS", "imgData - Texture " + textureID + " loaded, " + width + "x" + height
				+ Global.getTime());
	}

	public int getTexture() {
		return textureID;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
