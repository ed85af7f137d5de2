/*
 * Each post builds a URL from the cloud_server_url string plus the call name, writes the JSON as
 * UTF-8 and parses the body into an Answer with Gson. Work runs only when subscribed, on the io
 * scheduler, and the result is delivered on the main thread. Any exception on the way, from
 * connecting to parsing, becomes an Answer with NETWORK_FAILED and its message, so subscribers
 * never receive an error.
 */
package unnamed;

import com.beldevo.BeldevoApplication;
import com.beldevo.R;
import com.google.gson.JsonElement;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Posts JSON to a call of the cloud off the main thread; answers on the main thread. */
public final class CloudClient {
  /** Every answer of the cloud; a failed connection answers NETWORK_FAILED. */
  public static final class Answer {
    public int code;
    public String msg;
    public JsonElement data;
  }

  public static Single<Answer> post(String call, String json) {
    return Single.fromCallable(() -> {
      String server = BeldevoApplication.instance.getString(R.string.cloud_server_url);
      // The call name is appended as is, e.g. the server string plus register, so the resource
      // must carry any path separator.
      HttpURLConnection connection = (HttpURLConnection) new URL(server + call).openConnection();
      // With output enabled, writing to the connection sends the request as a POST.
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
      // A status of 400 or more makes getInputStream throw, which also ends as NETWORK_FAILED.
      try (InputStream in = connection.getInputStream()) {
        return JsonUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Answer.class);
      }
    }).onErrorReturn(error -> {
      Answer answer = new Answer();
      answer.code = ErrorCode.NETWORK_FAILED.code();
      answer.msg = StatusMessages.getStatusMsg(answer.code);
      return answer;
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
