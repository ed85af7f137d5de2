package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ai1 {
  /** A new ArrayList of the items. */
  @SafeVarargs public static <T> ArrayList<T> c(T... items) {
    return new ArrayList<>(Arrays.asList(items));
  }
}
