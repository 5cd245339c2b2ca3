/*
 * Keeps one shared remote config as a JSON object and runs every registered action each time a new
 * config is applied. load fetches the first config on a worker thread and stores onUpdate. update
 * applies a later config and then runs onUpdate, so load must have run first or onUpdate is still
 * null. getTimeout, contains and isBlocked all read whichever config was applied last.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Loads and holds the remote config.
final class ConfigLoader {

    /**
     * Told only about a failed first load; success goes to the init listener instead.
     */
    interface LoadCallback {

        void onTimeout();

        void onNoNetwork();
    }

    /**
     * Timeout, in milliseconds, for the first config request only.
     */
    static final int LOAD_TIMEOUT_MS = 3000;

    private static final ConfigLoader INSTANCE = new ConfigLoader();

    /**
     * A copy-on-write list, so register can add actions while apply iterates on another thread.
     */
    private final List<Action> actions = new CopyOnWriteArrayList<>();
    /**
     * Starts empty, so reads before the first load get defaults, such as 0 from getTimeout.
     */
    private volatile JSONObject config = new JSONObject();
    private volatile VoidCallback onUpdate;

    static ConfigLoader getInstance() {
        return INSTANCE;
    }

    // Gets the config on the worker. Success goes to listener; a timeout or a failed connection
    // goes to callback. onUpdate runs each time a later config replaces this one.
    final void load(final String url, final ISAdQualityInitListener listener, final LoadCallback callback,
                    VoidCallback onUpdate) {
        this.onUpdate = onUpdate;
        ThreadUtils.execute(new Task() {
            @Override
            public final void execute() throws Exception {
                String body;
                try {
                    body = Sender.request(url, null, LOAD_TIMEOUT_MS);
                } catch (SocketTimeoutException e) {
                    callback.onTimeout();
                    return;
                } catch (IOException e) {
                    callback.onNoNetwork();
                    return;
                }
                // A body that is not valid JSON throws here, so neither the listener nor the
                // callback is told.
                apply(new JSONObject(body));
                listener.adQualitySdkInitSuccess();
            }
        });
    }

    final void update(JSONObject config) {
        apply(config);
        this.onUpdate.run();
    }

    private void apply(JSONObject config) {
        // Set before the actions run, so an action that calls getConfig sees the new config.
        this.config = config;
        for (Action action : this.actions) {
            action.run();
        }
    }

    final JSONObject getConfig() {
        return this.config;
    }

    final void register(Action action) {
        this.actions.add(action);
    }

    final long getTimeout() {
        return this.config.optLong("timeout");
    }

    // True when the config's list under key holds value.
    final boolean contains(String key, String value) {
        return holds(this.config.optJSONArray(key), value);
    }

    // True when the config's block list under key holds value.
    final boolean isBlocked(String key, String value) {
        JSONObject blocked = this.config.optJSONObject("blocked");
        return blocked != null && holds(blocked.optJSONArray(key), value);
    }

    /**
     * Compares with value.equals, so only String entries match: a number 5 in the list does not
     * match "5". A missing list gives false.
     */
    private static boolean holds(JSONArray list, String value) {
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                if (value.equals(list.opt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
