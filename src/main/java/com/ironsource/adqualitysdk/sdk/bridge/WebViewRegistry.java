/*
 * Keeps three tracker registries (pages, sessions and ads), each keyed by a string that buildKey
 * builds from fields of the options JSON. Repeated calls whose options give the same key reuse and
 * update one tracker instead of creating another. Every track and clear method does its map work
 * inside a Task passed to ThreadUtils.execute, not in the calling code. buildKey gets the field
 * names and separator from decode, which runs a keyed character stream under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewRegistry {
    /**
     * These three static masks are XORed into every output character of decode, so changing any of
     * them changes every decoded string.
     */
    private static long longMask = 0L;
    private static int intMask = 493005877;
    private static char charMask = '\0';
    /**
     * Each entry maps a buildKey string to its tracker. These HashMaps are only read and written
     * inside the Tasks below.
     */
    private Map<String, PageTracker> pageEntries = new HashMap<>();
    private Map<String, SessionTracker> sessionEntries = new HashMap<>();
    private Map<String, AdTracker> adEntries = new HashMap<>();

    /**
     * The key joins the values of four option fields, with a fixed separator after the first.
     * optString does not throw for an absent field. Options that differ only in fields not read
     * here give the same key and therefore share one tracker.
     */
    private static String buildKey(JSONObject options) {
        return new StringBuilder()
                .append(options.optString(decode(-16777216 - Color.rgb(0, 0, 0),
                        "",
                        (char) (32331 - (ViewConfiguration.getWindowTouchSlop() >> 8)), "\0\0\0\0", "")
                        .intern()))
                .append(decode(-618168878 - TextUtils.indexOf("", '0'), "",
                        (char) (KeyEvent.keyCodeFromString("") + 45509), "\0\0\0\0", "").intern())
                .append(options.optString(decode(ViewConfiguration.getEdgeSlop() >> 16,
                        "",
                        (char) (43867 - (ViewConfiguration.getEdgeSlop() >> 16)), "\0\0\0\0", "")
                        .intern()))
                .append(options.optString(decode(1563720790 - KeyEvent.keyCodeFromString(""),
                        "",
                        (char) (20557 - ExpandableListView.getPackedPositionGroup(0L)), "\0\0\0\0", "")
                        .intern()))
                .append(options.optString(decode((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 847669623,
                        "",
                        (char) (54426 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "\0\0\0\0",
                        "").intern())).toString();
    }

    // decodes an obfuscated string constant
    private static String decode(int shift, String data, char seed, String state, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        String result;
        // The lock guards DecodeState.index and DecodeState.value, which are static and shared by
        // every call. Without it, two concurrent decodes would overwrite each other's loop counter
        // and intermediate value.
        synchronized (DecodeState.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The seed is XORed into the first key character and the shift is added to the third
            // state character. This lets call sites with identical data, state and key produce
            // different output.
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                // Each step works on four-slot rolling key and state arrays. At index 0, next is 2
                // and slot is 3. At index 1, next is 3 and slot is 0. The quotient goes into the
                // state slot and the remainder replaces the key slot.
                int next = (DecodeState.index + 2) % 4;
                int slot = (DecodeState.index + 3) % 4;
                DecodeState.value = (char) ((keyCopy[DecodeState.index % 4] * 32718 + stateCopy[next]) % 65535);
                stateCopy[slot] = (char) ((keyCopy[slot] * 32718 + stateCopy[next]) / 65535);
                keyCopy[slot] = DecodeState.value;
                int position = DecodeState.index;
                char current = dataChars[DecodeState.index];
                // Each output character is the updated key slot XOR the input character XOR the
                // masks. The result has the same length as data.
                out[position] = (char) (int) (keyCopy[slot] ^ current ^ longMask ^ intMask ^ charMask);
                DecodeState.index++;
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * Track an event for a view
     *
     * @param options - the configuration for the view
     * @param events - the set of events for the tracker
     * @param callback - the callback instance
     * @param provider - the web view provider
     */
    public final void trackView(final JSONObject options, final DefaultWebViewEvents events, final ImpressionCallback callback, final WebViewProvider provider) {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                String key = buildKey(options);
                // If a tracker already exists for this key, its provider is replaced and the new
                // options are merged in. In both branches the events and callback are then set
                // from this call, so the latest caller's ones win.
                PageTracker tracker = pageEntries.get(key);
                if (tracker == null) {
                    tracker = new PageTracker(options, provider);
                    pageEntries.put(key, tracker);
                } else {
                    tracker.setProvider(provider);
                    tracker.merge(options);
                }
                tracker.setEvents(events);
                tracker.setCallback(callback);
            }
        });
    }

    public final void clearViewEntries() {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                // The values are snapshotted before the map is emptied. Every tracker removed from
                // the map is then cleared.
                List<PageTracker> trackers = new ArrayList<>(pageEntries.values());
                pageEntries.clear();
                for (PageTracker tracker : trackers) {
                    tracker.clear();
                }
            }
        });
    }

    public final void trackSession(final JSONObject options, final WebViewCallbackAdapter callback) {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                String key = buildKey(options);
                // Uses the same reuse-or-create rule as pages. The latest call's callback replaces
                // the session's listener.
                SessionTracker options1 = sessionEntries.get(key);
                if (options1 == null) {
                    options1 = new SessionTracker(options);
                    sessionEntries.put(key, options1);
                } else {
                    options1.merge(options);
                }
                options1.setListener(callback);
            }
        });
    }

    /**
     * Clear the session entries
     */
    public final void clearSessions() {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                List<SessionTracker> trackers = new ArrayList<>(sessionEntries.values());
                sessionEntries.clear();
                for (SessionTracker tracker : trackers) {
                    tracker.clear();
                }
            }
        });
    }

    /**
     * Track the ads
     *
     * @param options - the options for the ads
     * @param callback - the callback implementation
     */
    public final void trackAd(final JSONObject options, final AdListener callback) {
        // Delegates with null details, so a new AdTracker is built, or an existing one is merged,
        // with no AdConfig.
        trackAdDetails(options, callback, null);
    }

    /**
     * Track an ad
     *
     * @param options - the options for the ad
     * @param callback - the ad listener
     * @param details - the ad config
     */
    public final void trackAdDetails(final JSONObject options, final AdListener callback, final AdConfig details) {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                String key = buildKey(options);
                AdTracker options1 = adEntries.get(key);
                if (options1 == null) {
                    options1 = new AdTracker(options, details);
                    adEntries.put(key, options1);
                } else {
                    // Details go to merge as well as to the constructor, so each later call with
                    // the same key also passes its config to the existing tracker.
                    options1.merge(options, details);
                }
                options1.setListener(callback);
            }
        });
    }

    /**
     * Clear the ad entries
     */
    public final void clearAds() {
        ThreadUtils.execute(new Task() {
            @Override
            public void run() {
                // Like the other clear methods, this snapshots the trackers, empties the map, then
                // clears each tracker. Later trackAd calls therefore create fresh trackers.
                List<AdTracker> trackers = new ArrayList<>(adEntries.values());
                adEntries.clear();
                for (AdTracker tracker : trackers) {
                    tracker.clear();
                }
            }
        });
    }
}
