/*
 * Registers a session under the lowercased name in the helper's registry, then posts a BindAdTask
 * carrying this task and that lowercased id.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class RegisterAdTask
  extends Task
{
  /**
   * These fields stay package-visible, and the task itself is passed to BindAdTask.
   */
  final AdHelper helper;
  final String name;
  final Context context;
  final AdData adData;
  final Task task;
    
  RegisterAdTask(AdHelper helper, String name, Context context, AdData adData, Task task)
  {
    super();
    this.helper = helper;
    this.name = name;
    this.context = context;
    this.adData = adData;
    this.task = task;
  }
  
  @Override
  public final void execute()
  {
    // Lowercasing first means names that differ only in case map to one session, and a later
    // register replaces the earlier one.
    String lowerCase = name.toLowerCase();
    AdHelper.registry(helper).register(lowerCase);
    ThreadUtils.post(new BindAdTask(this, lowerCase));
  }
}
