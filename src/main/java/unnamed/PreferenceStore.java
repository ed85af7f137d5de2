/*
 * Writes booleans to the private beldevo preferences file. apply saves in the background, so the
 * call returns before the value reaches disk.
 */
package unnamed;

import android.content.Context;

import com.beldevo.BeldevoApplication;

public final class PreferenceStore {
  public static final String NAME = "beldevo";

  public static void putBoolean(String key, boolean value) {
    BeldevoApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
  }
}
