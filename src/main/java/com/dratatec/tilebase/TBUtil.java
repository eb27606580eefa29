package com.dratatec.tilebase;

public class TBUtil {

	protected int maxWidth, maxHeight;
	
	protected TBUtil(int widthTile, int heightTile, int numCol, int numRow)
	{
		final TBTile[][] tiles = new TBTile[numRow][numCol];
		
		// Sizes span one tile more than the grid: numCol 9 with widthTile 32 gives 320.
		maxWidth = (numCol + 1) * widthTile;
		maxHeight = (numRow + 1) * heightTile;
	}
	
	static void Initialize(int widthTile, int heightTile, int numCol, int numRow)
	{
		new TBUtil(widthTile, heightTile, numCol, numRow);
	}
}
