package com.dratatec.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import com.dratatec.engine.OwnActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes of the logical canvas (getWidth/getHeight) and of the device screen in pixels
 * (getWidthScreen/getHeightScreen), and image and font loading from the assets.
 */
public class GraphicUtilities {

	private static GraphicUtilities instance;

	private OwnActivity activity;
	private int width, height;
	private TextPaint paint = new TextPaint();

	private GraphicUtilities(OwnActivity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	public static void initializeGraphics(OwnActivity activity, int wCanvas, int hCanvas) {
		instance = new GraphicUtilities(activity, wCanvas, hCanvas);
	}

	public static GraphicUtilities getInstance() {
		return instance;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidthScreen() {
		return activity.getWidthScreen();
	}

	public int getHeightScreen() {
		return activity.getHeightScreen();
	}

	/**
	 * Decodes an image asset (e.g. "ui/button.png") unscaled; null when there is no path or no
	 * such asset.
	 */
	public Bitmap loadImage(String path) {
		if (path == null) {
			return null;
		}
		try {
			InputStream in = activity.getAssets().open(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			Log.e("GraphicUtilities", "image asset not found: " + path);
			return null;
		}
	}

	public Typeface loadTypeface(String path) {
		return Typeface.createFromAsset(activity.getAssets(), path);
	}

	public int getTextLength(String text, int fontSize, Typeface typeface) {
		synchronized (paint) {
			paint.setTypeface(typeface);
			paint.setTextSize(fontSize);
			return (int) paint.measureText(text);
		}
	}

	/**
	 * The pixels of any image, also of one made from a bitmap (which has no path to load).
	 */
	private Bitmap bitmapOf(OwnImage image) {
		return OwnGLTexturePool.getInstance().getBitmap(image.textureNumber);
	}

	public OwnImage flipHorizontal(OwnImage image) {
		Bitmap bitmap = bitmapOf(image);
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return new OwnImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
	}

	public OwnImage createScaledImage(OwnImage image, float scale) {
		Bitmap bitmap = bitmapOf(image);
		return new OwnImage(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true));
	}

	/**
	 * Draws images[i] at (xs[i], ys[i]) on a width x height image, the first one lowest.
	 */
	public OwnImage mergeImage(OwnImage[] images, int[] xs, int[] ys, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		for (int i = 0; i < images.length; i++) {
			canvas.drawBitmap(bitmapOf(images[i]), xs[i], ys[i], null);
		}
		return new OwnImage(result);
	}
}
