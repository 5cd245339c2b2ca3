package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Task that takes the blocked path for key or stores a fresh JSON object under key, and then
 * schedules startWith with map and callback.
 */
final class StateLoadTask
  extends Task
{
  final AdHelper helper;
  private String key;
  final Context context;
  private String name;
  private List list;
  final Map map;
  final Runnable callback;
  
  StateLoadTask(AdHelper helper, String key, Context context, String name, List list, Map map, Runnable runnable)
  {
    super();
    this.helper = helper;
    this.key = key;
    this.context = context;
    this.name = name;
    this.list = list;
    this.map = map;
    this.callback = runnable;
  }
  
  @Override
  public final void execute()
  {
    // Both branches end in the same startWith call, posted with ConfigLoader's timeout. In the
    // blocked branch that call happens only if isStarted is true.
    if (ConfigLoader.getInstance().isBlocked(key, AdHelper.appKey(helper))) {
      AdHelper.block(helper, context, name, key, list, new Task()
      {
        @Override
        public final void execute()
        {
          if (AdHelper.isStarted(helper)) {
            ThreadUtils.post(new Task()
            {
              @Override
              public final void execute()
              {
                AdHelper.startWith(helper, context, map, callback);
              }
            }, ConfigLoader.getInstance().getTimeout());
          }
        }
      });
    } else {
      JSONObject object = new JSONObject();
      // The object is filled before it is stored, so it is never stored empty.
      AdHelper.fillState(helper, key, object);
      AdHelper.states(helper).put(key, object);
      ThreadUtils.post(new Task()
      {
        @Override
        public final void execute()
        {
          AdHelper.startWith(helper, context, map, callback);
        }
      }, ConfigLoader.getInstance().getTimeout());
    }
  }
}
