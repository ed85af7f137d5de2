/*
 * Holds a service name that callers can read; no code here assigns it.
 */
package unnamed;

public final class VASService {
  private String name;

  public String getName() {
    return name;
  }
}
