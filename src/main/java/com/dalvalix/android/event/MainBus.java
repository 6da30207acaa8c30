/*
 * Delivers every bus event on the main thread. An event posted on the main thread reaches
 * subscribers before post returns. An event posted elsewhere is queued on the main looper, and the
 * poster returns before any subscriber runs.
 */
package com.dalvalix.android.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's event bus. Subscribers are called on the main thread: an event posted from another
 * thread (a network callback, a session delegate) is handed to the main looper and delivered
 * there.
 */
public class MainBus extends Bus {

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This calls Bus.post directly, because this runnable already runs on the main
                    // thread.
                    MainBus.super.post(event);
                }
            });
        }
    }
}
