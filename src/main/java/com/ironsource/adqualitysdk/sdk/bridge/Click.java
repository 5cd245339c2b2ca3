package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A resolved ad click: the key it was made for and the name of the module that resolved it.
 */
final class Click
{
  final String key;
  final String source;
  
  Click(String key, String source) {
    this.key = key;
    this.source = source;
  }
}
