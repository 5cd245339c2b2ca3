/*
 * Forwards the helper, context, key, map and task held by an UpdateStateTask to
 * AdHelper.updateState, reading them when execute runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ApplyUpdateTask
  extends Task
{
  private UpdateStateTask outer;
  
  ApplyUpdateTask(UpdateStateTask outer)
  {
    super();
    this.outer = outer;
  }
  
  @Override
  public final void execute()
  {
    AdHelper.updateState(outer.helper, outer.context, outer.key, outer.map, outer.task);
  }
}
