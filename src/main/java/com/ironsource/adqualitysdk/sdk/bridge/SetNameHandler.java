/*
 * Takes the first argument as a String, stores it as the wrapped expression's name, and returns
 * what nameOf reports for that expression.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class SetNameHandler
  implements Expression.Handler
{
  private Expression expression;
  
  SetNameHandler(Expression expression)
  {
    this.expression = expression;
  }
  
  @Override
  public final Object apply(List<Object> args, CallContext context)
  {
    // The name is set before nameOf builds the result.
    expression.setName(Expression.firstArgument(args, String.class));
    return Expression.nameOf(expression);
  }
}
