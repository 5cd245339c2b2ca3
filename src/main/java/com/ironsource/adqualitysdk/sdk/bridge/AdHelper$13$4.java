package com.ironsource.adqualitysdk.sdk.bridge;

final class AdHelper$13$4
  extends Task
{
  private AdHelper$13 outer;
  
  AdHelper$13$4(AdHelper$13 outer)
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
