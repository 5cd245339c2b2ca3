package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

/**
 * Follows the app's moves: the background pauses a started helper, the foreground resumes it.
 */
final class HelperLifecycleListener
  implements LifecycleListener
{
  final AdHelper helper;
  
  HelperLifecycleListener(AdHelper helper)
  {
    this.helper = helper;
  }
  
  @Override
  public final void onForeground(Activity activity)
  {
    ThreadUtils.execute(new Task()
    {
      @Override
      public final void execute()
      {
        AdHelper.resume(helper);
      }
    });
  }
  
  @Override
  public final void onBackground(Activity activity)
  {
    ThreadUtils.execute(new PauseTask(this));
  }
}
