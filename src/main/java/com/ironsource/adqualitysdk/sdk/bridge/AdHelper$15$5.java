package com.ironsource.adqualitysdk.sdk.bridge;

final class AdHelper$15$5
  extends Task
{
  private AdHelper$15 outer;
  
  AdHelper$15$5(AdHelper$15 outer)
  {
    super();
    this.outer = outer;
  }
  
  @Override
  public final void execute()
  {
    // The outer task's context, key, map and task pass through unchanged.
    AdHelper.updateState(outer.helper, outer.context, outer.key, outer.map, outer.task);
  }
}
