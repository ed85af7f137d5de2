/*
 * Wires two fields to their clear buttons, and the password to its eye button, in the constructor,
 * and reports each edit to the matching listener. Each clear button is shown only while its field
 * has text; tapping it empties the field, which reaches the listener as onTextCleared. The empty
 * checks ignore surrounding whitespace while the ready checks count any character, so a field
 * holding only spaces is both ready and empty.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.beldevo.base.ui.BaseEditText;

/**
 * The account and password fields of a registration form, with their clear buttons and the eye.
 */
public final class RegisterEditTextHelper {
  private final BaseEditText account;
  private final BaseEditText password;
  private AccountListener accountListener;
  private PasswordListener passwordListener;

  public RegisterEditTextHelper(BaseEditText account, AppCompatImageView accountClear, BaseEditText password,
      AppCompatImageView showPassword, AppCompatImageView passwordClear) {
    this.account = account;
    this.password = password;
    watch(account, accountClear);
    watch(password, passwordClear);
    showPassword.setOnClickListener(view -> {
      // The eye's selected state is the visibility: selected shows the password as plain text,
      // unselected masks it.
      view.setSelected(!view.isSelected());
      password.setTransformationMethod(view.isSelected() ? null : PasswordTransformationMethod.getInstance());
      // Keeps the cursor at the end of the password after the toggle.
      password.setSelection(password.length());
    });
  }

  private void watch(BaseEditText field, AppCompatImageView clear) {
    // Setting empty text fires afterTextChanged, which hides this button and calls onTextCleared.
    clear.setOnClickListener(view -> field.setText(""));
    field.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {}

      @Override public void afterTextChanged(Editable text) {
        clear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // PasswordListener extends AccountListener, so one variable holds either; it is read on
        // each edit, so a listener set later takes effect at once.
        AccountListener listener = field == account ? accountListener : passwordListener;
        // Empty text goes only to onTextCleared, never to onTextChanged; deleting the last
        // character therefore calls onTextCleared.
        if (null != listener && text.length() == 0) listener.onTextCleared(field);
        else if (null != listener) listener.onTextChanged(field, text.toString());
      }
    });
  }

  public void setAccountListener(AccountListener listener) {
    accountListener = listener;
  }

  public void setPasswordListener(PasswordListener listener) {
    passwordListener = listener;
  }

  public void setPasswordMaxLength(int maxLength) {
    // Replaces every filter on the field, including one made from an XML maxLength.
    password.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
  }

  public boolean isAccountEmpty() {
    // strip removes Unicode whitespace at both ends, so a field of only spaces counts as empty.
    return account.getText().toString().strip().length() == 0;
  }

  public boolean isPasswordEmpty() {
    return password.getText().toString().strip().length() == 0;
  }

  public boolean isAccountValid() {
    return Patterns.EMAIL_ADDRESS.matcher(account.getText().toString().strip()).matches();
  }

  public boolean isAccountReady() {
    // Counts raw characters, spaces included, unlike isAccountEmpty.
    return account.length() > 0;
  }

  public boolean isPasswordReady() {
    return password.length() > 0;
  }

  public interface AccountListener {
    void onTextChanged(AppCompatEditText field, String text);

    void onTextCleared(AppCompatEditText field);
  }

  public interface PasswordListener extends AccountListener {
  }
}
