/*
 * Fans a media player's completion callback out to the added listeners before the wrapped original
 * one, passing itself so each listener knows which dispatcher fired.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Completion dispatcher installed on a media player: tells the hooked listeners, then the
 * player's own listener.
 */
final class MediaCompletionEvents implements MediaPlayer.OnCompletionListener {

    private final MediaPlayer.OnCompletionListener original;
    /**
     * Copy-on-write list, so listeners can be added while a completion is being dispatched; one
     * added mid-dispatch only sees later completions.
     */
    private final List<MediaCompletionListener> listeners = new CopyOnWriteArrayList<MediaCompletionListener>();

    MediaCompletionEvents(MediaPlayer.OnCompletionListener original) {
        this.original = original;
    }

    void addListener(MediaCompletionListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        for (MediaCompletionListener listener : this.listeners) {
            listener.onCompletion(this, player);
        }
        // The original is null when null was passed to the constructor.
        if (this.original != null) {
            this.original.onCompletion(player);
        }
    }

    interface MediaCompletionListener {

        void onCompletion(MediaCompletionEvents events, MediaPlayer player);
    }
}
