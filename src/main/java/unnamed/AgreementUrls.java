/*
 * Reads the two agreement addresses from string resources through the given context on every call;
 * nothing is cached.
 */
package unnamed;

import android.content.Context;

import com.beldevo.R;

public final class AgreementUrls {
  public static String getServiceAgreementUrl(Context context) {
    return context.getString(R.string.service_agreement_url);
  }

  public static String getPrivacyStatementUrl(Context context) {
    return context.getString(R.string.privacy_statement_url);
  }
}
