/*
 * One shared instance writes each click event as an Info line under the BurialPoint tag. Callers
 * reach it through getInstance, and no event is kept after logging.
 */
package com.beldevo.feedback;

import android.util.Log;

/** Click analytics: the analytics service is not part of this project, so events are only logged. */
public final class BurialPointUtil {
   private static final BurialPointUtil INSTANCE = new BurialPointUtil();

   public static BurialPointUtil getInstance() {
      return INSTANCE;
   }

   public void sendClickEventRegisteredByEmail() {
      Log.i("BurialPoint", "click_registered_by_email");
   }

   public void sendClickEventRegisteredGetCode() {
      Log.i("BurialPoint", "click_registered_get_code");
   }
}
