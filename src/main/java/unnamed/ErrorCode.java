/*
 * Pairs each numeric answer code with a message resource id. 200 is success; NETWORK_FAILED uses
 * -1, which CloudClient sets when a request fails.
 */
package unnamed;

import com.beldevo.R;

public enum ErrorCode {
  TD200(200, R.string.ErrorCode_TD200),
  TD1001(1001, R.string.ErrorCode_TD1001),
  TD1002(1002, R.string.ErrorCode_TD1002),
  TD2001(2001, R.string.ErrorCode_TD2001),
  NETWORK_FAILED(-1, R.string.ErrorCode_network_failed);

  private final int code;
  private final int id;

  ErrorCode(int code, int id) {
    this.code = code;
    this.id = id;
  }

  public int code() {
    return code;
  }

  public int id() {
    return id;
  }

  /** The entry for the code, or null. */
  public static ErrorCode getEnum(int code) {
    // Linear search over all entries: getEnum(1002) returns TD1002, while getEnum(404) finds no
    // entry and returns null.
    for (ErrorCode value : values()) {
      if (value.code == code) return value;
    }
    return null;
  }
}
