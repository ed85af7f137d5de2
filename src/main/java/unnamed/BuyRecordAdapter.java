/*
 * Shows each purchase as a two-line system row, the device name above the purchase time. setData
 * keeps the given list itself and redraws, so later changes to that list show on the next redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class BuyRecordAdapter extends BaseAdapter {
  private List<BuyRecord> records = new ArrayList<>();
  private OnItemClickListener<BuyRecord> listener;

  public void setData(List<BuyRecord> records) {
    this.records = records;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener<BuyRecord> listener) {
    this.listener = listener;
  }

  @Override public int getCount() {
    return records.size();
  }

  @Override public BuyRecord getItem(int position) {
    return records.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is the position, so ids change whenever the list is replaced.
    return position;
  }

  @Override public View getView(int position, View row, ViewGroup parent) {
    // Recycled rows are reused, so their texts and click listener are overwritten for the new
    // position.
    if (null == row) row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
    BuyRecord record = getItem(position);
    ((TextView) row.findViewById(android.R.id.text1)).setText(record.getDeviceName());
    ((TextView) row.findViewById(android.R.id.text2)).setText(record.getBuyTime());
    // The listener is read at click time, so it may be set after rows exist; the lambda captures
    // this position's record.
    row.setOnClickListener(view -> {
      if (null != listener) listener.onItemClick(record, position, view);
    });
    return row;
  }
}
