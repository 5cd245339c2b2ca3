/*
 * Keeps one Session per id in a HashMap and answers lookups and an idle check over it. register
 * puts a fresh Session and replaces any earlier one for the same id. The three setters post tasks
 * to a Handler on the main looper, and each task looks the id up only when it runs. A session
 * registered after the setter call but before its task runs therefore still gets the change.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Registry
{
  /**
   * Read directly by SetCallbackTask, SetListenerTask and SetClickTask when they run.
   */
  Map<String, Session> sessions;
  private Handler handler;
  
  public Registry() {
    sessions = new HashMap();
    handler = new Handler(Looper.getMainLooper());
  }
  
  final void register(String id) {
    sessions.put(id, new Session(id));
  }
  
  /**
   * Scans a copy of the values and returns false at the first active session. With no sessions it
   * returns true.
   */
  public final synchronized boolean isIdle()
  {
    Iterator iterator = new ArrayList(sessions.values()).iterator();
    while (iterator.hasNext()) {
      Session session = (Session) iterator.next();
      if (session.isActive()) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns the stored session's own getId rather than the argument, and null for an unknown id.
   */
  final String lookupId(String id) {
    Session session = null;
    if (sessions != null) {
      session = sessions.get(id);
    }
    if (session != null) {
      return session.getId();
    }
    return null;
  }
  
  /**
   * The setters below change an existing session only, on the main thread.
   */
  final void setCallback(String id, Session.Callback callback) {
    handler.post(new SetCallbackTask(this, id, callback));
  }
  
  final void setListener(String id, Session.Listener listener) {
    handler.post(new SetListenerTask(this, id, listener));
  }
  
  final void setClick(String id, Click click, boolean flag) {
    handler.post(new SetClickTask(this, id, click, flag));
  }
  
  public static abstract interface Listener
    extends WebViewEvents
  {}
}
