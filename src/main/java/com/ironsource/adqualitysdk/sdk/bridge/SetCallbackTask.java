/*
 * On the main thread, looks up the id in the registry's sessions and sets the callback on that
 * session. If no session is found, nothing happens.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class SetCallbackTask
  extends Task
{
  private Registry registry;
  private String id;
  private Session.Callback callback;
  
  SetCallbackTask(Registry registry, String id, Session.Callback callback)
  {
    super();
    this.registry = registry;
    this.id = id;
    this.callback = callback;
  }
  
  @Override
  public final void execute()
  {
    Session session = null;
    if (registry.sessions != null) {
      session = registry.sessions.get(id);
    }
    if (session != null) {
      session.setCallback(callback);
    }
  }
}
