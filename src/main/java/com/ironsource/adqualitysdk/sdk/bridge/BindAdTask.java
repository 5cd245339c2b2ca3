package com.ironsource.adqualitysdk.sdk.bridge;

final class BindAdTask
  extends Task
{
  private RegisterAdTask outer;
  private String id;
  
  BindAdTask(RegisterAdTask outer, String id)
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
