/*
 * Keeps event payloads in a key-value store reached through a MainPoster, building the storage
 * keys from the two constructor strings. Public calls post their work to MainPoster's handler, so
 * scanning, counting, storing and dispatching all happen there, and results go back to callbacks
 * through ThreadUtils.execute. Storing is delegated to LoadTask, which reaches back into this
 * class through the package-level static accessors. Whole-store operations use the key from
 * buildKey, and single payloads use itemKey; both pass through withPrefix.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

public final class DataLoader {
    /**
     * Counters stepped on every call; the throwing branches below depend on their parity.
     */
    static int switchState = 0;
    static int switchStep = 1;
    /**
     * Pool of characters that unscramble slices by offset and length; it is static, so every
     * instance shares it.
     */
    private static char[] cipherChars = {};
    /**
     * Upper bound on the stored count, fixed to 10000 by the constructor; LoadTask skips storing
     * once the count for its key exceeds it.
     */
    private final int limit;
    /**
     * First constructor argument; buildKey places it between two decoded pieces.
     */
    private final String prefix;
    /**
     * Second constructor argument; withPrefix puts it in front of every key it builds.
     */
    private final String suffix;
    /**
     * Store backend; in this class it is only touched from tasks posted to MainPoster's handler.
     */
    final MainPoster dispatcher;

    /**
     * Argument order matters: str becomes prefix and str2 becomes suffix, and buildKey and
     * withPrefix use the two differently.
     */
    public DataLoader(String str, String str2, MainPoster mainPoster) {
        this.suffix = str2;
        this.limit = 10000;
        this.prefix = str;
        this.dispatcher = mainPoster;
    }

    /**
     * Package-level access to buildKey for LoadTask, which uses the result as a log tag.
     */
    static String buildKeyOf(DataLoader loader) {
        int step = switchState + 59;
        switchStep = step % 128;
        if (step % 2 == 0) {
            loader.buildKey();
            throw null;
        }
        String key = loader.buildKey();
        int next = switchStep + 93;
        switchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return key;
    }

    /**
     * Lets LoadTask compute the per-payload storage key without calling the private itemKey.
     */
    static String itemKeyOf(DataLoader loader, EventPayload eventPayload) {
        int step = switchState + 79;
        switchStep = step % 128;
        String key = loader.itemKey(eventPayload);
        int next = switchStep + 3;
        switchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return key;
    }

    /**
     * Returns the loader's maximum number of stored items.
     */
    static int maxLimit(DataLoader loader) {
        int step = switchStep + 27;
        switchState = step % 128;
        int max = loader.limit;
        int next = switchState + 27;
        switchStep = next % 128;
        return max;
    }

    /**
     * Gives LoadTask and the task posted by dispatchItem access to the store backend.
     */
    static MainPoster dispatcherOf(DataLoader loader) {
        int step = switchState + 45;
        switchStep = step % 128;
        MainPoster mainPoster = loader.dispatcher;
        int next = switchState + 25;
        switchStep = next % 128;
        return mainPoster;
    }

    /**
     * Package-level wrapper so LoadTask can put this loader's leading key part in front of a key
     * of its own.
     */
    static String withPrefixOf(DataLoader loader, String str) {
        int step = switchState + 117;
        switchStep = step % 128;
        String key = loader.withPrefix(str);
        int next = switchStep + 91;
        switchState = next % 128;
        return key;
    }

    /**
     * Wraps a stored JSON object into a payload.
     */
    public static EventPayload parseItem(JSONObject jSONObject) {
        EventPayload eventPayload = new EventPayload(jSONObject);
        int step = switchState + 25;
        switchStep = step % 128;
        if (step % 2 == 0) {
            int quotient = 46 / 0;
        }
        return eventPayload;
    }

    /**
     * Asynchronously loads stored payloads and passes them to the callback.
     */
    public final void loadItems(final int i, final ItemsCallback itemsCallback) {
        // The scan runs on MainPoster's handler, not on the caller's thread; i is passed to
        // scanAll unchanged.
        MainPoster.getHandler().post(new Task() {
            @Override
            public final void run() {
                // Uses the same key that loadCount passes to lookup: buildKey's result run through
                // withPrefix.
                final List<EventPayload> items = dispatcher.scanAll(withPrefix(buildKey()), i);
                // With a null callback the scan still runs, but its result is dropped.
                if (itemsCallback != null) {
                    // The callback is handed to ThreadUtils.execute instead of being called on the
                    // handler thread.
                    ThreadUtils.execute(new Task() {
                        @Override
                        public final void run() {
                            itemsCallback.onItems(items);
                        }
                    });
                }
            }
        });
        int step = switchStep + 95;
        switchState = step % 128;
        if (step % 2 != 0) {
            int quotient = 54 / 0;
        }
    }

    /**
     * Asynchronously reach out to the low-level storage layer and count the number of items in storage.
     */
    public final void loadCount(final CountCallback countCallback) {
        MainPoster.getHandler().post(new Task() {
            @Override
            public final void run() {
                // Counting also runs on the handler; the result reaches the callback only through
                // ThreadUtils.execute.
                final int lookup = dispatcher.lookup(withPrefix(buildKey()));
                if (countCallback != null) {
                    ThreadUtils.execute(new Task() {
                        @Override
                        public final void run() {
                            countCallback.onCount(lookup);
                        }
                    });
                }
            }
        });
        int step = switchStep + 83;
        switchState = step % 128;
    }

    /**
     * Stores the payload on the dispatcher thread and then runs the given task.
     */
    public final void sendItem(EventPayload eventPayload, Task callTask) {
        // LoadTask does the limit check, the store and then callTask, all from the handler;
        // callTask may be null.
        MainPoster.getHandler().post(new LoadTask(this, eventPayload, callTask));
        int step = switchStep + 119;
        switchState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Asynchronously hands the payload's storage key to the dispatcher.
     */
    public final void dispatchItem(final EventPayload eventPayload) {
        MainPoster.getHandler().post(new Task() {
            @Override
            public final void run() {
                // The payload's key is computed inside the posted task, so itemKey runs on the
                // handler thread.
                dispatcherOf(DataLoader.this).dispatch(itemKeyOf(DataLoader.this, eventPayload));
            }
        });
        int step = switchStep + 71;
        switchState = step % 128;
    }

    /**
     * Builds the storage key for the given payload.
     */
    private String itemKey(EventPayload eventPayload) {
        // The key is the payload id with withPrefix's leading part; for example, id "42" with
        // suffix "ev_" gives "ev_42".
        int step = switchState + 57;
        switchStep = step % 128;
        boolean even = step % 2 == 0;
        String id = eventPayload.getId();
        if (even) {
            withPrefix(id);
            throw null;
        }
        String key = withPrefix(id);
        int next = switchState + 19;
        switchStep = next % 128;
        return key;
    }

    /**
     * This method prepends the correct prefix to the unique key given.
     */
    private String withPrefix(String str) {
        // Plain concatenation, so a null suffix or a null str appears as the text "null".
        String key = suffix + str;
        int step = switchState + 117;
        switchStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return key;
    }

    final String buildKey() {
        // Loader-wide key: a decoded piece, then prefix, then a second decoded piece; intern()
        // returns one shared String instance per distinct value.
        String key = unscramble("", true, new int[]{}).intern() + prefix + unscramble(null, true, new int[]{}).intern();
        int step = switchStep + 47;
        switchState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return key;
    }

    /**
     * Rebuilds a string from cipherChars using four integers from iArr: start offset, length, a
     * value subtracted from every char and a rotation count. str, when given, supplies one bit per
     * char, and z asks for a reversal.
     */
    private static String unscramble(String str, boolean z, int[] iArr) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, so bArr lines up index by index with
            // the chars being rebuilt.
            byte[] bArr = str != null ? str.getBytes("ISO-8859-1") : null;
            String str2;
            // The loop counter is the shared static DecryptionState.index, so the whole rebuild
            // holds that lock to keep concurrent calls from interleaving.
            synchronized (DecryptionState.lock) {
                int i2 = iArr[0];
                int i3 = iArr[1];
                int i4 = iArr[2];
                int i5 = iArr[3];
                char[] cArr = cipherChars;
                char[] cArr2 = new char[i3];
                // Works on a copy, so cipherChars itself is never modified.
                System.arraycopy(cArr, i2, cArr2, 0, i3);
                if (bArr != null) {
                    char[] cArr3 = new char[i3];
                    DecryptionState.index = 0;
                    char c = 0;
                    while (DecryptionState.index < i3) {
                        // Each output char is twice the source char, plus the bit from bArr, minus
                        // the previous output char; source 5, bit 1 and previous 3 give 10 + 1 - 3
                        // = 8.
                        if (bArr[DecryptionState.index] == 1) {
                            cArr3[DecryptionState.index] = (char) (((cArr2[DecryptionState.index] << 1) + 1) - c);
                        } else {
                            cArr3[DecryptionState.index] = (char) ((cArr2[DecryptionState.index] << 1) - c);
                        }
                        c = cArr3[DecryptionState.index];
                        DecryptionState.index++;
                    }
                    cArr2 = cArr3;
                }
                // Left rotation by i5: with length 5 and i5 = 2, "abcde" becomes "cdeab".
                if (i5 > 0) {
                    char[] cArr4 = new char[i3];
                    System.arraycopy(cArr2, 0, cArr4, 0, i3);
                    int i6 = i3 - i5;
                    System.arraycopy(cArr4, 0, cArr2, i6, i5);
                    System.arraycopy(cArr4, i5, cArr2, 0, i6);
                }
                // Reverses the order, so "cdeab" becomes "baedc".
                if (z) {
                    char[] cArr5 = new char[i3];
                    DecryptionState.index = 0;
                    while (DecryptionState.index < i3) {
                        cArr5[DecryptionState.index] = cArr2[(i3 - DecryptionState.index) - 1];
                        DecryptionState.index++;
                    }
                    cArr2 = cArr5;
                }
                // Subtracts iArr[2] from every char; the char cast wraps the result modulo 65536.
                if (i4 > 0) {
                    DecryptionState.index = 0;
                    while (DecryptionState.index < i3) {
                        cArr2[DecryptionState.index] = (char) (cArr2[DecryptionState.index] - iArr[2]);
                        DecryptionState.index++;
                    }
                }
                str2 = new String(cArr2);
            }
            return str2;
        } catch (Throwable thrown) {
            // rethrow lets a checked exception such as UnsupportedEncodingException leave this
            // method unwrapped and undeclared.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives loadCount's result, delivered through ThreadUtils.execute.
     */
    public interface CountCallback {
        void onCount(int i);
    }

    /**
     * Receives the list exactly as scanAll returned it, delivered through ThreadUtils.execute.
     */
    public interface ItemsCallback {
        void onItems(List<EventPayload> list);
    }
}
