/*
 * Registers one device, DEV001, then builds an intent with the extras it passes, with JSON strings
 * for the device item, service and channel. The screen property picks the activity: records,
 * cloud, or the registration screen for anything else including the default. After launching
 * through ScreenTestBase, it walks the window's views, prints every shown non-empty text, and
 * draws the decor view into a PNG of the same size.
 */
package com.beldevo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldevo.login.view.activity.MailRegisterActivity;
import com.beldevo.valueaddedservice.VASBuyRecordActivity;
import com.beldevo.valueaddedservice.VASCloudStoreSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import unnamed.DeviceInfo;
import unnamed.DeviceManager;

/** Not a test: opens the screen that -Dscreen names, prints its texts and saves target/SCREEN.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends ScreenTestBase {
  @Test public void start() throws Exception {
    String screen = System.getProperty("screen", "register");
    // Added before launch so a screen that looks up DEV001 in DeviceManager finds its name.
    DeviceManager.instance.addDevice(new DeviceInfo("DEV001", "Front Door Camera"));
    Intent extras = new Intent().putExtra("registerType", 1).putExtra("VASServiceId", "cloud").putExtra("VASDeviceItem", "{\"deviceId\":\"DEV001\"}")
        .putExtra("VASService", "{\"name\":\"Cloud Storage\"}").putExtra("VASSDeviceChanneItem", "{\"deviceId\":\"DEV001\",\"channelId\":1,\"name\":\"Front door\"}");
    Class<? extends Activity> type = screen.equals("records") ? VASBuyRecordActivity.class
        : screen.equals("cloud") ? VASCloudStoreSettingActivity.class : MailRegisterActivity.class;
    Activity activity = launch(type, extras);
    View root = activity.getWindow().getDecorView();
    print(root);
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so the target folder must already exist.
    try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void print(View view) {
    // Visits views depth-first in child order, printing a text only when it is shown and
    // non-empty.
    if (view instanceof TextView text && view.isShown() && text.length() > 0) System.out.println(text.getText());
    // For a view that is not a group, the pattern test fails at once and the loop never runs.
    for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) print(group.getChildAt(i));
  }
}
