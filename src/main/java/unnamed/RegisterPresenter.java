/*
 * Posts type, account and pwd as JSON to the register call and turns the answer into one of three
 * view calls. Any code but 200 is an error, a 200 with data carries a DynamicCodeBean, and a 200
 * without data means the account is registered. The view is held weakly, so an answer for a screen
 * that is gone is dropped.
 */
package unnamed;

import com.beldevo.login.model.bean.DynamicCodeBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class RegisterPresenter {
  private final WeakReference<RegisterView> view;

  public RegisterPresenter(WeakReference<RegisterView> view) {
    this.view = view;
  }

  public void register(int type, String account, String pwd) {
    Map<String, Object> body = new HashMap<>();
    body.put("type", type);
    body.put("account", account);
    body.put("pwd", pwd);
    CloudClient.post("register", JsonUtils.toJson(body)).subscribe(answer -> {
      RegisterView target = view.get();
      // The view has been collected, so there is no screen left to update.
      if (null == target) return;
      if (answer.code != ErrorCode.TD200.code()) {
        target.onRegisterError(answer.code, answer.msg);
      } else if (null != answer.data && !answer.data.isJsonNull()) {
        target.onDynamicCodeReceived(JsonUtils.fromJson(answer.data.toString(), DynamicCodeBean.class));
      } else {
        target.onAccountRegistered(account);
      }
    });
  }
}
