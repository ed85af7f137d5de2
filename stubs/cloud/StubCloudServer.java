// Stand-in for the maker's cloud, which is not part of this project: an HTTP server on this machine
// that answers RegisterPresenter's and VASPresenter's calls as {code, msg, data}, in memory, from
// the accounts, devices (their channels' cloud storage configs) and purchase records of
// cloud-data.json beside this file.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubCloudServer {
  private static final int CODE_VALID_SECONDS = 300;
  private final JsonObject data;
  /** Accounts waiting for verification: until when their code is valid. */
  private final Map<String, Long> pending = new HashMap<>();
  private final HttpServer server;

  public StubCloudServer(int port) throws IOException {
    data = JsonParser.parseString(Files.readString(Path.of("stubs/cloud/cloud-data.json"))).getAsJsonObject();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    JsonObject answer = switch (exchange.getRequestURI().getPath()) {
      case "/register" -> register(body.get("account").getAsString());
      case "/getBuyRecordList" -> buyRecords(body);
      case "/getCloudStorageConfig" -> getConfig(body);
      case "/setCloudStorageConfig" -> setConfig(body.has("config") ? body.getAsJsonObject("config") : new JsonObject());
      default -> throw new IOException("Unknown call");
    };
    byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  private static JsonObject answer(int code, String msg, JsonElement data) {
    JsonObject answer = new JsonObject();
    answer.addProperty("code", code);
    answer.addProperty("msg", msg);
    answer.add("data", data);
    return answer;
  }

  /** A new account gets a verification code; asking again while it is valid answers no payload. */
  private JsonObject register(String account) {
    if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return answer(1001, "Invalid e-mail address", null);
    if (data.getAsJsonArray("accounts").contains(new JsonPrimitive(account))) return answer(1002, "Account already registered", null);
    long now = System.currentTimeMillis();
    if (pending.getOrDefault(account, 0L) > now) return answer(200, "ok", null);
    pending.put(account, now + CODE_VALID_SECONDS * 1000L);
    JsonObject code = new JsonObject();
    code.addProperty("codeId", UUID.randomUUID().toString());
    code.addProperty("expireSeconds", CODE_VALID_SECONDS);
    return answer(200, "ok", code);
  }

  /** A page of the device's records for the service; channelId -1 takes every channel. */
  private JsonObject buyRecords(JsonObject body) {
    JsonObject device = device(body);
    if (null == device) return answer(2001, "Device not found", null);
    int channelId = body.get("channelId").getAsInt();
    JsonArray matching = new JsonArray();
    for (JsonElement record : data.getAsJsonArray("records")) {
      JsonObject fields = record.getAsJsonObject();
      if (fields.get("deviceId").equals(device.get("deviceId")) && fields.get("serviceId").equals(body.get("serviceId"))
          && (channelId == -1 || fields.get("channelId").getAsInt() == channelId)) matching.add(record);
    }
    int size = body.get("pageSize").getAsInt();
    int from = body.get("pageIndex").getAsInt() * size;
    JsonObject page = new JsonObject();
    page.add("records", new JsonArray());
    for (int i = from; i < Math.min(from + size, matching.size()); i++) page.getAsJsonArray("records").add(matching.get(i));
    return answer(200, "ok", page);
  }

  private JsonObject getConfig(JsonObject body) {
    JsonObject device = device(body);
    if (null == device) return answer(2001, "Device not found", null);
    JsonObject config = new JsonObject();
    config.add("deviceId", device.get("deviceId"));
    config.add("channels", new JsonArray());
    for (JsonElement channel : device.getAsJsonArray("channels")) {
      if (body.getAsJsonArray("channelIds").contains(channel.getAsJsonObject().get("channelId"))) config.getAsJsonArray("channels").add(channel);
    }
    return answer(200, "ok", config);
  }

  private JsonObject setConfig(JsonObject config) {
    JsonObject device = device(config);
    if (null == device) return answer(2001, "Device not found", null);
    JsonArray stored = device.getAsJsonArray("channels");
    for (JsonElement sent : config.getAsJsonArray("channels")) {
      for (int i = 0; i < stored.size(); i++) {
        if (stored.get(i).getAsJsonObject().get("channelId").equals(sent.getAsJsonObject().get("channelId"))) stored.set(i, sent);
      }
    }
    return answer(200, "ok", config);
  }

  private JsonObject device(JsonObject object) {
    for (JsonElement device : data.getAsJsonArray("devices")) {
      if (device.getAsJsonObject().get("deviceId").equals(object.get("deviceId"))) return device.getAsJsonObject();
    }
    return null;
  }

}
