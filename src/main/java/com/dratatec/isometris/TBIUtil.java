/*
 * Process-wide helper, created through Initialize, that holds the tile size, the tile grid and the
 * bounds used to turn map coordinates into grid indices and depth values. Index lookups measure
 * from the position of map[0][0], so that tile must be placed first. getTileAt and getTileAtIdx
 * return null when that tile is missing or the index falls outside the grid.
 */
package com.dratatec.isometris;

//global variables
public class TBIUtil 
{		
	private static TBIUtil Instance = null;	
	
	protected int maxWidth;
	protected int maxHeight;
	protected int maxSort;
	
	private TBITile[][] map;
	
	private int heightTile;
	private int widthTile;
	
	//please only set, dont change all
	private TBIUtil (int widthTile, int heightTile, int numCol, int numRow)
	{
		this.widthTile = widthTile;
		this.heightTile = heightTile;
		
		map = new TBITile[numRow][numCol];
		
		// With numCol=10, numRow=4, widthTile=64 and heightTile=32, maxWidth is 960, maxHeight is
		// 240 and maxSort is 230400.
		maxWidth = (numCol+numRow+1)*widthTile;
		maxHeight = (numCol+numRow+1)*heightTile/2;
		
		maxSort = maxHeight*maxWidth;
	}
	
	static void Initialize (int widthTile, int heightTile, int numCol, int numRow)
	{
		Instance = new TBIUtil (widthTile, heightTile, numCol, numRow);
	}
	
	public static TBIUtil getInstance ()
	{
		return Instance;
	}
	
	public float getDepthSort (int x, int y)
	{
		// Depth grows with y first and then x, divided by maxSort. For example, with maxWidth 960,
		// x=32 and y=48 the numerator is 46113, and 46113/230400 is about 0.2.
		return (y*maxWidth+x+1)*1f/maxSort;
	}
		
	public int getHeightTile ()
	{
		return heightTile;
	}
		
	public int getIdxX (int x)
	{
		return (x-map[0][0].getX())/widthTile;
	}
	
	public int getIdxY (int y)
	{
		return (y-map[0][0].getY())/heightTile;
	}
	
	public TBITile[][] getMap ()
	{
		return map;
	}
	
	public TBITile getTileAt (int x, int y) //based on index of map and x,y			
	{
		if (map == null || map[0][0] == null)
			return null;
		
		int idxX = getIdxX(x);
		int idxY = getIdxY(y);
		
		if (idxX < 0 || idxX >= map[0].length || idxY < 0 || idxY >= map.length)
			return null;
		
		return map[idxY][idxX];
	}
		
	public TBITile getTileAtIdx (int idxX, int idxY) //based on index of map
	{
		if (map == null || map[0][0] == null)
			return null;
		
		if (idxX < 0 || idxX >= map[0].length || idxY < 0 || idxY >= map.length)
			return null;
		
		return map[idxY][idxX];
	}
	
	public int getWidthTile ()
	{
		return widthTile;
	}
}
