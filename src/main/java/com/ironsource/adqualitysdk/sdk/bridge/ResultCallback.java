/*
 * Receives named callbacks and forwards each with its arguments through Scope three times: once
 * directly with the first flag true, then as two ResultTasks given to Scope.postTask, one carrying
 * false and one carrying true, each posted with its matching postTask flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ResultCallback implements CallContext {
   final Scope scope;

   ResultCallback(Scope scope) {
      this.scope = scope;
   }

   @Override
   public final void onCallback(String name, List<Object> args) {
      Scope.fireEvent(this.scope, name, true, false, args);
      Scope.postTask(this.scope, new ResultTask(this, name, false, args), false);
      Scope.postTask(this.scope, new ResultTask(this, name, true, args), true);
   }
}
