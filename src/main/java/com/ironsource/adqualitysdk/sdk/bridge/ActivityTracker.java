/*
 * Tracks which Android activity is current and whether the app is in the foreground, and passes
 * lifecycle events on to registered listeners. getInstance lazily builds one
 * ActivityLifecycleTracker, which receives callbacks only after init has registered it with an
 * Application. It keeps a weak map of started activities and fires onForeground when the first one
 * starts and onBackground when the last one stops, unless a configuration change is under way.
 * ProcessForegroundChecker instead asks ActivityManager whether the app's process runs at
 * foreground importance, and it never reports a current activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityTracker {
    /**
     * Shared instance, created on the first getInstance call and guarded by the class lock.
     */
    private static ActivityTracker instance;
    /**
     * A HashSet, so registering the same listener twice keeps one entry. It is read and written
     * only under this object's monitor.
     */
    private Set<LifecycleListener> listeners;
    /**
     * Written in onActivityStopped and read in onActivityStarted, so the stop and start caused by
     * a configuration change such as rotation emit neither a background nor a foreground event. It
     * keeps its value until the next stop.
     */
    boolean configChanging;

    public abstract void init(Application application, Activity activity);

    public abstract Activity getCurrentActivity();

    public abstract boolean isInForeground();

    static final class ProcessForegroundChecker extends ActivityTracker {
        private static char[] charTable = {};
        private Context context;

        private ProcessForegroundChecker() {
        }

        /**
         * Prefers the application's context and falls back to the activity's. With both arguments
         * null the context stays unset, so a non-null argument must be passed before
         * isInForeground is called.
         */
        public synchronized void init(Application application, Activity activity) {
            if (application != null) {
                this.context = application.getApplicationContext();
            } else if (activity != null) {
                this.context = activity.getApplicationContext();
            }

        }

        /**
         * This variant keeps only a Context, so it has no activity to return.
         */
        public Activity getCurrentActivity() {
            return null;
        }

        /**
         * Asks ActivityManager for the running processes and treats the app as foreground only if
         * its own process is listed. A null list is treated as background.
         */
        public boolean isInForeground() {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)this.context.getSystemService(decryptString("", false, new int[]{})
                    .intern())).getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            } else {
                String packageName = this.context.getPackageName();
                Iterator iterator = runningAppProcesses.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. The name must
                    // equal the package name exactly, so secondary processes with a suffixed name
                    // do not match.
                    if (info.importance == 100 && info.processName.equals(packageName)) {
                        return true;
                    }
                }

                return false;
            }
        }

        // Decodes an encoded string constant from the character table.
        private static String decryptString(String str, boolean reverse, int[] params) {
            try {
                byte[] flags = (str != null) ? str.getBytes("") : null;
                String result;
                // The loop counter is the shared static ShiftCipherState.index, so every caller
                // must hold this lock or concurrent calls would move each other's positions.
                synchronized (ShiftCipherState.lock) {
                    // params holds, in order, the start offset into the table, the length, the
                    // per-char shift and the rotation count.
                    int start = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = ProcessForegroundChecker.charTable;
                    char[] chars = new char[length];
                    System.arraycopy(table, start, chars, 0, length);
                    // With a flag array, each char is rebuilt as twice the table value, plus 1
                    // when its flag is 1, minus the previous decoded char. For example, values 10
                    // and 15 with flags 1 and 0 give 21, then 30 - 21 = 9.
                    if (flags != null) {
                        char[] decoded = new char[length];
                        ShiftCipherState.index = 0;
                        char previous = '\0';
                        while (ShiftCipherState.index < length) {
                            if (flags[ShiftCipherState.index] == 1) {
                                decoded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) + 1 - previous);
                            } else {
                                decoded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) - previous);
                            }
                            previous = decoded[ShiftCipherState.index];
                            ShiftCipherState.index++;
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation places. With length 5 and rotation 2, "abcde"
                    // becomes "cdeab", because the first two chars move to the end.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int remaining = length - rotation;
                        System.arraycopy(copy, 0, chars, remaining, rotation);
                        System.arraycopy(copy, rotation, chars, 0, remaining);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftCipherState.index = 0;
                        while (ShiftCipherState.index < length) {
                            reversed[ShiftCipherState.index] = chars[length - ShiftCipherState.index - 1];
                            ShiftCipherState.index++;
                        }
                        chars = reversed;
                    }
                    // Subtracts params[2] from every char, which is the same value as shift.
                    if (shift > 0) {
                        ShiftCipherState.index = 0;
                        while (ShiftCipherState.index < length) {
                            chars[ShiftCipherState.index] = (char) (chars[ShiftCipherState.index] - params[2]);
                            ShiftCipherState.index++;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable thrown) {
                // Checked exceptions, such as one thrown by getBytes, leave unchanged rather than
                // wrapped.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked, so the original throwable propagates as it is. Declaring a
            // RuntimeException return type lets callers write throw sneakyThrow(t) so their method
            // needs no return after it.
            throw (T) thrown;
        }
    }

    /**
     * Registered as the Application's lifecycle callback. It stores the current activity and
     * counts started activities to decide foreground and background transitions.
     */
    static final class ActivityLifecycleTracker extends ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Weak references keep the tracker from holding the application or activity in memory. A
         * collected activity makes getCurrentActivity return null.
         */
        private WeakReference<Application> applicationRef;
        private WeakReference<Activity> activityRef;

        private static long                    encryptionKey = 493827361334544828L;
        /**
         * Used as a set of activities that have started and not yet stopped. Its size drives
         * isInForeground, and weak keys let collected activities drop out without an explicit
         * remove.
         */
        private        Map<Activity, Boolean> activityStates;


        private ActivityLifecycleTracker() {
            this.activityStates = new WeakHashMap();
        }

        /**
         * Only the first call takes effect, because applicationRef is checked. Later calls are
         * ignored even if they pass a different application. The application must be non-null,
         * since it is registered for callbacks. An activity passed in counts as started at once,
         * so isInForeground is true before any callback arrives.
         */
        @SuppressWarnings("ConstantConditions")
        public final void init(Application application, Activity activityUnVerifiedAtThisPoint) {
            synchronized (this) {
                if (this.applicationRef == null) {
                    this.applicationRef = new WeakReference(application);
                    if (activityUnVerifiedAtThisPoint != null) {
                        this.setCurrentActivity(activityUnVerifiedAtThisPoint);
                        // This lock is the same monitor the outer block already holds; it is
                        // reentrant and adds no further exclusion.
                        synchronized (this) {
                            this.activityStates.put(activityUnVerifiedAtThisPoint, true);
                        }
                    }

                    application.registerActivityLifecycleCallbacks(this);
                }

            }
        }

        public final Activity getCurrentActivity() {
            // Null before any activity has been seen, or after the last one was collected.
            return this.activityRef != null ? (Activity) this.activityRef.get() : null;
        }

        private void setCurrentActivity(Activity activity) {
            // Every change of the current activity also posts a DeeplinkHandler for that activity
            // through ThreadUtils.post.
            this.activityRef = new WeakReference(activity);
            ThreadUtils.post(new DeeplinkHandler(activity));
        }

        public final synchronized boolean isInForeground() {
            // True while at least one activity has started without a matching stop being recorded.
            return this.activityStates.size() > 0;
        }


        public final void onActivityResumed(Activity activity) {
            try {
                // A resumed activity always becomes the current one, replacing whatever creation
                // or start set earlier.
                this.setCurrentActivity(activity);
                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityResumed(activity);
                }
            } catch (Exception exception) {
                // Exceptions are reported here, not rethrown, so a failing listener ends dispatch
                // to the remaining listeners for this event but never breaks the host app's
                // lifecycle callback.
                ErrorReporter.report(
                        decryptString("", -1 - TextUtils.lastIndexOf("", '0')).intern(),
                        decryptString("", TextUtils.getOffsetAfter("", 0)).intern(), exception,
                        false);
            }

        }

        /**
         * Pausing changes no state; it only forwards the event.
         */
        public final void onActivityPaused(Activity activity) {
            try {
                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityPaused(activity);
                }
            } catch (Exception exception) {
                ErrorReporter.report(
                        decryptString("", (byte) KeyEvent.getModifierMetaStateMask() + 1).intern(),
                        decryptString("", Color.blue(0)).intern(), exception, false);
            }

        }

        public final void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                // Uses the class monitor rather than this, and notifyAll wakes any thread waiting
                // on ActivityTracker.class for the first activity to appear. Later creations do
                // not replace the current activity.
                synchronized (ActivityTracker.class) {
                    if (this.activityRef == null) {
                        this.setCurrentActivity(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }

                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityCreated(activity, bundle);
                }
            } catch (Exception exception) {
                ErrorReporter.report(
                        decryptString("", ExpandableListView.getPackedPositionGroup(0L)).intern(),
                        decryptString("", -1 - ImageFormat.getBitsPerPixel(0)).intern(), exception, false);
            }

        }

        public final void onActivityStarted(Activity activity) {
            try {
                // Start sets the current activity only if none is known yet, since resume sets it
                // later anyway.
                if (this.activityRef == null) {
                    this.setCurrentActivity(activity);
                }

                synchronized (this) {
                    // The put comes before the foreground check, so a size of 1 means this
                    // activity is the only started one.
                    this.activityStates.put(activity, true);
                }

                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    final LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityStarted(activity);
                }

                // one specific activity class never triggers the foreground callback
                if (!activity.getLocalClassName()
                        .equals(
                                decryptString("", ViewConfiguration.getTapTimeout() >> 16).intern())) {
                    // Example: A starts (size 1, foreground fires), then B starts before A stops
                    // (size 2, nothing fires). After a rotation, the recreated activity sees size
                    // 1, but configChanging is still true, so no event fires.
                    synchronized (this) {
                        if (this.activityStates.size() == 1 && !this.configChanging) {
                            this.notifyForeground(activity);
                        }
                    }
                }
            } catch (Exception exception) {
                ErrorReporter.report(
                        decryptString("", 1 - Long.signum(android.os.Process.getElapsedCpuTime())).intern(),
                        decryptString("", -1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern(), exception, false);
            }

        }

        public final void onActivityStopped(Activity activity) {
            try {
                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityStopped(activity);
                }

                // Recorded before the map is updated, so the background check below and the next
                // onActivityStarted see whether this stop came from a configuration change.
                this.configChanging = activity.isChangingConfigurations();
                int size = -1;
                synchronized (this) {
                    // Stops of an activity that was never recorded as started are ignored. An
                    // activity whose local class name matches the decoded name is never removed
                    // here, so it keeps the app counted as foreground until it is collected.
                    if (this.activityStates.containsKey(activity) && !activity.getLocalClassName()
                            .equals(
                                    decryptString("", Gravity.getAbsoluteGravity(0, 0)).intern())) {
                        this.activityStates.remove(activity);
                        size = this.activityStates.size();
                    }
                }

                // A size of 0 or more means this activity was removed, and 0 means none remain.
                // Example: with A and B started, B stopping leaves 1 and nothing fires, then A
                // stopping leaves 0 and onBackground fires.
                if (size >= 0 && size == 0 && !this.configChanging) {
                    this.notifyBackground(activity);
                }
            } catch (Exception exception) {
                ErrorReporter.report(decryptString("", Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1).intern(),
                        decryptString("", TextUtils.getOffsetAfter("", 0)).intern(), exception,
                        false);
            }

        }

        /**
         * Forwards only; the bundle is passed through untouched.
         */
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            try {
                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivitySaveInstanceState(activity, bundle);
                }
            } catch (Exception exception) {
                ErrorReporter.report(decryptString("", TextUtils.getTrimmedLength("")).intern(),
                        decryptString("", -1 - TextUtils.indexOf("", '0', 0, 0)).intern(), exception,
                        false);
            }

        }

        /**
         * Destruction does not touch activityStates; the weak keys drop destroyed activities once
         * they are collected.
         */
        public final void onActivityDestroyed(Activity activity) {
            try {
                Iterator iterator = this.getListeners().iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityDestroyed(activity);
                }
            } catch (Exception exception) {
                ErrorReporter.report(decryptString("", android.os.Process.myTid() >> 22).intern(),
                        decryptString("", android.os.Process.getGidForName("") + 1).intern(), exception, false);
            }

        }

        /**
         * Called outside this object's monitor, so listeners may take locks without being blocked
         * on the tracker. The outer loop runs its body exactly once.
         */
        private void notifyBackground(Activity activity) {
            Iterator iterator = this.getListeners().iterator();

            while (true) {
                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onBackground(activity);
                }

                return;
            }
        }

        /**
         * Called while onActivityStarted holds this monitor. A listener may call addListener on
         * the same thread because the lock is reentrant, but other threads calling synchronized
         * tracker methods wait until dispatch ends.
         */
        private void notifyForeground(Activity activity) {
            Iterator listenerIterator = this.getListeners().iterator();

            while (listenerIterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) listenerIterator.next();
                listener.onForeground(activity);
            }

        }

        // Decodes an encoded string constant; the first four chars of the transformed data act as the key.
        private static String decryptString(String str, int key) {
            // The transformed array's first four chars act only as a key. Each later char is XORed
            // with key char index % 4 and with its offset from index 4 times encryptionKey, cut to
            // 16 bits by the char cast. The result skips those four chars, so index 5 uses key
            // char 1 and offset 1.
            char[] charStr = (str != null) ? str.toCharArray() : null;

            // CipherState.index and offset are shared statics, so the whole transform must run
            // under this lock.
            synchronized (CipherState.lock) {
                char[] decryptedCharStr = CipherState.transform(encryptionKey,
                        charStr,
                        key);

                CipherState.index = 4;
                while (CipherState.index < decryptedCharStr.length) {
                    CipherState.offset = CipherState.index - 4;
                    decryptedCharStr[CipherState.index] = (char) (decryptedCharStr[CipherState.index] ^ decryptedCharStr[CipherState.index % 4] ^ CipherState.offset * encryptionKey);
                    CipherState.index++;
                }

                String decryptedString = new String(decryptedCharStr, 4, decryptedCharStr.length - 4);

                return decryptedString;
            }
        }
    }

    public final synchronized void addListener(LifecycleListener listener) {
        // Guarded by the instance monitor, the same one getListeners copies under.
        this.listeners.add(listener);
    }

    public final synchronized void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    protected final synchronized List<LifecycleListener> getListeners() {
        // Returns a snapshot so dispatch loops run without the lock and are not disturbed when
        // listeners are added or removed during a callback.
        return new ArrayList(this.listeners);
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            // The lazily created instance is always the lifecycle-callback variant. It is inert
            // until init registers it with an Application.
            instance = new ActivityLifecycleTracker();
        }

        return instance;
    }

    public ActivityTracker() {
        // Every subclass starts with an empty listener set and no configuration change pending.
        this.listeners = new HashSet();
        this.configChanging = false;
    }

}
