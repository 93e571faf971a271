/*
 * Routes lifecycle events to AppOpenManager: ON_START calls onStart, ON_PAUSE calls onPause, and
 * every other event is ignored.
 */
package com.norvenor.live.wallpapers.constants;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

  public final AppOpenManager target;

  public AppOpenManager_LifecycleAdapter(AppOpenManager target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The target has no ON_ANY handler, so the onAny pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a MethodCallsLogger is present, approveCall lets each method run at most once per
      // event dispatch.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        target.onStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        target.onPause();
      }
      return;
    }
  }
}
