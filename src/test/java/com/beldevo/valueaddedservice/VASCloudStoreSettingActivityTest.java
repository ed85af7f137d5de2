/*
 * Tests the cloud storage settings screen: the title from the service extra, the channel's
 * switches as loaded from the cloud, turning motion recording on directly and off only after
 * confirming in a dialog, and the cloud's message for an unknown device. motion launches with the
 * service and channel JSON and returns the motion switch; tap clicks a view, presses a button of
 * the latest alert dialog and idles. Relaunching the same channel reads the cloud again, which
 * shows whether a change was stored.
 */
package com.beldevo.valueaddedservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldevo.R;
import com.beldevo.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VASCloudStoreSettingActivityTest extends ScreenTestBase {
  private VASCloudStoreSettingActivity activity;

  /** Opens the screen for the channel and gives its motion switch. */
  private View motion(String deviceId, int channelId) {
    activity = launch(VASCloudStoreSettingActivity.class, new Intent().putExtra("VASService", "{\"name\":\"Cloud Storage\"}")
        .putExtra("VASSDeviceChanneItem", "{\"deviceId\":\"" + deviceId + "\",\"channelId\":" + channelId + "}"));
    return activity.findViewById(R.id.sw_motion_open);
  }

  private static void tap(View view, int button) {
    view.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    idle();
  }

  @Test public void openingShowsTitleAndChannelSwitches() {
    assertTrue(motion("DEV001", 1).isSelected());
    // The title bar's second child holds the title, taken from the service JSON's name.
    assertEquals("Cloud Storage", ((TextView) ((ViewGroup) activity.findViewById(R.id.ctTitleBar)).getChildAt(1)).getText().toString());
    for (int id : new int[] {R.id.sw_ai_open, R.id.sw_sensor_open}) {
      View view = activity.findViewById(id);
      assertFalse(view.isSelected() || view.isEnabled());
      // Disabled switches are dimmed to alpha 0.5.
      assertEquals(0.5f, view.getAlpha(), 0);
    }
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test public void motionTurnsOnAndTheCloudKeepsIt() {
    View motion = motion("DEV001", 2);
    // Turning on needs no confirmation; one click and idling store it.
    motion.performClick();
    idle();
    assertTrue(motion.isSelected());
    // Motion is appended after the channel's existing types.
    assertEquals("[sensor, motion]", activity.storageInfo.getChannels().get(0).getTypes().toString());
    assertTrue(motion("DEV001", 2).isSelected());
  }

  @Test public void motionTurnsOffOnlyOnceConfirmed() {
    View motion = motion("DEV001", 1);
    tap(motion, AlertDialog.BUTTON_NEGATIVE);
    // Cancelling drops the pending change and leaves the switch on.
    assertNull(activity.pendingStorageInfo);
    assertTrue(motion.isSelected());
    tap(motion, AlertDialog.BUTTON_POSITIVE);
    assertFalse(motion.isSelected());
    assertFalse(motion("DEV001", 1).isSelected());
  }

  @Test public void unknownDeviceShowsTheCloudsMessage() {
    motion("NO-SUCH-DEVICE", 1);
    // The toast shows the cloud's msg text exactly as sent, not a local string.
    assertEquals("Device not found", ShadowToast.getTextOfLatestToast());
  }

  @Test public void backClosesTheScreen() {
    motion("DEV001", 1);
    assertTrue(backCloses(activity));
  }
}
