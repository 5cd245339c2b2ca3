package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What an ad brings along when it is registered: the callback and the listener to bind to its
 * session.
 */
final class AdData
{
  final Session.Callback callback;
  final Session.Listener listener;
  
  AdData(Session.Callback callback, Session.Listener listener) {
    this.callback = callback;
    this.listener = listener;
  }
}
