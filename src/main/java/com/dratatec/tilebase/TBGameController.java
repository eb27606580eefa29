/*
 * Abstract engine controller whose construction also passes tile size and grid counts to TBUtil.
 */
package com.dratatec.tilebase;

import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.OwnGameController;

public abstract class TBGameController extends OwnGameController
{
	public TBGameController(OwnActivity pActivity, int wCanvas, int hCanvas, int widthTile, int heightTile, int numCol, int numRow)
	{
		super(pActivity, wCanvas, hCanvas);
		// Runs after super, which Java requires to come first.
		TBUtil.Initialize(widthTile, heightTile, numCol, numRow);
	}
	
	
}
