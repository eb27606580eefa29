package com.dratatec.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Image drawn as a textured quad.
 */
public class OwnImage
{
	/**
	 * Shared, static map from an integer key to lists of float arrays; it is not read or written
	 * anywhere in this class.
	 */
	public static HashMap<Integer, LinkedList<float[]>> listToDraw = new HashMap<Integer, LinkedList<float[]>>();
	/**
	 * Incremented on each Bitmap construction, so every pooled bitmap gets its own key ("anykey0",
	 * "anykey1", ...).
	 */
	private static int ID = 0;

	/**
	 * Simple optimization, disabled by default.
	 * When enabled, the source-rectangle paint with a smoothing flag
	 * keeps the current tint and color instead of setting them.
	 */
	public boolean enableSimpleOptimize = false;
	
	/**
	 * Store info for image vertex buffer source.
	 * Format:
	 * [ X, Y, Z,
	 * 	 X, Y + h, Z,
	 * 	 X + w, Y + h, Z,
	 * 	 X + w, Y, Z]
	 */
	protected float [] vertices;

	/**
	 * Store info for image color buffer source.
	 * Format:
	 * [RED, GREEN, BLUE, ALPHA]
	 */
	protected float [] rgba;
	
	/**
	 * Store info for image tint buffer source.
	 * Format:
	 * [RED, GREEN, BLUE]
	 */
	protected float [] tint;

	/**
	 * Store info for image uv buffer source.
	 * Format:
	 * [x,y, x,y, x,y, x,y]
	 */
	protected float [] uvs;

	protected FloatBuffer vertexBuffer;
	protected FloatBuffer colorBuffer;
	protected FloatBuffer tintBuffer;
	protected FloatBuffer uvBuffer;

	protected int width;
	protected int height;
	protected String path;

    protected int textureNumber;
    
    /**
     * <html><p>Create image using image file path.</p></html>
     * @param path - path to image
     */
	public OwnImage(String path) {
		this.path = path;
		initImage(OwnGLTexturePool.getInstance().loadTexture(path));
	}

	/**
	 * <html><p>Create image using image file path and size.</p></html>
	 * @param path - path to image
	 * @param width - width of image
	 * @param height - height of image
	 */
	public OwnImage(String path, int width, int height) {
		// The bitmap constructor builds the quad from the bitmap's own size. Width and height are
		// overwritten afterwards, so the new size takes effect only when a paint method rebuilds
		// the vertices.
		this(GraphicUtilities.getInstance().loadImage(path));
		this.path = path;
		this.width = width;
		this.height = height;
	}

	/**
	 * <html><p>Create image using bitmap.</p></html>
	 * @param bitmap - bitmap source
	 */
	public OwnImage(Bitmap bitmap) {
		initImage(OwnGLTexturePool.getInstance().putToPool("anykey" + ID++, bitmap));
	}
	
	/**
	 * <html><p>Create image using texture info from the texture pool.</p></html>
	 * @param path - path of the image
	 * @param textureInfo - [texture number, width, height]
	 */
	public OwnImage(String path, int [] textureInfo) {
		this.path = path;
		initImage(textureInfo);
	}
	
	/**
	 * textureInfo must hold at least three entries: texture number, width, height.
	 */
	private void initImage(int[] textureInfo) {
		textureNumber = textureInfo[0];
        width = textureInfo[1];
        height = textureInfo[2];
		rgba = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
		tint = new float[]{0.0f, 0.0f, 0.0f};
		// rgba and tint must exist before this call because setVertexBuffer copies both into their
		// buffers.
		setVertexBuffer();
		setUvBuffer();
    }
	
	protected void setUvBuffer() {
		uvs = new float[]{0, 0,
                		  0, 1,
                		  1, 1,
                		  1, 0};
		// Four bytes per float, so the eight UV floats take 32 bytes. A direct buffer in native
		// byte order lets OpenGL read the data as it is.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(uvs.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		uvBuffer = byteBuf.asFloatBuffer();
		// put leaves the position at the end. It is reset next so the reader starts at the first
		// float.
		uvBuffer.put(uvs);
		((Buffer) uvBuffer).position(0);
	}
	
	protected void setVertexBuffer() {
		// Corner order is top-left, bottom-left, bottom-right, top-right, matching the UV order
		// above. Every paint method keeps this order.
		vertices = new float[]{0, 0, 0,
							   0, getHeight(), 0,
							   getWidth(), getHeight(), 0,
							   getWidth(), 0, 0};
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		
		byteBuf = ByteBuffer.allocateDirect(rgba.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(rgba);
		((Buffer) colorBuffer).position(0);

		byteBuf = ByteBuffer.allocateDirect(tint.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		tintBuffer = byteBuf.asFloatBuffer();
		tintBuffer.put(tint);
		((Buffer) tintBuffer).position(0);
	}

	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param depth - depth position
	 */
    public void paint(OwnGraphics g, int x, int y, float depth) {
		// This paint forces full opacity but leaves rgba[0..2] and tint as the last call set them,
		// so an earlier color and tint carry over.
		boolean needRedraw = false;
    	
    	// The color buffer is rebuilt only when alpha actually changes, which avoids a new direct
    	// buffer each frame.
    	if (rgba[3] != 1.0f) {
			rgba[3] = 1.0f;
			needRedraw = true;
		}
		
		resetUvBuffer(0, 0, getWidth(), getHeight());
		// Unscaled and unrotated, so width and height come straight from the image.
		resetVertexBuffer(x, y, depth, needRedraw);
        
		g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, true);
    }
	
	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param tintR - tint red
	 * @param tintG - tint green
	 * @param tintB - tint blue
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float tintR, float tintG, float tintB, float depth) {
		tint[0] = tintR;
		tint[1] = tintG;
		tint[2] = tintB;
		
		// Color is reset to white so only the tint and alpha change the result.
		rgba[0] = 1.0f;
		rgba[1] = 1.0f;
		rgba[2] = 1.0f;
		// Alpha 0..255 maps to 0..1; for example, 128 gives about 0.502. Multiplying by 1.0f first
		// keeps the division in float.
		rgba[3] = (alpha * 1.0f/255.0f);

		resetUvBuffer(0, 0, getWidth(), getHeight());
		resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, depth);
            
        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, true);
    }
	
	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param tintR - tint red
	 * @param tintG - tint green
	 * @param tintB - tint blue
	 * @param colorR - red [0.0f...1.0f]
	 * @param colorG - green [0.0f...1.0f]
	 * @param colorB - blue [0.0f...1.0f]
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float tintR, float tintG, float tintB, float colorR, float colorG, float colorB, float depth) {
		tint[0] = tintR;
		tint[1] = tintG;
		tint[2] = tintB;
		
		rgba[0] = colorR;
		rgba[1] = colorG;
		rgba[2] = colorB;
		rgba[3] = (alpha * 1.0f/255.0f);

		resetUvBuffer(0, 0, getWidth(), getHeight());
		resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, depth);
            
        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, true);
    }

	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param tintR - tint red
	 * @param tintG - tint green
	 * @param tintB - tint blue
	 * @param colorR - red [0.0f...1.0f]
	 * @param colorG - green [0.0f...1.0f]
	 * @param colorB - blue [0.0f...1.0f] 
	 * @param smooth - smoothing flag
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float tintR, float tintG, float tintB, float colorR, float colorG, float colorB, boolean smooth, float depth) {
		tint[0] = tintR;
		tint[1] = tintG;
		tint[2] = tintB;
		
		rgba[0] = colorR;
		rgba[1] = colorG;
		rgba[2] = colorB;
		rgba[3] = (alpha * 1.0f/255.0f);

		resetUvBuffer(0, 0, getWidth(), getHeight());
		resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, depth);
            
        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, smooth);
    }

	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param tintR - red [0.0f...1.0f]
	 * @param tintG - green [0.0f...1.0f]
	 * @param tintB - blue [0.0f...1.0f] 
	 * @param smooth - smoothing flag
	 * @param srcX - source x
	 * @param srcY - source y
	 * @param srcWidth - source width
	 * @param srcHeight - source height
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float tintR, float tintG, float tintB, boolean smooth, int srcX, int srcY, int srcWidth, int srcHeight, float depth) {		
		// In this mode tint, rgba and the alpha argument are ignored, and the color and tint
		// buffers are not rebuilt. The previous call's color, tint and alpha apply.
		if(enableSimpleOptimize) {
			resetUvBuffer(srcX, srcY, srcWidth, srcHeight);
			resetVertexBufferOptimized(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, srcX, srcY, srcWidth, srcHeight, depth);
		} else {
			tint[0] = tintR;
			tint[1] = tintG;
			tint[2] = tintB;
			
			rgba[0] = 1.0f;
			rgba[1] = 1.0f;
			rgba[2] = 1.0f;
			rgba[3] = (alpha * 1.0f/255.0f);
	
			resetUvBuffer(srcX, srcY, srcWidth, srcHeight);
			resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, srcX, srcY, srcWidth, srcHeight, depth);
		}
        
        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, smooth);
	}
	
	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param tintR - red [0.0f...1.0f]
	 * @param tintG - green [0.0f...1.0f]
	 * @param tintB - blue [0.0f...1.0f] 
	 * @param srcX - source x
	 * @param srcY - source y
	 * @param srcWidth - source width
	 * @param srcHeight - source height	
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float tintR, float tintG, float tintB, int srcX, int srcY, int srcWidth, int srcHeight, float depth) {		
		tint[0] = tintR;
		tint[1] = tintG;
		tint[2] = tintB;
		
		rgba[0] = 1.0f;
		rgba[1] = 1.0f;
		rgba[2] = 1.0f;
		rgba[3] = (alpha * 1.0f/255.0f);

		resetUvBuffer(srcX, srcY, srcWidth, srcHeight);
		resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, srcX, srcY, srcWidth, srcHeight, depth);

        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, true);
	}
	
	/**
	 * <html><p>Default paint method.</p></html>
	 * @param g - graphics
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param scaleX - scale X
	 * @param scaleY - scale Y
	 * @param originX - origin X
	 * @param originY - origin Y
	 * @param angle - angle of rotation
	 * @param pivotX - pivot x
	 * @param pivotY - pivot y
	 * @param alpha - alpha [0...255]
	 * @param depth - depth position
	 */
	public void paint(OwnGraphics g, int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int alpha, float depth) {		
		// Tint is not touched, so whatever tint the last paint set stays in effect.
		rgba[0] = 1.0f;
		rgba[1] = 1.0f;
		rgba[2] = 1.0f;
		rgba[3] = (alpha * 1.0f/255.0f);

		resetUvBuffer(0, 0, getWidth(), getHeight());
		resetVertexBuffer(x, y, scaleX, scaleY, originX, originY, angle, pivotX, pivotY, depth);

        g.drawImage(textureNumber, vertexBuffer, uvBuffer, colorBuffer, tintBuffer, true);
	}
	
	/**
	 * A negative srcWidth or srcHeight selects the full image. U runs from srcX/width to
	 * (srcX + srcWidth)/width; with width 200, srcX 50 and srcWidth 100 that is 0.25 to 0.75. A
	 * zero width or height gives infinite or NaN coordinates.
	 */
	protected void resetUvBuffer(int srcX, int srcY, int srcWidth, int srcHeight) {
		srcWidth = srcWidth < 0? getWidth() : srcWidth;
		srcHeight = srcHeight < 0? getHeight() : srcHeight;
		
		float []newUvs;
		
		// texture buffer
		newUvs = new float[]{srcX*1.f/getWidth(), srcY*1.f/getHeight(),
			  				srcX*1.f/getWidth(), (srcY + srcHeight)*1.f/getHeight(),
			  				(srcX + srcWidth)*1.f/getWidth(), (srcY + srcHeight)*1.f/getHeight(),
			  				(srcX + srcWidth)*1.f/getWidth(), srcY*1.f/getHeight()};

		// Exact float comparison against the last uploaded UVs. NaN never compares equal, so NaN
		// coordinates force a rebuild on every call.
		boolean needRedraw = false;
		for(int i = 0; i < newUvs.length; i ++) {
			if(uvs[i] != newUvs[i]) {
				needRedraw = true;
				break;
			}
		}
		
		if(needRedraw) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(newUvs.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			uvBuffer = byteBuf.asFloatBuffer();
			uvBuffer.put(newUvs);
			((Buffer) uvBuffer).position(0);
			
			// uvs is replaced only together with uvBuffer, keeping the two in step for the next
			// comparison.
			uvs = newUvs;
		}
	}
	
	/**
	 * Same geometry as the source-rectangle resetVertexBuffer, but the color and tint buffers are
	 * left as they are.
	 */
	protected void resetVertexBufferOptimized(int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int srcX, int srcY, int srcWidth, int srcHeight, float depth) {
		srcWidth = srcWidth < 0? getWidth() : srcWidth;
		srcHeight = srcHeight < 0? getHeight() : srcHeight;
		
		// Each edge is scaled about the origin, then shifted by the source offset. With originX
		// 10, scaleX 2, srcX 0 and srcWidth 50: xMin = -10 and xMax = 90, a quad 100 wide. yMin
		// holds the lower edge and yMax the upper one.
		float xMin = -originX * scaleX + originX + srcX;
		float xMax = (-originX + srcWidth) * scaleX + originX + srcX;
		float yMin = (-originY + srcHeight) * scaleY + originY + srcY;
		float yMax = -originY * scaleY + originY + srcY;
		
		// XY vectors
		PointF v0 = new PointF(xMin, yMax);
		// Corners follow the same top-left, bottom-left, bottom-right, top-right order as the UVs.
		PointF v1 = new PointF(xMin, yMin);
		PointF v2 = new PointF(xMax, yMin);
		PointF v3 = new PointF(xMax, yMax);
		
		// trig
		float sin = OwnSinTable.getTable().getSine(angle);
        // angle is passed as an int straight to the table lookups.
        float cos = OwnSinTable.getTable().getCos(angle);
        
        // apply rotation around the pivot
        float dx0 = v0.x - pivotX, dy0 = v0.y - pivotY;
        // Offsets are taken first so the y line still uses the unrotated x. This is the standard
        // 2D rotation: with sin 1 and cos 0, an offset of (10, 0) becomes (0, 10).
        v0.x = dx0 * cos - dy0 * sin + pivotX;
        v0.y = dx0 * sin + dy0 * cos + pivotY;
        
        float dx1 = v1.x - pivotX, dy1 = v1.y - pivotY;
        v1.x = dx1 * cos - dy1 * sin + pivotX;
        v1.y = dx1 * sin + dy1 * cos + pivotY;

        float dx2 = v2.x - pivotX, dy2 = v2.y - pivotY;
        v2.x = dx2 * cos - dy2 * sin + pivotX;
        v2.y = dx2 * sin + dy2 * cos + pivotY;

        float dx3 = v3.x - pivotX, dy3 = v3.y - pivotY;
        v3.x = dx3 * cos - dy3 * sin + pivotX;
        v3.y = dx3 * sin + dy3 * cos + pivotY;
        
        // apply position
        v0.x += x;
        // Translation comes after rotation, so pivotX and pivotY are measured in the quad's local
        // space, not on screen.
        v0.y += y;
        
        v1.x += x;
        v1.y += y;

        v2.x += x;
        v2.y += y;

        v3.x += x;
        v3.y += y;
		
		float []verts;
        
		// vertex buffer
		verts = new float[]{v0.x,v0.y, depth,
							v1.x,v1.y, depth,
							v2.x,v2.y, depth,
		   					v3.x,v3.y, depth};
		
		// vertices always holds 12 floats (four corners of x, y, depth), so the index stays in
		// range.
		boolean needRedraw = false;
		for(int i = 0; i < verts.length; i ++) {
			if(vertices[i] != verts[i]) {
				needRedraw = true;
				break;
			}
		}
		
		if(needRedraw) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(verts.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(verts);
			((Buffer) vertexBuffer).position(0);
			
			vertices = verts;
		}
	}

	protected void resetVertexBuffer(int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, float depth) {
		// Same scaling as the optimized version, using the full image size and no source offset.
		float xMin = -originX * scaleX + originX;
		float xMax = (-originX + getWidth()) * scaleX + originX;
		float yMin = (-originY + getHeight()) * scaleY + originY;
		float yMax = -originY * scaleY + originY;
		
		// XY vectors
		PointF v0 = new PointF(xMin, yMax);
		PointF v1 = new PointF(xMin, yMin);
		PointF v2 = new PointF(xMax, yMin);
		PointF v3 = new PointF(xMax, yMax);
		
		// trig
		float sin = OwnSinTable.getTable().getSine(angle);
        float cos = OwnSinTable.getTable().getCos(angle);
        
        // apply rotation around the pivot
        float dx0 = v0.x - pivotX, dy0 = v0.y - pivotY;
        v0.x = dx0 * cos - dy0 * sin + pivotX;
        v0.y = dx0 * sin + dy0 * cos + pivotY;
        
        float dx1 = v1.x - pivotX, dy1 = v1.y - pivotY;
        v1.x = dx1 * cos - dy1 * sin + pivotX;
        v1.y = dx1 * sin + dy1 * cos + pivotY;

        float dx2 = v2.x - pivotX, dy2 = v2.y - pivotY;
        v2.x = dx2 * cos - dy2 * sin + pivotX;
        v2.y = dx2 * sin + dy2 * cos + pivotY;

        float dx3 = v3.x - pivotX, dy3 = v3.y - pivotY;
        v3.x = dx3 * cos - dy3 * sin + pivotX;
        v3.y = dx3 * sin + dy3 * cos + pivotY;
        
        // apply position
        v0.x += x;
        v0.y += y;
        
        v1.x += x;
        v1.y += y;

        v2.x += x;
        v2.y += y;

        v3.x += x;
        v3.y += y;
		
		float []verts;
        
		// vertex buffer
		verts = new float[]{v0.x,v0.y, depth,
							v1.x,v1.y, depth,
							v2.x,v2.y, depth,
		   					v3.x,v3.y, depth};
		
		boolean needRedraw = false;
		for(int i = 0; i < verts.length; i ++) {
			if(vertices[i] != verts[i]) {
				needRedraw = true;
				break;
			}
		}
		
		if(needRedraw) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(verts.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(verts);
			((Buffer) vertexBuffer).position(0);
			
			vertices = verts;
		}
		
		// Color and tint buffers are rebuilt on every call because callers change rgba and tint
		// just before.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(rgba.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(rgba);
		((Buffer) colorBuffer).position(0);

		byteBuf = ByteBuffer.allocateDirect(tint.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		tintBuffer = byteBuf.asFloatBuffer();
		tintBuffer.put(tint);
		((Buffer) tintBuffer).position(0);
	}
	
	/**
	 * Source-rectangle variant: a negative srcWidth or srcHeight means the full image, and the
	 * quad is offset by srcX and srcY before rotation.
	 */
	protected void resetVertexBuffer(int x, int y, float scaleX, float scaleY, int originX, int originY, int angle, int pivotX, int pivotY, int srcX, int srcY, int srcWidth, int srcHeight, float depth) {
		srcWidth = srcWidth < 0? getWidth() : srcWidth;
		srcHeight = srcHeight < 0? getHeight() : srcHeight;
		
		float xMin = -originX * scaleX + originX + srcX;
		float xMax = (-originX + srcWidth) * scaleX + originX + srcX;
		float yMin = (-originY + srcHeight) * scaleY + originY + srcY;
		float yMax = -originY * scaleY + originY + srcY;
		
		// XY vectors
		PointF v0 = new PointF(xMin, yMax);
		PointF v1 = new PointF(xMin, yMin);
		PointF v2 = new PointF(xMax, yMin);
		PointF v3 = new PointF(xMax, yMax);
		
		// trig
		float sin = OwnSinTable.getTable().getSine(angle);
        float cos = OwnSinTable.getTable().getCos(angle);
        
        // apply rotation around the pivot
        float dx0 = v0.x - pivotX, dy0 = v0.y - pivotY;
        v0.x = dx0 * cos - dy0 * sin + pivotX;
        v0.y = dx0 * sin + dy0 * cos + pivotY;
        
        float dx1 = v1.x - pivotX, dy1 = v1.y - pivotY;
        v1.x = dx1 * cos - dy1 * sin + pivotX;
        v1.y = dx1 * sin + dy1 * cos + pivotY;

        float dx2 = v2.x - pivotX, dy2 = v2.y - pivotY;
        v2.x = dx2 * cos - dy2 * sin + pivotX;
        v2.y = dx2 * sin + dy2 * cos + pivotY;

        float dx3 = v3.x - pivotX, dy3 = v3.y - pivotY;
        v3.x = dx3 * cos - dy3 * sin + pivotX;
        v3.y = dx3 * sin + dy3 * cos + pivotY;
        
        // apply position
        v0.x += x;
        v0.y += y;
        
        v1.x += x;
        v1.y += y;

        v2.x += x;
        v2.y += y;

        v3.x += x;
        v3.y += y;
		
		float []verts;
        
		// vertex buffer
		verts = new float[]{v0.x,v0.y, depth,
							v1.x,v1.y, depth,
							v2.x,v2.y, depth,
		   					v3.x,v3.y, depth};

		boolean needRedraw = false;
		for(int i = 0; i < verts.length; i ++) {
			if(vertices[i] != verts[i]) {
				needRedraw = true;
				break;
			}
		}
		
		if(needRedraw) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(verts.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(verts);
			((Buffer) vertexBuffer).position(0);
			
			vertices = verts;
		}
		
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(rgba.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(rgba);
		((Buffer) colorBuffer).position(0);

		byteBuf = ByteBuffer.allocateDirect(tint.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		tintBuffer = byteBuf.asFloatBuffer();
		tintBuffer.put(tint);
		((Buffer) tintBuffer).position(0);
	}
	
	/**
	 * Rebuilds the vertex buffer when the position changed,
	 * and the color buffer when needRedraw is set.
	 */
	protected void resetVertexBuffer(int x, int y, float depth, boolean needRedraw) {
		// Plain quad at (x, y) with the image's own size and the same depth on every corner.
		float []newVertices = new float[]{x + 0, y + 0, depth,
				  				  x + 0, y + getHeight(), depth,
				  				  x + getWidth(), y + getHeight(), depth,
				  				  x + getWidth(), y + 0, depth};
		
		boolean verticesChanged = false;
		for(int i = 0; i < newVertices.length; i ++) {
			if(vertices[i] != newVertices[i]) {
				// vertices takes the new array before the loop breaks, so the next call compares
				// against this position.
				vertices = newVertices;
				verticesChanged = true;
				break;
			}
		}
		
		if(verticesChanged) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(newVertices.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(newVertices);
			((Buffer) vertexBuffer).position(0);
		}
		
		// Only the color buffer is refreshed here; the tint buffer keeps its last contents.
		if(needRedraw) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(rgba.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			colorBuffer = byteBuf.asFloatBuffer();
			colorBuffer.put(rgba);
			((Buffer) colorBuffer).position(0);
		}
	}

	/**
	 * <html><p>Get bitmap source of this image.</p></html>
	 * @return bitmap
	 */
	public Bitmap getBitmap() {
		// Loads the file again through path, which every constructor but OwnImage(Bitmap) sets.
		return GraphicUtilities.getInstance().loadImage(path);
	}
	
	/**
	 * <html><p>Get height number of this image.</p></html>
	 * @return height number
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * <html><p>Get matrix of this image.</p></html>
	 * @param x - x coordinate
	 * @param y - y coordinate  
	 * @return matrix
	 */
	public Matrix getMatrix(int x, int y) {
		// Translation only; the scale, rotation and tint used by paint are not included.
		Matrix matrix = new Matrix();
		matrix.postTranslate(x, y);
		return matrix;
	}
	
	/**
	 * <html><p>Get path of this image.</p></html>
	 * @return path string
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * <html><p>Get width number of this image.</p></html>
	 * @return width number
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * <html>Use when no longer needed.</html>
	 */
	public void destroy() {
		
	}
}
