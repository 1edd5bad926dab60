// Stand-in for the ExoPlayer copy's event runnable; kind 4 hands the event to the dispatcher's listener.
package com.google.android.gms.internal.ads;

import events.EventDispatcher;

public class MR implements Runnable {
    private final EventDispatcher dispatcher;
    private final NR event;
    private final int kind;

    public MR(EventDispatcher dispatcher, NR event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    public void run() {
        if (kind == 4) dispatcher.listener.accept(event);
    }
}
