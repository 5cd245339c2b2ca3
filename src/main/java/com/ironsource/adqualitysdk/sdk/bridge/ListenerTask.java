/*
 * Deferred half of ActivityListener's delivery: when run, it fires the stored event name through
 * the listener's scope with the first flag false and the activity as the only list element.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class ListenerTask extends Task {
   private ActivityListener listener;
   private String name;
   private Activity activity;

   ListenerTask(ActivityListener listener, String name, Activity activity) {
      this.listener = listener;
      this.name = name;
      this.activity = activity;
   }

   @Override
   public final void run() {
      Scope.fireEvent(this.listener.scope, this.name, false, false, Collections.singletonList(this.activity));
   }
}
