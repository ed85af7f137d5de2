/*
 * Stores itself in the static instance field before any routing is set up, so helpers that reach
 * the application through instance work once onCreate has run. ARouter is initialized before the
 * route group is added to it.
 */
package com.beldevo;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

/**
 * The app's start: sets up ARouter and keeps the application context for the static helpers.
 */
public final class BeldevoApplication extends Application {
  public static Application instance;

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    ARouter.init(this);
    // No dex file can be scanned here: ARouter's own services (inject) are registered by hand.
    ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
  }
}
