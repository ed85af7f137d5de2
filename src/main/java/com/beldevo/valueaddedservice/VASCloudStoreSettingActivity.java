/*
 * Lets the user turn cloud recording on or off per trigger type (motion, AI, sensor) for one
 * channel of a device. parseArguments decodes the injected service and channel JSON and asks the
 * presenter for that channel's cloud storage config; the callback sets each switch from the
 * channel's open types and keeps the config in storageInfo. A switch click calls toggleType, which
 * builds a full replacement config with the type added or removed, holds it in pendingStorageInfo
 * and sends it. Only when the presenter reports success is pendingStorageInfo committed and the
 * switch for currentType flipped.
 */
package com.beldevo.valueaddedservice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beldevo.network.CommonTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.BaseActivity;
import unnamed.CloudStorageConfig;
import unnamed.CloudStorageRequest;
import unnamed.ConfirmDialog;
import unnamed.DeviceChannels;
import unnamed.ErrorCode;
import unnamed.JsonUtils;
import unnamed.Layouts;
import unnamed.Strings;
import unnamed.ToastUtils;
import unnamed.VASCallback;
import unnamed.VASPresenter;
import unnamed.VASService;
import unnamed.ViewIds;

@SuppressLint("CheckResult") @Route(path = "/share/VASCloudStoreSettingActivity") public final class VASCloudStoreSettingActivity
    extends BaseActivity {

  @Autowired(name = "VASService") public String serviceJson = "";
  @Autowired(name = "VASSDeviceChanneItem") public String channelItemJson = "";
  public VASService cloudConfig;
  public DeviceChannels.Channel channelItem;
  /**
   * Type strings as they appear in the config's type and open-type lists, and the values
   * currentType takes.
   */
  public final String motionType = "motion";
  public final String sensorType = "sensor";
  public final String aiType = "ai_";
  /**
   * Type of the last toggle sent; the success callback uses it to pick which switch to flip.
   */
  public String currentType = "";
  public VASPresenter presenter;
  /**
   * Last config confirmed by the server; toggleType builds each request from it.
   */
  public CloudStorageConfig storageInfo;
  /**
   * Config sent by the latest toggle, promoted to storageInfo only on success.
   */
  public CloudStorageConfig pendingStorageInfo;
  public HashMap<Integer, View> viewCache;
  public final VASCallback.Adapter callback = new VASCallback.Adapter() {
    // Shows the server's message text as is; the switches and storageInfo stay as they were.
    @Override public void onFailed(String tag, int error, String data) {
      hideLoading();
      ToastUtils.showMessage(data);
    }

    @Override public void onGetCloudStorageConfig(int requestCode, CloudStorageConfig data) {
      hideLoading();
      if (null != data) {
        Iterable<CloudStorageConfig.ChannelConfig> list = data.getChannels();
        if (null != list) {
          // Every channel entry writes the same three switches, so with several entries the last
          // one decides their state.
          for (CloudStorageConfig.ChannelConfig item : list) {
            ((AppCompatTextView) findCachedViewById(ViewIds.sw_motion_open)).setSelected(item.getOpenTypes().contains(motionType));
            ((AppCompatTextView) findCachedViewById(ViewIds.sw_ai_open)).setSelected(item.getOpenTypes().contains(aiType));
            ((AppCompatTextView) findCachedViewById(ViewIds.sw_sensor_open)).setSelected(item.getOpenTypes().contains(sensorType));
          }
        }
      }
      // Stored even when null, in which case toggleType sends a request without a config.
      storageInfo = data;
    }

    @Override public void onSetCloudStorageConfig(int requestCode, String data) {
      hideLoading();
      // 成功
      if (requestCode == ErrorCode.TD200.code()) {
        // 更新界面UI
        storageInfo = pendingStorageInfo;
        // Flips the switch rather than re-reading the config, because the change just confirmed is
        // the toggle of currentType. Other result codes leave both the UI and storageInfo
        // unchanged.
        if (Objects.equals(currentType, motionType)) {
          AppCompatTextView motionView = (AppCompatTextView) findCachedViewById(ViewIds.sw_motion_open);
          motionView.setSelected(!motionView.isSelected());
        } else if (Objects.equals(currentType, aiType)) {
          AppCompatTextView aiView = (AppCompatTextView) findCachedViewById(ViewIds.sw_ai_open);
          aiView.setSelected(!aiView.isSelected());
        } else if (Objects.equals(currentType, sensorType)) {
          AppCompatTextView sensorView = (AppCompatTextView) findCachedViewById(ViewIds.sw_sensor_open);
          sensorView.setSelected(!sensorView.isSelected());
        }
      }
    }
  };

  /**
   * Nothing is requested without a channel; the request asks only for the cloudStorage type of
   * this channel's id.
   */
  public final void requestStorageInfo() {
    if (null != channelItem) {
      ArrayList<String> types = new ArrayList<>(List.of("cloudStorage"));
      ArrayList<Integer> channelIds = new ArrayList<>(List.of(channelItem.getChannelId()));
      presenter.getCloudStorageConfig(channelItem.getDeviceId(), types, channelIds);
      showLoading();
    }
  }

  /**
   * Runs before setupViews in onCreate so that cloudConfig is ready when the title is set.
   */
  public final void parseArguments() {
    if (!TextUtils.isEmpty(serviceJson)) {
      cloudConfig = JsonUtils.fromJson(serviceJson, VASService.class);
    }
    if (!TextUtils.isEmpty(channelItemJson)) {
      channelItem = JsonUtils.fromJson(channelItemJson, DeviceChannels.Channel.class);
    }
    requestStorageInfo();
  }

  public final void setupViews() {

    CommonTitleView titleBar = (CommonTitleView) findCachedViewById(ViewIds.ctTitleBar);
    titleBar.setOnCustomListener(new CommonTitleView.OnCustomListener() {
      @Override public void onBackClick(View rightView) {
        finish();
      }
    });
    // The title shows the service's name only when a service was passed in.
    if (null != cloudConfig) titleBar.setText(cloudConfig.getName());

    ((AppCompatTextView) findCachedViewById(ViewIds.sw_motion_open)).setOnClickListener(view -> {
      // Turning motion off needs confirmation first. Turning it on is sent at once with opened
      // false, which takes the add branch in toggleType.
      if (view.isSelected()) {
        showCloseMotionDialog();
      } else {
        toggleType(motionType, view.isSelected());
      }
    });

    // 置灰并禁用
    AppCompatTextView aiView = (AppCompatTextView) findCachedViewById(ViewIds.sw_ai_open);
    AppCompatTextView sensorView = (AppCompatTextView) findCachedViewById(ViewIds.sw_sensor_open);
    // AI and sensor are shown greyed out and disabled, so their click handlers below do not fire
    // while the views stay disabled.
    aiView.setEnabled(false);
    sensorView.setEnabled(false);
    aiView.setAlpha(0.5f);
    sensorView.setAlpha(0.5f);
    aiView.setOnClickListener(view -> toggleType(aiType, view.isSelected()));

    sensorView.setOnClickListener(view -> toggleType(sensorType, view.isSelected()));
  }

  /**
   * Builds the full type and open-type lists for the current channel, because each request
   * replaces the whole config. If opened is true and the type is currently open, it is removed
   * from both lists; otherwise it is appended to both. Example: with types [motion] and open types
   * [motion], toggling motion with opened true gives types [] and open []. Toggling ai_ with
   * opened false gives types [motion, ai_] and open [motion, ai_].
   */
  public final void toggleType(String type, boolean opened) {
    currentType = type;
    if (null != channelItem) {
      CloudStorageRequest param = new CloudStorageRequest();
      // Without a loaded config, param carries no config and pendingStorageInfo keeps its earlier
      // value.
      if (null != storageInfo) {
        CloudStorageConfig info = new CloudStorageConfig();
        CloudStorageConfig.ChannelConfig channelStorage = new CloudStorageConfig.ChannelConfig();
        // 每次都需要全量的赋值
        List<String> typeList = new ArrayList<>();
        List<String> openList = new ArrayList<>();
        // 由于可能存在多个通道的配置，因此只需要处理当前这个通道号的相关数据
        Iterable<CloudStorageConfig.ChannelConfig> list = storageInfo.getChannels();
        if (null != list) {
          for (CloudStorageConfig.ChannelConfig item : list) {
            // 只过滤当前通道
            if (item.getChannelId() == channelItem.getChannelId()) {
              if (Objects.equals(type, motionType)) {
                if (opened && item.getOpenTypes().contains(motionType)) {
                  typeList.addAll(item.getTypes().stream().filter(x -> !Objects.equals(x, motionType)).collect(Collectors.toList()));
                  openList.addAll(item.getOpenTypes().stream().filter(x -> !Objects.equals(x, motionType)).collect(Collectors.toList()));
                } else {
                  // add
                  typeList.addAll(item.getTypes());
                  typeList.add(motionType);
                  openList.addAll(item.getOpenTypes());
                  openList.add(motionType);
                }
              } else if (Objects.equals(type, aiType)) {
                if (opened && item.getOpenTypes().contains(aiType)) {
                  typeList.addAll(item.getTypes().stream().filter(x -> !Objects.equals(x, aiType)).collect(Collectors.toList()));
                  openList.addAll(item.getOpenTypes().stream().filter(x -> !Objects.equals(x, aiType)).collect(Collectors.toList()));
                } else {
                  // add
                  typeList.addAll(item.getTypes());
                  typeList.add(aiType);
                  openList.addAll(item.getOpenTypes());
                  openList.add(aiType);
                }
              } else if (Objects.equals(type, sensorType)) {
                if (opened && item.getOpenTypes().contains(sensorType)) {
                  typeList.addAll(item.getTypes().stream().filter(x -> !Objects.equals(x, sensorType)).collect(Collectors.toList()));
                  openList.addAll(item.getOpenTypes().stream().filter(x -> !Objects.equals(x, sensorType)).collect(Collectors.toList()));
                } else {
                  // add
                  typeList.addAll(item.getTypes());
                  typeList.add(sensorType);
                  openList.addAll(item.getOpenTypes());
                  openList.add(sensorType);
                }
              }
              // Id, name and status are copied unchanged, so only the two lists differ from the
              // stored entry.
              channelStorage.setChannelId(item.getChannelId());
              channelStorage.setChannelName(item.getChannelName());
              channelStorage.setStatus(item.getStatus());
              channelStorage.setTypes(typeList);
              channelStorage.setOpenTypes(openList);
            }
          }
        }

        // If no entry matched this channel, the empty channel config is still sent.
        List<CloudStorageConfig.ChannelConfig> channels = new ArrayList<>();
        channels.add(channelStorage);
        info.setChannels(channels);
        info.setDeviceId(channelItem.getDeviceId());
        param.setConfig(info);
        // 处理成功再赋值
        pendingStorageInfo = info;
      }

      // Sent as a JSON string; the result arrives in onSetCloudStorageConfig or onFailed, and both
      // hide the loading indicator.
      presenter.setCloudStorageConfig(JsonUtils.toJson(param));

      showLoading();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    useDefaultStyle = false;
    setContentView(Layouts.vas_cloud_store_setting);
    ARouter.getInstance().inject(this);
    presenter = new VASPresenter(callback);
    parseArguments();
    setupViews();
  }

  /**
   * On confirm, sends motion with opened true, which removes it when it is open; cancel and
   * dismiss do nothing.
   */
  public final void showCloseMotionDialog() {
    ConfirmDialog dialog = new ConfirmDialog(this, getString(Strings.Cloud_Storage_Close_Cloud_Motion_Config_Tip));
    dialog.setAutoDismiss(false).setListener(new ConfirmDialog.Listener() {
      @Override public void onConfirm() {
        toggleType(motionType, true);
      }

      @Override public void onCancel(boolean isShow) {

      }

      @Override public void onDismiss() {

      }
    });
    dialog.show();
  }

  /**
   * Caches each findViewById result per id in a map created on first use; a stored null is looked
   * up again, since get returns null for it.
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
}
