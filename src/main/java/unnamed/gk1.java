package unnamed;

import java.util.Objects;

public final class gk1 {
  public static boolean a(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
