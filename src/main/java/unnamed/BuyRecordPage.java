/*
 * One page of purchase records, filled by Gson from a getBuyRecordList answer.
 */
package unnamed;

import java.util.List;

public final class BuyRecordPage {
  private List<BuyRecord> records;

  public List<BuyRecord> getRecords() {
    return records;
  }
}
