/*
 * Keys for the beldevo preferences file written through PreferenceStore.
 */
package unnamed;

public final class PreferenceKeys {
  public static final String AGREEMENT_CHECKED = "agreement_checked";
}
