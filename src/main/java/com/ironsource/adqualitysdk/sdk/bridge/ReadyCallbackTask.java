/*
 * Runs the ReadyTask's stored callback; ReadyTask posts this task to the UI thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReadyCallbackTask
  extends Task
{
  private ReadyTask outer;
  
  ReadyCallbackTask(ReadyTask outer)
  {
    super();
    this.outer = outer;
  }
  
  @Override
  public final void execute()
  {
    outer.callback.run();
  }
}
