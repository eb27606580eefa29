package com.dratatec.ownconnectsdk;

public class RequestBahan extends Conversation {

    /**
     * Instantiates a new request bahan.
     */
    protected RequestBahan() {
        super(null, 0L, 0);
    }

}
