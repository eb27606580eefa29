/*
 * Abstract tile-game object whose only constructor passes null to the engine base.
 */
package com.dratatec.tilebase;

import com.dratatec.engine.OwnGameObject;

public abstract class TBGameObject extends OwnGameObject
{

	protected TBGameObject()
	{
		super(null);
	}

}
