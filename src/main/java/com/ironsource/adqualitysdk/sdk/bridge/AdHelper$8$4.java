package com.ironsource.adqualitysdk.sdk.bridge;

final class AdHelper$8$4
  extends Task
{
  private AdHelper$8 outer;
  
  AdHelper$8$4(AdHelper$8 outer)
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
