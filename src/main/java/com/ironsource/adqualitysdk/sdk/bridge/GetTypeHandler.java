/*
 * Handler that returns Expression.typeOf on the wrapped expression for a name given as the first
 * call argument; the call context is ignored.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class GetTypeHandler
  implements Expression.Handler
{
  private Expression expression;
  
  GetTypeHandler(Expression expression)
  {
    this.expression = expression;
  }
  
  @Override
  public final Object apply(List<Object> args, CallContext context)
  {
    // args must hold at least one element and the first must be a String (or null), or the get or
    // the cast throws.
    return Expression.typeOf(expression, (String) args.get(0));
  }
}
