package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

/**
 * Task that resolves a click for key and hands it, with the ad data and a fixed true flag, to
 * setClick.
 */
final class ClickTask
  extends Task
{
  private AdHelper helper;
  private Context context;
  private String key;
  private Expression expression;
  private String name;
  private String value;
  private AdData adData;
  private Task task;
  
  ClickTask(AdHelper helper, Context context, String key, Expression expression, String name, String value, AdData adData, Task task)
  {
    super();
    this.helper = helper;
    this.context = context;
    this.key = key;
    this.expression = expression;
    this.name = name;
    this.value = value;
    this.adData = adData;
    this.task = task;
  }
  
  @Override
  public final void execute()
  {
    // The click is resolved first because setClick takes it along with the same context and
    // expression.
    Click click = AdHelper.resolveClick(helper, context, key, expression);
    AdHelper.setClick(helper, context, name, value, adData, click, true, expression, task);
  }
}
