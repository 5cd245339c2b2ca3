/*
 * Looks up the id in the registry's sessions when run and sets the listener on that session. If
 * the id has no session, nothing happens.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class SetListenerTask
  extends Task
{
  private Registry registry;
  private String id;
  private Session.Listener listener;
  
  SetListenerTask(Registry registry, String id, Session.Listener listener)
  {
    super();
    this.registry = registry;
    this.id = id;
    this.listener = listener;
  }
  
  @Override
  public final void execute()
  {
    Session session = null;
    if (registry.sessions != null) {
      session = registry.sessions.get(id);
    }
    if (session != null) {
      session.setListener(listener);
    }
  }
}
