/*
 * Holds one CloudStorageConfig, which Gson writes under the key config.
 */
package unnamed;

public final class CloudStorageRequest {
  private CloudStorageConfig config;

  public void setConfig(CloudStorageConfig config) {
    this.config = config;
  }
}
