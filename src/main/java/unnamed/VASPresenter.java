/*
 * Each public method builds a request body and posts it through CloudClient under its own name,
 * giving the private call a consumer for the success case. call compares the code with 200 and
 * either passes the answer's data to that consumer or reports the call name, code and message to
 * onFailed, so every failure, network ones included, arrives as onFailed. Success callbacks always
 * receive 200 as their first argument.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/** The value-added-service calls: 200 goes to the call's callback, any other code to onFailed. */
public final class VASPresenter {
  private final VASCallback callback;

  public VASPresenter(VASCallback callback) {
    this.callback = callback;
  }

  public void getBuyRecordList(String token, String deviceId, int channelId, String serviceId, int pageIndex, int pageSize) {
    Map<String, Object> body = new HashMap<>();
    body.put("token", token);
    body.put("deviceId", deviceId);
    body.put("channelId", channelId);
    body.put("serviceId", serviceId);
    body.put("pageIndex", pageIndex);
    body.put("pageSize", pageSize);
    call("getBuyRecordList", JsonUtils.toJson(body),
        data -> callback.onGetBuyRecordList(ErrorCode.TD200.code(), JsonUtils.fromJson(data.toString(), BuyRecordPage.class)));
  }

  public void getCloudStorageConfig(String deviceId, List<String> types, List<Integer> channelIds) {
    Map<String, Object> body = new HashMap<>();
    body.put("deviceId", deviceId);
    body.put("types", types);
    body.put("channelIds", channelIds);
    call("getCloudStorageConfig", JsonUtils.toJson(body),
        data -> callback.onGetCloudStorageConfig(ErrorCode.TD200.code(), JsonUtils.fromJson(data.toString(), CloudStorageConfig.class)));
  }

  public void setCloudStorageConfig(String json) {
    // The JSON is sent as given; the answer's data is passed on as text, or the string null when
    // data is absent.
    call("setCloudStorageConfig", json,
        data -> callback.onSetCloudStorageConfig(ErrorCode.TD200.code(), String.valueOf(data)));
  }

  private void call(String name, String json, Consumer<JsonElement> onSuccess) {
    CloudClient.post(name, json).subscribe(answer -> {
      // The call name doubles as the tag in onFailed, telling the screen which request failed.
      if (answer.code == ErrorCode.TD200.code()) onSuccess.accept(answer.data);
      else callback.onFailed(name, answer.code, answer.msg);
    });
  }
}
