package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class AdHelper$8
  extends Task
{
  private AdHelper helper;
  final Runnable callback;
  private Context context;
  
  AdHelper$8(AdHelper helper, Runnable runnable, Context context)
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
    ThreadUtils.runOnUiThread(new AdHelper$8$4(this));
    AdHelper.followLifecycle(helper, context);
  }
}
