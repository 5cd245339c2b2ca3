/*
 * Fans a media player's prepared callback out to the added listeners, then to the wrapped
 * original, handing each listener this dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Prepared dispatcher installed on a media player: tells the hooked listeners, then the
 * player's own listener.
 */
final class MediaEvents implements MediaPlayer.OnPreparedListener {

    private final MediaPlayer.OnPreparedListener original;
    /**
     * Copy-on-write list: adding during a dispatch is allowed and takes effect from the next
     * prepared callback.
     */
    private final List<MediaPreparedListener> listeners = new CopyOnWriteArrayList<MediaPreparedListener>();

    MediaEvents(MediaPlayer.OnPreparedListener original) {
        this.original = original;
    }

    void addListener(MediaPreparedListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        for (MediaPreparedListener listener : this.listeners) {
            listener.onPrepared(this, player);
        }
        // Skipped when null was passed in as the original listener.
        if (this.original != null) {
            this.original.onPrepared(player);
        }
    }

    interface MediaPreparedListener {

        void onPrepared(MediaEvents events, MediaPlayer player);
    }
}
