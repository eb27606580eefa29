package com.dratatec.tilebase;

import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.OwnGameController;

public abstract class TBGameController extends OwnGameController
{
	public TBGameController(OwnActivity pActivity, int pTileWidth, int pTileHeight, int pFirstTile, int pLastTile, int pTotalGroupsOfLayers, int pMaxLayers)
	{
		super(pActivity, pTileWidth, pTileHeight);
		// Static tile setup runs on every controller construction, after the base controller is
		// built.
		TBUtil.Initialize(pFirstTile, pLastTile, pTotalGroupsOfLayers, pMaxLayers);
	}
	
	
}
