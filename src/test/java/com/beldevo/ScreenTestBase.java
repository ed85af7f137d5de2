/*
 * Sets up each Robolectric screen test: RxJava io work is redirected onto the calling thread and
 * computation work onto the shared test clock, then a local cloud server starts on the port of the
 * app's configured cloud URL. After the test the server stops and the RxJava hooks are reset.
 */
package com.beldevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.StubCloudServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Starts the stub cloud; its answers come on idling, as cloud calls run on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
  /**
   * Computation-scheduler work runs only when a test advances this clock, so timed work in a
   * screen waits for advanceTimeBy.
   */
  protected final TestScheduler clock = new TestScheduler();
  protected StubCloudServer cloud;

  @Before public void startCloud() throws Exception {
    // The hooks apply to schedulers fetched afterwards, so they must be set before any screen is
    // built.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    // Only the port of the configured URL is used, and the server binds the loopback address, so
    // the URL must name an explicit port.
    cloud = new StubCloudServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.cloud_server_url)).getPort());
  }

  @After public void stopCloud() {
    cloud.stop();
    // Reset after stopping so the next test does not inherit the trampoline or this instance's
    // clock.
    RxJavaPlugins.reset();
  }

  protected static <T extends Activity> T launch(Class<T> screen, Intent extras) {
    // setup drives the activity through create, start and resume; idling then delivers whatever
    // the screen posted to the main looper while starting.
    T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    idle();
    return activity;
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Clicks the first child of the title bar, which these screens use as back, and reports whether
   * that finished the activity.
   */
  protected static boolean backCloses(Activity activity) {
    ((ViewGroup) activity.findViewById(R.id.ctTitleBar)).getChildAt(0).performClick();
    return activity.isFinishing();
  }
}
