/*
 * Base game controller for isometric tile maps: it passes canvas and grid sizes up, then creates
 * the shared TBIUtil helper from the same tile and grid sizes.
 */
package com.dratatec.isometris;

import com.dratatec.engine.OwnActivity;
import com.dratatec.tilebase.TBGameController;

public abstract class TBIGameController extends TBGameController 
{
	public TBIGameController (OwnActivity context, int wCanvas, int hCanvas, int widthTile, int heightTile, int numCol, int numRow)
	{
		super(context, wCanvas, hCanvas, widthTile, heightTile, numCol, numRow);
		
		// This runs after super, and each new controller replaces the previous helper and its
		// empty grid.
		TBIUtil.Initialize(widthTile, heightTile, numCol, numRow);
	}
}
