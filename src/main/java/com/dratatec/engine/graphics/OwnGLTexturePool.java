package com.dratatec.engine.graphics;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands out texture numbers with the image size ({texture number, width, height}) on any thread;
 * the bitmap is uploaded to GL the first time OwnGraphics draws it, on the GL thread.
 * Images loaded by path are cached by path and, once uploaded, reloaded from it after the GL
 * context is lost; bitmaps put in the pool are kept for that.
 */
public class OwnGLTexturePool {

	private static OwnGLTexturePool instance;

	private static class Texture {
		String path;
		Bitmap bitmap;
		int glName;
	}

	private HashMap<String, int[]> infos = new HashMap<String, int[]>();
	// index + 1 is the texture number
	private ArrayList<Texture> textures = new ArrayList<Texture>();

	public static synchronized OwnGLTexturePool getInstance() {
		if (instance == null) {
			instance = new OwnGLTexturePool();
		}
		return instance;
	}

	public synchronized int[] loadTexture(String path) {
		int[] info = infos.get(path);
		if (info == null) {
			info = add(path, path, GraphicUtilities.getInstance().loadImage(path));
		}
		return info;
	}

	public synchronized int[] putToPool(String key, Bitmap bitmap) {
		return add(key, null, bitmap);
	}

	private int[] add(String key, String path, Bitmap bitmap) {
		Texture texture = new Texture();
		texture.path = path;
		texture.bitmap = bitmap;
		textures.add(texture);
		int[] info = new int[]{textures.size(), bitmap.getWidth(), bitmap.getHeight()};
		infos.put(key, info);
		return info;
	}

	/**
	 * The bitmap of a texture number: the one kept, or the image loaded again from its path.
	 */
	synchronized Bitmap getBitmap(int number) {
		Texture texture = textures.get(number - 1);
		return texture.bitmap != null ? texture.bitmap : GraphicUtilities.getInstance().loadImage(texture.path);
	}

	/**
	 * GL thread: the GL name of a texture number, uploading the bitmap the first time.
	 */
	synchronized int getGLName(int number) {
		Texture texture = textures.get(number - 1);
		if (texture.glName == 0) {
			texture.glName = upload(getBitmap(number));
			if (texture.path != null) {
				texture.bitmap = null;
			}
		}
		return texture.glName;
	}

	/**
	 * GL thread: a new GL context has no textures, so each is uploaded again when next drawn.
	 */
	synchronized void contextLost() {
		for (Texture texture : textures) {
			texture.glName = 0;
		}
	}

	static int upload(Bitmap bitmap) {
		int[] names = new int[1];
		GLES20.glGenTextures(1, names, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, names[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return names[0];
	}
}
