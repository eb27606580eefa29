/*
 * Groups child views so they draw together, in insertion order. Each child draws with its z offset
 * by the container's zSort, and its own z is restored afterwards. setBatas can clip all children
 * to a screen rectangle with the GL scissor test. The container's width and height stay 0 unless
 * set explicitly.
 */
package com.dratatec.engine.graphics.ui;

import android.opengl.GLES20;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;

import java.util.LinkedList;
import java.util.List;

public class OwnUIContainer extends OwnView
{
	private List<OwnView> container = new LinkedList<OwnView>();
	private boolean setBatas;
	private int gX;
	private int gY;
	private int gW;
	private int gH;

	public OwnUIContainer( int x, int y )
	{
		super( x, y, Alignment.TOPLEFT );
		height = 0;
		width = 0;
		setBatas = false;
	}

	public void addChild( OwnView c )
	{
		// A view has at most one parent: it is removed from its old container first. This cast
		// assumes every parent is an OwnUIContainer.
		if ( c.parent != null )
		{
			( ( OwnUIContainer ) c.parent ).detachChild( c );
		}

		c.parent = this;
		container.add( c );
	}

	public List<OwnView> allChild()
	{
		// Returns the live list, so changes to it change what draws.
		return container;
	}

	public boolean detachChild( OwnView c )
	{
		c.parent = null;
		// The parent is cleared even if c was not in this container; the return value tells
		// whether it was.
		return container.remove( c );
	}

	@Override
	protected void draw( OwnGraphics og )
	{
		if ( !isVisible )
		{
			return;
		}

		if ( setBatas )
		{
			GLES20.glScissor( gX, gY, gW, gH );
			GLES20.glEnable( GLES20.GL_SCISSOR_TEST );
			for ( OwnView o : container )
			{
				// Children keep z values relative to the container. The saved value is restored so
				// that z does not grow on every frame.
				float childZ = o.getZ();
				o.setZ( zSort + childZ );
				o.paint( og );
				o.setZ( childZ );
			}
			GLES20.glDisable( GLES20.GL_SCISSOR_TEST );
		}
		else
		{
			for ( OwnView o : container )
			{
				float childZ = o.getZ();
				o.setZ( zSort + childZ );
				o.paint( og );
				o.setZ( childZ );
			}
		}
	}

	public void setBatas( int gX, int gY, int gW, int gH )
	{
		setBatas = true;
		// Converts from logical to screen pixels, multiplying before dividing to keep integer
		// precision. For example, logical width 720 on a 1440-pixel screen turns gX 100 into 200.
		this.gX = gX * GraphicUtilities.getInstance().getWidthScreen() / GraphicUtilities.getInstance().getWidth();
		this.gY = gY * GraphicUtilities.getInstance().getHeightScreen() / GraphicUtilities.getInstance().getHeight();
		this.gW = gW * GraphicUtilities.getInstance().getWidthScreen() / GraphicUtilities.getInstance().getWidth();
		this.gH = gH * GraphicUtilities.getInstance().getHeightScreen() / GraphicUtilities.getInstance().getHeight();
	}

	public void setHeight( int h )
	{
		height = h;
	}

	public void setWidth( int w )
	{
		width = w;
	}
}
