/*
 * Requirement check for a level; an empty result counts as met.
 */
package com.dratatec.tahubulat2;

public abstract class ItemDataChecker {
	abstract public String checkSyarat(int lvl);
}
