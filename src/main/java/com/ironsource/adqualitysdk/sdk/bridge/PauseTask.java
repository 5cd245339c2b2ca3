package com.ironsource.adqualitysdk.sdk.bridge;

final class PauseTask
  extends Task
{
  private HelperLifecycleListener outer;
  
  PauseTask(HelperLifecycleListener outer)
  {
    super();
    this.outer = outer;
  }
  
  @Override
  public final void execute()
  {
    // Exactly one of resume or pause runs, chosen by isStarted.
    if (!AdHelper.isStarted(outer.helper)) {
      AdHelper.resume(outer.helper);
      return;
    }
    AdHelper.pause(outer.helper);
  }
}
