package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.Map;

/**
 * Task that posts the state update after ConfigLoader's timeout, the time a load's start gives
 * the config, so the state is rebuilt with the config in place.
 */
final class UpdateStateTask
  extends Task
{
  final AdHelper helper;
  final Context context;
  final String key;
  final Map map;
  final Task task;
  
  UpdateStateTask(AdHelper helper, Context context, String key, Map map, Task task)
  {
    super();
    this.helper = helper;
    this.context = context;
    this.key = key;
    this.map = map;
    this.task = task;
  }
  
  @Override
  public final void execute()
  {
    ThreadUtils.post(new ApplyUpdateTask(this), ConfigLoader.getInstance().getTimeout());
  }
}
