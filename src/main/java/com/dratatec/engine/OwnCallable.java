package com.dratatec.engine;

/**
 * A piece of work to run later (by OwnScheduler or OwnAsyncCall).
 */
public interface OwnCallable {

    void doNext();
}
