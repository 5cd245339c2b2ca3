package com.ironsource.adqualitysdk.sdk.bridge;

final class AdHelper$12$2
  extends Task
{
  private AdHelper$12 outer;
  private String id;
  
  AdHelper$12$2(AdHelper$12 outer, String id)
  {
    super();
    this.outer = outer;
    this.id = id;
  }
  
  @Override
  public final void execute()
  {
    // The ad's callback and listener are bound to the session just registered under id.
    AdHelper.bindAd(outer.helper, outer.context, id, outer.adData, outer.task);
  }
}
