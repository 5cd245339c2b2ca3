/*
 * Each set method reads the listener that is installed now. If it is already one of the fan-out
 * wrappers, the method only adds the new hook to it. Otherwise it passes the existing listener,
 * which may be null, to a new wrapper's constructor, adds the hook and installs the wrapper.
 * Repeated calls thus keep one wrapper per view or player and stack the hooks inside it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Installs hook listeners on views and media players ahead of their own listeners.
 * Android has no getters for these listeners, so the current one is read from the
 * framework's fields; when that is not possible it counts as none.
 */
final class TouchHelper {

    private TouchHelper() {
    }

    static void setClickListener(View view, ViewEvents.ViewClickListener listener) {
        View.OnClickListener current = getClickListener(view);
        // Reusing the wrapper that is already installed makes a second hook join the same list
        // instead of wrapping the wrapper.
        if (current instanceof ViewEvents) {
            ((ViewEvents) current).addListener(listener);
            return;
        }
        ViewEvents events = new ViewEvents(current);
        events.addListener(listener);
        // setOnClickListener makes the view clickable; keep it as it was
        boolean clickable = view.isClickable();
        view.setOnClickListener(events);
        view.setClickable(clickable);
    }

    static View.OnClickListener getClickListener(View view) {
        // View keeps its listeners in an mListenerInfo holder. The inner field is looked up on the
        // holder's own class because owner is null. A failure at either step yields null, which
        // counts as no listener.
        return (View.OnClickListener) readField(readField(view, View.class, "mListenerInfo"), null, "mOnClickListener");
    }

    static void setTouchListener(View view, TouchDispatcher.TouchEventListener listener) {
        View.OnTouchListener current = getTouchListener(view);
        if (current instanceof TouchDispatcher) {
            ((TouchDispatcher) current).addListener(listener);
            return;
        }
        // When the read fails, current is null and the dispatcher has no original listener, so
        // events that no hook consumes are reported as not consumed.
        TouchDispatcher dispatcher = new TouchDispatcher(current);
        dispatcher.addListener(listener);
        view.setOnTouchListener(dispatcher);
    }

    static View.OnTouchListener getTouchListener(View view) {
        return (View.OnTouchListener) readField(readField(view, View.class, "mListenerInfo"), null, "mOnTouchListener");
    }

    static void setPreparedListener(MediaPlayer player, MediaEvents.MediaPreparedListener listener) {
        // Here the field is read straight from MediaPlayer, with no holder object as there is for
        // views; a failed read gives null and the wrapper starts with no prior listener.
        Object current = readField(player, MediaPlayer.class, "mOnPreparedListener");
        if (current instanceof MediaEvents) {
            ((MediaEvents) current).addListener(listener);
            return;
        }
        MediaEvents events = new MediaEvents((MediaPlayer.OnPreparedListener) current);
        events.addListener(listener);
        player.setOnPreparedListener(events);
    }

    static void setErrorListener(MediaPlayer player, MediaErrorEvents.MediaErrorListener listener) {
        Object current = readField(player, MediaPlayer.class, "mOnErrorListener");
        if (current instanceof MediaErrorEvents) {
            ((MediaErrorEvents) current).addListener(listener);
            return;
        }
        MediaErrorEvents events = new MediaErrorEvents((MediaPlayer.OnErrorListener) current);
        events.addListener(listener);
        player.setOnErrorListener(events);
    }

    static void setInfoListener(MediaPlayer player, MediaInfoEvents.MediaInfoListener listener) {
        Object current = readField(player, MediaPlayer.class, "mOnInfoListener");
        if (current instanceof MediaInfoEvents) {
            ((MediaInfoEvents) current).addListener(listener);
            return;
        }
        MediaInfoEvents events = new MediaInfoEvents((MediaPlayer.OnInfoListener) current);
        events.addListener(listener);
        player.setOnInfoListener(events);
    }

    static void setCompletionListener(MediaPlayer player, MediaCompletionEvents.MediaCompletionListener listener) {
        Object current = readField(player, MediaPlayer.class, "mOnCompletionListener");
        if (current instanceof MediaCompletionEvents) {
            ((MediaCompletionEvents) current).addListener(listener);
            return;
        }
        MediaCompletionEvents events = new MediaCompletionEvents((MediaPlayer.OnCompletionListener) current);
        events.addListener(listener);
        player.setOnCompletionListener(events);
    }

    // Reads a field of target (declared by owner, or by target's own class when owner is null);
    // null when target is null or the field cannot be read.
    private static Object readField(Object target, Class<?> owner, String name) {
        if (target == null) {
            return null;
        }
        try {
            // getDeclaredField looks only at the named class and not at its superclasses, so the
            // field must be declared by exactly that class.
            Field field = (owner != null ? owner : target.getClass()).getDeclaredField(name);
            // These framework fields are not public; if access is refused, the exception goes to
            // the catch and null is returned.
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
