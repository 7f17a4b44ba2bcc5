package com.Demo.Stroids;

class Sprite {

	// Sprite data
	public int index;
	public float texWidth, texHeight; // Size of texture
	public float sWidth, sHeight; // Size of the object
	public float X, Y; // Position of the sprite in the texture
	public float width, height; // Width and height of the sprite in the texture

	public Sprite(imgData texture, float dx, float dy, float dw, float dh, float dsw,
			float dsh) {
		// Set our sprite data
		index = Image.index_counter;
		Image.index_counter++;
		X = dx;
		Y = dy;
		width = dw;
		height = dh;
		texWidth = texture.getWidth();
		texHeight = texture.getHeight();
		sWidth = dsw;
		sHeight = dsh;

		// Define the half width and height
		float hw = (sWidth / 2);
		float hh = (sHeight / 2);
		// Put our vertices into the buffer, centered on the origin
		Image.atlasVertexBuffer.put(-hw);
		Image.atlasVertexBuffer.put(hh); // x0
		Image.atlasVertexBuffer.put(0f);
		Image.atlasVertexBuffer.put(hw);
		Image.atlasVertexBuffer.put(hh); // x1
		Image.atlasVertexBuffer.put(0f);
		Image.atlasVertexBuffer.put(-hw);
		Image.atlasVertexBuffer.put(-hh); // x2
		Image.atlasVertexBuffer.put(0f);
		Image.atlasVertexBuffer.put(hw);
		Image.atlasVertexBuffer.put(-hh); // x3
		Image.atlasVertexBuffer.put(0f);

		// Put our texture coordinates mapped into the buffer
		float U1 = (1f / texWidth * X);
		// The -1 puts the far edge at the start of the cell's last texel. For X=128, width=32 on a
		// 512-wide texture, U1=0.25 and U2=159/512.
		float U2 = (1f / texWidth * (X + width - 1));
		float V1 = (1f / texHeight * Y);
		float V2 = (1f / texHeight * (Y + height - 1));
		// Texture pairs follow the same vertex order as the positions above and must stay in step
		// with them.
		Image.atlasTexBuffer.put(U1);
		Image.atlasTexBuffer.put(V2); // t0
		Image.atlasTexBuffer.put(U2);
		Image.atlasTexBuffer.put(V2); // t1
		Image.atlasTexBuffer.put(U1);
		Image.atlasTexBuffer.put(V1); // t2
		Image.atlasTexBuffer.put(U2);
		Image.atlasTexBuffer.put(V1); // t3

	}

}
