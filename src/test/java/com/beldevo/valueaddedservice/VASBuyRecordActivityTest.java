/*
 * Tests the purchase record list: the first page loaded by device or by channel, paging through
 * the list footer, pull-to-refresh through the header, the error path for an unknown device, and
 * closing. open registers a device locally and launches with the service, device and channel
 * extras as JSON. edge reads the header or footer text from the list's adapter, and assertRows
 * checks the rows and that loading has ended.
 */
package com.beldevo.valueaddedservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevo.R;
import com.beldevo.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeviceInfo;
import unnamed.DeviceManager;

public class VASBuyRecordActivityTest extends ScreenTestBase {
  private VASBuyRecordActivity activity;

  private VASBuyRecordActivity open(String deviceId, String channel) {
    // Registered on every open so the device's name is known; rows listed without a channel carry
    // this name.
    DeviceManager.instance.addDevice(new DeviceInfo("DEV001", "Front Door Camera"));
    // An empty channel extra lists the device's records; channel JSON narrows them to that channel
    // and names the rows after it.
    return activity = launch(VASBuyRecordActivity.class, new Intent().putExtra("VASServiceId", "cloud")
        .putExtra("VASDeviceItem", "{\"deviceId\":\"" + deviceId + "\"}").putExtra("VASSDeviceChanneItem", channel));
  }

  /** The list's pull header (first row) or load-more footer (last row). */
  private TextView edge(boolean header) {
    ListView list = activity.findViewById(R.id.rvVasDeviceList);
    // The header is adapter position 0 and the footer the last position; the text is the first
    // child of each row's view group.
    return (TextView) ((ViewGroup) list.getAdapter().getView(header ? 0 : list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
  }

  /** The rows, their names, that loading has ended, and whether more can be loaded. */
  private void assertRows(int count, String name, int more) {
    assertEquals(count, activity.adapter.getCount());
    for (int i = 0; i < count; i++) assertEquals(name, activity.adapter.getItem(i).getDeviceName());
    // The first row's time is fixed by the order of the cloud's records.
    assertEquals("2026-01-04 09:12", activity.adapter.getItem(0).getBuyTime());
    assertTrue(!ShadowDialog.getLatestDialog().isShowing() && edge(true).getVisibility() == View.GONE);
    // The footer stays visible only after a full page: 10 rows keep it, while 8 rows or a page two
    // of 1 row hide it.
    assertEquals(more, edge(false).getVisibility());
  }

  private void loadMore() {
    edge(false).performClick();
    idle();
  }

  private void pull(int action, int y) {
    // Down time, event time and meta state are 0, and x stays at 50, so only y matters to the
    // pull.
    activity.findViewById(R.id.rvVasDeviceList).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
  }

  @Test public void openingListsTheFirstPageByDeviceOrChannel() {
    open("DEV001", "");
    assertRows(10, "Front Door Camera", View.VISIBLE);
    open("DEV001", "{\"deviceId\":\"DEV001\",\"channelId\":1,\"name\":\"Front door\"}");
    assertRows(8, "Front door", View.GONE);
  }

  @Test public void loadMoreAppendsPagesUntilAShortOne() throws Exception {
    open("DEV001", "");
    // The first load-more fails with the server stopped; the second must still fetch page two,
    // which gives 10 + 1 = 11 rows, so a failed request does not move the page on.
    cloud.stop();
    loadMore();
    startCloud();
    loadMore();
    assertRows(11, "Front Door Camera", View.GONE);
    // The eleventh row is the only record on page two.
    assertEquals("2026-10-20 22:00", activity.adapter.getItem(10).getBuyTime());
  }

  @Test public void pullingDownReloadsTheFirstPage() {
    open("DEV001", "");
    loadMore();
    // A 390-pixel drag from y 10 to 400 switches the header to its release tip.
    pull(MotionEvent.ACTION_DOWN, 10);
    pull(MotionEvent.ACTION_MOVE, 400);
    assertEquals(activity.getString(R.string.vas_buy_record_pull_tip2), edge(true).getText().toString());
    // Releasing reloads page one, replacing the 11 rows with the first 10 instead of appending.
    pull(MotionEvent.ACTION_UP, 400);
    idle();
    assertRows(10, "Front Door Camera", View.VISIBLE);
  }

  @Test public void unknownDeviceShowsItsError() {
    open("NO-SUCH-DEVICE", "");
    // The cloud's 2001 shows as ErrorCode_TD2001, and loading still ends.
    assertEquals(activity.getString(R.string.ErrorCode_TD2001), ShadowToast.getTextOfLatestToast());
    assertTrue(!ShadowDialog.getLatestDialog().isShowing() && edge(true).getVisibility() == View.GONE);
  }

  @Test public void backClosesTheScreen() {
    assertTrue(backCloses(open("DEV001", "")));
  }
}
