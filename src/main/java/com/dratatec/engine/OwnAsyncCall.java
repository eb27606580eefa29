package com.dratatec.engine;

/**
 * Runs an OwnCallable on its own thread, then tells the listener that it has finished.
 */
public class OwnAsyncCall extends Thread {

    public interface OwnAsyncListener {
        void OnFinish();
    }

    private OwnCallable task;

    private OwnAsyncListener listener;

    public OwnAsyncCall(OwnCallable task, OwnAsyncListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            task.doNext();
        } finally {
            listener.OnFinish();
        }
    }
}
