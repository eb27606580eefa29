package com.dratatec.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.TextPaint;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.graphics.text.AttribVariable;
import com.dratatec.engine.graphics.text.programs.SpriteProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Draws on the GL thread, each call at once (so a scissor set around it applies), with depth test
 * and blending on. Coordinates are logical pixels, projected by
 * OwnGameController.Instance.mProjectionViewMatrix; a larger z is in front.
 * A quad's colour multiplies the texel and its tint is added to it.
 */
public class OwnGraphics {

	private static OwnGraphics instance;

	// Text bitmaps kept uploaded, least recently drawn dropped first.
	private static final int TEXT_CACHE_SIZE = 200;
	private static final int TEXT_PAD = 2;

	private SpriteProgram program;
	private int mvpHandle, textureHandle;
	private int whiteTexture;

	private FloatBuffer quadVertices = newBuffer(12);
	private FloatBuffer quadUvs = newBuffer(8);
	private FloatBuffer fullUvs = newBuffer(8);
	private float[] quad = new float[12];

	private TextPaint textPaint = new TextPaint();
	// text key -> {GL name, width, height, baseline from the top}
	private LinkedHashMap<String, int[]> textTextures = new LinkedHashMap<String, int[]>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, int[]> eldest) {
			if (size() > TEXT_CACHE_SIZE) {
				GLES20.glDeleteTextures(1, new int[]{eldest.getValue()[0]}, 0);
				return true;
			}
			return false;
		}
	};

	private OwnGraphics() {
		fullUvs.put(new float[]{0, 0, 0, 1, 1, 1, 1, 0});
		((Buffer) fullUvs).position(0);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
	}

	/**
	 * Called from OwnGameController.onSurfaceCreated, i.e. once for every new GL context: it (re)builds
	 * the shader and the GL state, and lets every texture be uploaded again.
	 */
	public static OwnGraphics getInstance() {
		if (instance == null) {
			instance = new OwnGraphics();
		}
		instance.initGL();
		return instance;
	}

	private void initGL() {
		program = new SpriteProgram();
		program.init();
		mvpHandle = GLES20.glGetUniformLocation(program.getHandle(), "u_MVPMatrix");
		textureHandle = GLES20.glGetUniformLocation(program.getHandle(), "u_Texture");

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		OwnGLTexturePool.getInstance().contextLost();
		textTextures.clear();
		Bitmap white = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		whiteTexture = OwnGLTexturePool.upload(white);
		white.recycle();
	}

	private static FloatBuffer newBuffer(int floats) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(floats * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		return byteBuf.asFloatBuffer();
	}

	private void setQuad(float x, float y, float z, float w, float h) {
		quad[0] = x;     quad[1] = y;     quad[2] = z;
		quad[3] = x;     quad[4] = y + h; quad[5] = z;
		quad[6] = x + w; quad[7] = y + h; quad[8] = z;
		quad[9] = x + w; quad[10] = y;    quad[11] = z;
		quadVertices.put(quad);
		((Buffer) quadVertices).position(0);
	}

	private void draw(int glName, FloatBuffer vertices, FloatBuffer uvs, float r, float g, float b, float a, float tr, float tg, float tb, boolean smooth) {
		GLES20.glUseProgram(program.getHandle());
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glName);
		int filter = smooth ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
		GLES20.glUniform1i(textureHandle, 0);
		GLES20.glUniformMatrix4fv(mvpHandle, 1, false, OwnGameController.Instance.mProjectionViewMatrix, 0);

		int position = AttribVariable.A_Position.getLocation();
		int texCoordinate = AttribVariable.A_TexCoordinate.getLocation();
		GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertices);
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glVertexAttribPointer(texCoordinate, 2, GLES20.GL_FLOAT, false, 0, uvs);
		GLES20.glEnableVertexAttribArray(texCoordinate);
		// Colour and tint are the same for the whole quad.
		GLES20.glDisableVertexAttribArray(AttribVariable.A_Color.getLocation());
		GLES20.glVertexAttrib4f(AttribVariable.A_Color.getLocation(), r, g, b, a);
		GLES20.glDisableVertexAttribArray(AttribVariable.A_Tint.getLocation());
		GLES20.glVertexAttrib3f(AttribVariable.A_Tint.getLocation(), tr, tg, tb);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
		OwnGameController.DRAWCALL++;
	}

	/**
	 * @param vertexBuffer - 4 x (x, y, z): top-left, bottom-left, bottom-right, top-right
	 * @param uvBuffer - 4 x (u, v), v = 0 at the top of the image
	 * @param colorBuffer - r, g, b, a multiplied with the texel
	 * @param tintBuffer - r, g, b added to the texel
	 */
	public void drawImage(int texture, FloatBuffer vertexBuffer, FloatBuffer uvBuffer, FloatBuffer colorBuffer, FloatBuffer tintBuffer, boolean smooth) {
		draw(OwnGLTexturePool.getInstance().getGLName(texture), vertexBuffer, uvBuffer, colorBuffer.get(0), colorBuffer.get(1), colorBuffer.get(2), colorBuffer.get(3), tintBuffer.get(0), tintBuffer.get(1), tintBuffer.get(2), smooth);
	}

	/**
	 * Draws a batch of quads of one texture. Each float[] holds 27 values: the 12 vertex values, the
	 * 8 uv values (as drawImage), the 4 colour and the 3 tint values.
	 */
	public void drawImageBatch(int texture, boolean smooth, LinkedList<float[]> quads) {
		int glName = OwnGLTexturePool.getInstance().getGLName(texture);
		for (float[] q : quads) {
			quadVertices.put(q, 0, 12);
			((Buffer) quadVertices).position(0);
			quadUvs.put(q, 12, 8);
			((Buffer) quadUvs).position(0);
			draw(glName, quadVertices, quadUvs, q[20], q[21], q[22], q[23], q[24], q[25], q[26], smooth);
		}
	}

	/**
	 * Draws a solid rectangle.
	 * @param color - 0xRRGGBB (the alpha byte is not used)
	 */
	public void fillRect(int x, int y, float z, int w, int h, int color) {
		setQuad(x, y, z, w, h);
		draw(whiteTexture, quadVertices, fullUvs, Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f, 0, 0, 0, false);
	}

	/**
	 * Draws one line of text as Canvas.drawText would, with the same width as TextPaint.measureText.
	 * @param x - left of the text
	 * @param y - baseline
	 * @param color - 0xRRGGBB (the alpha byte is not used)
	 * @param alpha - 0..255
	 */
	public void drawString(String text, Typeface typeface, int x, int y, int color, int fontSize, int alpha, float z) {
		String key = System.identityHashCode(typeface) + "/" + fontSize + "/" + text;
		int[] info = textTextures.get(key);
		if (info == null) {
			textPaint.setTypeface(typeface);
			textPaint.setTextSize(fontSize);
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			int baseline = TEXT_PAD + (int) Math.ceil(-metrics.ascent);
			int w = (int) Math.ceil(textPaint.measureText(text)) + 2 * TEXT_PAD;
			int h = baseline + (int) Math.ceil(metrics.descent) + TEXT_PAD;
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(text, TEXT_PAD, baseline, textPaint);
			info = new int[]{OwnGLTexturePool.upload(bitmap), w, h, baseline};
			bitmap.recycle();
			textTextures.put(key, info);
		}
		setQuad(x - TEXT_PAD, y - info[3], z, info[1], info[2]);
		draw(info[0], quadVertices, fullUvs, Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, alpha / 255f, 0, 0, 0, true);
	}
}
