package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Info dispatcher installed on a media player: tells the hooked listeners that an info event
 * came, then hands it to the player's own listener, whose answer it returns.
 */
final class MediaInfoEvents implements MediaPlayer.OnInfoListener {

    private final MediaPlayer.OnInfoListener original;
    private final List<MediaInfoListener> listeners = new CopyOnWriteArrayList<MediaInfoListener>();

    MediaInfoEvents(MediaPlayer.OnInfoListener original) {
        this.original = original;
    }

    void addListener(MediaInfoListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        for (MediaInfoListener listener : this.listeners) {
            listener.onInfo(this, player);
        }
        return this.original != null && this.original.onInfo(player, what, extra);
    }

    interface MediaInfoListener {

        void onInfo(MediaInfoEvents events, MediaPlayer player);
    }
}
