/*
 * Receives the clicked item's data, its position and the row view that was clicked.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener<T> {
  void onItemClick(T itemData, int position, View clickView);
}
