/*
 * Concrete tile type with no members of its own; all behavior comes from TBGameObject.
 */
package com.dratatec.tilebase;

public class TBTile extends TBGameObject
{

}
