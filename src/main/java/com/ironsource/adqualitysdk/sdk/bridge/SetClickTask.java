/*
 * Looks up the id in the registry's sessions when run and sets the click on the matching session.
 * If no session is registered under that id, nothing happens.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class SetClickTask
  extends Task
{
  private Registry registry;
  private String id;
  private Click click;
  private boolean flag;
  
  SetClickTask(Registry registry, String id, Click click, boolean flag)
  {
    super();
    this.registry = registry;
    this.id = id;
    this.click = click;
    this.flag = flag;
  }
  
  @Override
  public final void execute()
  {
    Session session = null;
    if (registry.sessions != null) {
      session = registry.sessions.get(id);
    }
    if (session != null) {
      session.setClick(click);
    }
  }
}
