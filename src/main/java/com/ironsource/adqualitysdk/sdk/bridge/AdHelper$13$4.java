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
    // Exactly one of access$25000 or access$23200 runs, chosen by access$47700.
    if (!AdHelper.access$47700(outer.helper)) {
      AdHelper.access$25000(outer.helper);
      return;
    }
    AdHelper.access$23200(outer.helper);
  }
}
