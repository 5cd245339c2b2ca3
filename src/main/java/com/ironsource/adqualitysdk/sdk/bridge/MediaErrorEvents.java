package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Error dispatcher installed on a media player: every hooked listener and the player's own
 * listener see the error; it counts as handled when any of them handled it.
 */
final class MediaErrorEvents implements MediaPlayer.OnErrorListener {

    private final MediaPlayer.OnErrorListener original;
    private final List<MediaErrorListener> listeners = new CopyOnWriteArrayList<MediaErrorListener>();

    MediaErrorEvents(MediaPlayer.OnErrorListener original) {
        this.original = original;
    }

    void addListener(MediaErrorListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        boolean handled = false;
        for (MediaErrorListener listener : this.listeners) {
            handled |= listener.onError(this, player, what, extra);
        }
        if (this.original != null) {
            handled |= this.original.onError(player, what, extra);
        }
        return handled;
    }

    interface MediaErrorListener {

        boolean onError(MediaErrorEvents events, MediaPlayer player, int what, int extra);
    }
}
