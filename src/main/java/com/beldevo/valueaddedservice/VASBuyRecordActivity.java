/*
 * Shows a paged list of value-added service purchase records for one device, or for one of its
 * channels when a channel is passed in. The router injects the device and channel as JSON strings,
 * and parseArguments decodes them. The list view's pull-to-refresh resets the page index to zero,
 * pull-up loading increments it, and each of these calls requestRecords to ask the presenter for
 * that page. The presenter's callback fills in display names, replaces or appends the records, and
 * turns pull-up loading off once a page comes back shorter than the page size.
 */
package com.beldevo.valueaddedservice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beldevo.network.CommonTitleView;
import com.beldevo.network.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BuyRecord;
import unnamed.BuyRecordAdapter;
import unnamed.BuyRecordPage;
import unnamed.DeviceChannels;
import unnamed.DeviceInfo;
import unnamed.DeviceItem;
import unnamed.DeviceManager;
import unnamed.ErrorCode;
import unnamed.JsonUtils;
import unnamed.Layouts;
import unnamed.OnItemClickListener;
import unnamed.Strings;
import unnamed.ToastUtils;
import unnamed.VASCallback;
import unnamed.VASPresenter;
import unnamed.ViewIds;

@SuppressLint("CheckResult") @Route(path = "/share/VASBuyRecordActivity") public final class VASBuyRecordActivity
    extends BaseActivity {
  @Autowired(name = "VASServiceId") public String serviceId = "";
  /**
   * Device and channel arrive as JSON strings and only become deviceItem and channelItem in
   * parseArguments; an empty string is treated as no value.
   */
  @Autowired(name = "VASDeviceItem") public String deviceItemJson = "";
  @Autowired(name = "VASSDeviceChanneItem") public String channelItemJson = "";
  public DeviceItem deviceItem;
  public DeviceChannels.Channel channelItem;
  public final List<BuyRecord> records = new ArrayList<>();
  public BuyRecordAdapter adapter;
  public VASPresenter presenter;
  /**
   * Zero-based page being requested: onRefresh sets it to 0, onLoadMore adds one, and a failed
   * request takes the increment back.
   */
  public int pageIndex;
  public final int pageSize = 10;
  /**
   * Created lazily on the first lookup by findCachedViewById.
   */
  public HashMap<Integer, View> viewCache;

  public final VASCallback.Adapter callback = new VASCallback.Adapter() {

    @Override public void onFailed(String tag, int error, String data) {
      hideLoading();
      XListView listView = (XListView) findCachedViewById(ViewIds.rvVasDeviceList);
      if (null != listView) {
        listView.stopLoading();
      }
      // Undoes the onLoadMore increment so the next pull-up asks for the same page again, and
      // never goes below 0.
      if (pageIndex > 0) pageIndex--;
      ErrorCode d = ErrorCode.getEnum(error);
      if (null != d) {
        ToastUtils.showMessageRes(d.id());
      }
    }

    @Override public void onGetBuyRecordList(int error, BuyRecordPage data) {
      Log.i("---->!", "onGetVASBuyRecordList");
      hideLoading();
      XListView listView = (XListView) findCachedViewById(ViewIds.rvVasDeviceList);
      if (null != listView) {
        listView.stopLoading();
      }
      if (null != data) {
        List<BuyRecord> items = data.getRecords();
        if (null != items) {
          for (BuyRecord t : items) {
            // The name comes from the locally known device, or is null when the record's device id
            // is not found.
            DeviceInfo node = DeviceManager.instance.findDevice(t.getDeviceId());
            t.setDeviceName(node != null ? node.deviceName : null);
            // When a channel was passed in, its name replaces the device name on every record.
            DeviceChannels.Channel tmp = getChannelItem();
            if (null != tmp) t.setDeviceName(tmp.getName());
          }

          // A page shorter than pageSize, for example 7 of 10, means there are no more pages, so
          // pull-up loading is turned off; a full page of 10 keeps it on.
          if (items.size() < pageSize) {
            if (null != listView) {
              listView.setPullLoadEnable(false);
            } else {
              listView.setPullLoadEnable(true);
            }
          } else {
            listView.setPullLoadEnable(true);
          }
          // Page 0 replaces the list, as on refresh; later pages are appended, so records grows by
          // up to pageSize per load.
          if (pageIndex == 0) records.clear();
          records.addAll(items);
          adapter.setData(records);
        }
      }
    }
  };

  /**
   * Passes -1 as the channel id when querying by device only. It uses the current pageIndex and
   * pageSize, and shows the loading indicator that both callbacks hide.
   */
  public final void requestRecords() {
    // 首先判断通道号
    if (null == channelItem) {
      // 没有通道号,则按设备查询购买记录
      presenter.getBuyRecordList("", null != deviceItem ? deviceItem.getDeviceId() : null, -1, serviceId, pageIndex, pageSize);
    } else {
      // 有通道号,则按通道查询购买记录
      presenter.getBuyRecordList("", null != channelItem ? channelItem.getDeviceId() : null, channelItem.getChannelId(), serviceId, pageIndex, pageSize);
    }
    showLoading();
  }

  /**
   * startRefresh comes last, after deviceItem and channelItem are parsed and, in onCreate, after
   * the list listener has been set.
   */
  public final void parseArguments() {
    if (!TextUtils.isEmpty(deviceItemJson)) {
      deviceItem = JsonUtils.fromJson(deviceItemJson, DeviceItem.class);
    }
    if (!TextUtils.isEmpty(channelItemJson)) {
      channelItem = JsonUtils.fromJson(channelItemJson, DeviceChannels.Channel.class);
    }
    ((XListView) findCachedViewById(ViewIds.rvVasDeviceList)).startRefresh();
  }

  public final void setupListeners() {

    ((CommonTitleView) findCachedViewById(ViewIds.ctTitleBar)).setOnCustomListener(new CommonTitleView.OnCustomListener() {
      @Override public void onBackClick(View rightView) {
        finish();
      }
    });

    // Item clicks are accepted but do nothing.
    adapter.setOnItemClickListener(new NoopItemListener());

    ((XListView) findCachedViewById(ViewIds.rvVasDeviceList)).setXListViewListener(new XListView.XListViewListener() {
      @Override public void onRefresh() {
        pageIndex = 0;
        requestRecords();
      }

      @Override public void onLoadMore() {
        pageIndex++;
        requestRecords();
      }
    });
  }

  public final void setupViews() {
    adapter = new BuyRecordAdapter();
    XListView listView = (XListView) findCachedViewById(ViewIds.rvVasDeviceList);
    listView.setAdapter(adapter);
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    listView.setPullTexts(getString(Strings.vas_buy_record_pull_tip1), getString(Strings.JRefreshHeaderRefreshingText),
        getString(Strings.vas_buy_record_pull_tip2));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    useDefaultStyle = false;
    setContentView(Layouts.vas_buy_record_act);
    ARouter.getInstance().inject(this);
    // The presenter must exist before any request. setupViews creates the adapter that
    // setupListeners uses, and parseArguments runs last because it starts the first refresh.
    presenter = new VASPresenter(callback);
    setupViews();
    setupListeners();
    parseArguments();
  }

  public final DeviceChannels.Channel getChannelItem() {
    return channelItem;
  }

  /**
   * Looks each view up once with findViewById and reuses it afterwards; a stored null is looked up
   * again on every call, since get returns null for it.
   */
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public static final class NoopItemListener implements OnItemClickListener<BuyRecord> {
    @Override public void onItemClick(BuyRecord itemData, int position, View clickView) {

    }
  }
}
