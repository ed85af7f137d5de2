package unnamed;

/**
 * Kotlin's CharSequence helpers as called from Java.
 */
public final class StringExt {
  public static CharSequence trim(CharSequence text) {
    return text.toString().strip();
  }

  /** Kotlin's default-argument form: mask and marker are unused. */
  public static int indexOf(CharSequence text, String sub, int start, boolean ignoreCase, int mask, Object marker) {
    String value = text.toString();
    for (int i = Math.max(start, 0); i <= value.length() - sub.length(); i++) {
      if (value.regionMatches(ignoreCase, i, sub, 0, sub.length())) return i;
    }
    return -1;
  }
}
