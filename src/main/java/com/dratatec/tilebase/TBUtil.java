package com.dratatec.tilebase;

public class TBUtil {

	protected int maxWidth, maxHeight;
	
	protected TBUtil(int pTileWidth, int pTileHeight, int pFirstTile, int pLastTile)
	{
		final TBTile[][] tiles = new TBTile[pLastTile][pFirstTile];
		
		// Sizes span one tile past the index: pFirstTile 9 with pTileWidth 32 gives 320.
		maxWidth = (pFirstTile + 1) * pTileWidth;
		maxHeight = (pLastTile + 1) * pTileHeight;
	}
	
	static void Initialize(int pTileWidth, int pTileHeight, int pFirstTile, int pLastTile)
	{
		new TBUtil(pTileWidth, pTileHeight, pFirstTile, pLastTile);
	}
}
