/*
 * Copies the login strings' resource ids from R: the two agreement titles, the format that holds
 * both of them, the two field placeholders, and an error message about the agreements.
 */
package unnamed;

import com.beldevo.R;

public final class LoginStrings {
  public static final int Service_Agreement_Title = R.string.Service_Agreement_Title;
  public static final int Privacy_Statement_Title = R.string.Privacy_Statement_Title;
  public static final int Readed_Service_Agreement_Privacy_Statement_Title = R.string.Readed_Service_Agreement_Privacy_Statement_Title;
  public static final int Login_email_placeholder = R.string.Login_email_placeholder;
  public static final int Login_password_placeholder = R.string.Login_password_placeholder;
  public static final int ErrorCode_Service_Agreement_Privacy_Statement_UnAgree = R.string.ErrorCode_Service_Agreement_Privacy_Statement_UnAgree;
}
