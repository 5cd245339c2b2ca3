package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the ad-side flows for one app key: a state per key built from the settings and the
 * config (none for a key the config blocks for this app), the session registry of the
 * registered ads and their clicks, and a pause while a started helper's app is in the background.
 */
final class AdHelper
{
  private final String appKey;
  private final Map<String, JSONObject> states = new HashMap<>();
  private final Map<String, Object> settings = new HashMap<>();
  private final Registry registry = new Registry();
  private final HelperLifecycleListener lifecycle = new HelperLifecycleListener(this);
  private JSONObject config = new JSONObject();
  private boolean started;
  private boolean paused;
  
  AdHelper(String appKey) {
    this.appKey = appKey;
  }
  
  /**
   * Apply the config, start with the settings, and reapply the config each time it is reloaded.
   */
  final void start(Context context, Map settings) {
    ThreadUtils.execute(new StartHelperTask(this, context, settings));
  }
  
  /**
   * Build the state of key, or when the config blocks key for this app add name to blocked; then
   * start with the settings and run callback.
   */
  final void load(String key, Context context, String name, List blocked, Map settings, Runnable callback) {
    ThreadUtils.execute(new StateLoadTask(this, key, context, name, blocked, settings, callback));
  }
  
  /**
   * Run callback on the main thread and follow the app's moves to the foreground and background.
   */
  final void ready(Runnable callback, Context context) {
    ThreadUtils.execute(new ReadyTask(this, callback, context));
  }
  
  /**
   * Open a session for the ad named name (lower-cased) and bind the ad's callback and listener.
   */
  final void registerAd(String name, Context context, AdData adData, Task task) {
    ThreadUtils.execute(new RegisterAdTask(this, name, context, adData, task));
  }
  
  /**
   * Resolve a click on key through the module and set it on the session of the ad named name.
   */
  final void click(Context context, String key, Expression expression, String name, String value, AdData adData, Task task) {
    ThreadUtils.execute(new ClickTask(this, context, key, expression, name, value, adData, task));
  }
  
  /**
   * Rebuild the state of key with the values over it, once the config had the time a load's
   * start gives it.
   */
  final void update(Context context, String key, Map values, Task task) {
    ThreadUtils.execute(new UpdateStateTask(this, context, key, values, task));
  }
  
  private synchronized void begin(Map map) {
    if (map != null) {
      settings.putAll(map);
    }
    started = true;
  }
  
  // the settings, then the config's section for key
  private synchronized void fill(String key, JSONObject out) {
    fill(new JSONObject(settings), out);
    JSONObject section = config.optJSONObject(key);
    if (section != null) {
      fill(section, out);
    }
  }
  
  private static void fill(JSONObject values, JSONObject out) {
    try {
      Iterator<String> names = values.keys();
      while (names.hasNext()) {
        String name = names.next();
        out.put(name, values.opt(name));
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
  
  // keys the reloaded config blocks for this app lose their state
  private synchronized void dropBlocked() {
    Iterator<String> keys = states.keySet().iterator();
    while (keys.hasNext()) {
      if (ConfigLoader.getInstance().isBlocked(keys.next(), appKey)) {
        keys.remove();
      }
    }
  }
  
  static Map<String, JSONObject> states(AdHelper helper) {
    return helper.states;
  }
  
  static void fillState(AdHelper helper, String key, JSONObject out) {
    helper.fill(key, out);
  }
  
  static String appKey(AdHelper helper) {
    return helper.appKey;
  }
  
  static void block(AdHelper helper, Context context, String name, String key, List blocked, Task then) {
    synchronized (helper) {
      helper.states.remove(key);
    }
    blocked.add(name);
    then.run();
  }
  
  static void startWith(AdHelper helper, Context context, Map map, Runnable then) {
    helper.begin(map);
    then.run();
  }
  
  static boolean isStarted(AdHelper helper) {
    synchronized (helper) {
      return helper.started;
    }
  }
  
  static void resume(AdHelper helper) {
    synchronized (helper) {
      helper.paused = false;
    }
  }
  
  static void pause(AdHelper helper) {
    synchronized (helper) {
      helper.paused = true;
    }
  }
  
  static void dropBlockedStates(AdHelper helper) {
    helper.dropBlocked();
  }
  
  static void setConfig(AdHelper helper, JSONObject config) {
    synchronized (helper) {
      helper.config = config;
    }
  }
  
  static Registry registry(AdHelper helper) {
    return helper.registry;
  }
  
  static void bindAd(AdHelper helper, Context context, String id, AdData adData, Task task) {
    helper.registry.setCallback(id, adData.callback);
    helper.registry.setListener(id, adData.listener);
    task.run();
  }
  
  static Click resolveClick(AdHelper helper, Context context, String key, Expression expression) {
    return new Click(key, expression.getName());
  }
  
  static void setClick(AdHelper helper, Context context, String name, String value, AdData adData, Click click,
                           boolean flag, Expression expression, Task task) {
    String id = helper.registry.lookupId(name.toLowerCase());
    boolean paused;
    synchronized (helper) {
      paused = helper.paused;
    }
    if (id != null && !paused) {
      helper.registry.setClick(id, click, flag);
    }
    task.run();
  }
  
  static void followLifecycle(AdHelper helper, Context context) {
    ActivityTracker.getInstance().addListener(helper.lifecycle);
  }
  
  static void updateState(AdHelper helper, Context context, String key, Map values, Task task) {
    JSONObject state = new JSONObject();
    helper.fill(key, state);
    helper.fill(new JSONObject(values), state);
    synchronized (helper) {
      helper.states.put(key, state);
    }
    task.run();
  }
}
