/*
 * Deferred delivery for ResultCallback: when run, it fires the stored name and argument list
 * through the callback's scope with the first flag false and the stored flag as the second
 * boolean.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ResultTask extends BaseTask {
   private ResultCallback callback;
   private String name;
   private boolean flag;
   private List list;

   ResultTask(ResultCallback callback, String name, boolean flag, List list) {
      this.callback = callback;
      this.name = name;
      this.flag = flag;
      this.list = list;
   }

   @Override
   public final void run() {
      Scope.fireEvent(this.callback.scope, this.name, false, this.flag, this.list);
   }
}
