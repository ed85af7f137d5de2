/*
 * Adapter already implements every method through the defaults, so a screen can extend it or
 * implement the interface and override only the answers it uses.
 */
package unnamed;

/**
 * Answers of the value-added-service calls; each does nothing unless a screen overrides it.
 */
public interface VASCallback {
  default void onFailed(String tag, int error, String data) {}

  default void onGetBuyRecordList(int error, BuyRecordPage data) {}

  default void onGetCloudStorageConfig(int requestCode, CloudStorageConfig data) {}

  default void onSetCloudStorageConfig(int requestCode, String data) {}

  abstract class Adapter implements VASCallback {}
}
