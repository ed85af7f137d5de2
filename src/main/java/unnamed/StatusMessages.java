/*
 * Turns an answer code into text: 1001 gives ErrorCode_TD1001's text, while 404 has no entry and
 * is put into the ErrorCode_general format.
 */
package unnamed;

import com.beldevo.BeldevoApplication;
import com.beldevo.R;

public final class StatusMessages {
  /** The message of ErrorCode's entry for the code, or a general one that names the code. */
  public static String getStatusMsg(int code) {
    ErrorCode error = ErrorCode.getEnum(code);
    return null != error ? BeldevoApplication.instance.getString(error.id())
        : BeldevoApplication.instance.getString(R.string.ErrorCode_general, code);
  }
}
