/*
 * A view that draws one OwnImage at a position, sized from that image. draw passes OwnView's cap
 * fields to paint, so setCapLength limits which part of the image is drawn.
 */
package com.dratatec.engine.graphics.ui;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class OwnUIStaticImage extends OwnView
{
	private OwnImage image;

	public OwnUIStaticImage( OwnImage image, int x, int y )
	{
		super( x, y, Alignment.TOPLEFT );
		this.image = image;
		this.width = image.getWidth();
		this.height = image.getHeight();
	}

	public OwnUIStaticImage( String path, int x, int y )
	{
		this( new OwnImage( path ), x, y );
	}

	/**
	 * Width and height follow the new image, so layout reflects the replacement at once.
	 */
	public void changeImage( OwnImage image )
	{
		this.image = image;
		this.width = image.getWidth();
		this.height = image.getHeight();
	}

	@Override
	protected void draw( OwnGraphics g )
	{
		image.paint( g, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, startXDraw, startYDraw, capWidth, capHeight, zSort );
	}

	public void setCapLength( int width, int startXDraw )
	{
		// Arguments are passed in the order setCapWidth takes them, start first and then width,
		// which is the reverse of this method's parameters.
		super.setCapWidth( startXDraw, width );
	}
}
