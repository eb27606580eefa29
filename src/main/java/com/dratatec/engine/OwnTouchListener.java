/*
 * Declares no methods; OwnGameController implements it as a marker type.
 */
package com.dratatec.engine;

public interface OwnTouchListener {

}
