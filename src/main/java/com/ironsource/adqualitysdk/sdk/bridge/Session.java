package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * One ad session, by id: the callback and listener bound to it and its last click. A session is
 * active while someone is bound to it.
 */
final class Session
{
  private final String id;
  private Session.Callback callback;
  private Session.Listener listener;
  Click click;
  
  Session(String id) {
    this.id = id;
  }
  
  final String getId() {
    return this.id;
  }
  
  final boolean isActive() {
    return this.callback != null || this.listener != null;
  }
  
  final void setCallback(Session.Callback callback) {
    this.callback = callback;
  }
  
  final void setListener(Session.Listener listener) {
    this.listener = listener;
  }
  
  final void setClick(Click click) {
    this.click = click;
  }
  
  interface Callback {}
  
  interface Listener {}
}
