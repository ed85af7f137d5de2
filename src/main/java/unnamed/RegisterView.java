/*
 * The three outcomes RegisterPresenter reports, on the main thread.
 */
package unnamed;

import com.beldevo.login.model.bean.DynamicCodeBean;

public interface RegisterView {
  void onAccountRegistered(String account);

  void onDynamicCodeReceived(DynamicCodeBean bean);

  void onRegisterError(int code, String message);
}
