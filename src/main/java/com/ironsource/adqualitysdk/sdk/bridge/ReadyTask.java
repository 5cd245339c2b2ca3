/*
 * On execute, queues a ReadyCallbackTask that runs the stored callback on the UI thread, then has
 * AdHelper follow the stored context's lifecycle.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class ReadyTask
  extends Task
{
  private AdHelper helper;
  /**
   * Package-visible so ReadyCallbackTask can read and run it.
   */
  final Runnable callback;
  private Context context;
  
  ReadyTask(AdHelper helper, Runnable runnable, Context context)
  {
    super();
    this.helper = helper;
    this.callback = runnable;
    this.context = context;
  }
  
  @Override
  public final void execute()
  {
    // followLifecycle is called without waiting for the UI task to finish.
    ThreadUtils.runOnUiThread(new ReadyCallbackTask(this));
    AdHelper.followLifecycle(helper, context);
  }
}
