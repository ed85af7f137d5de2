/*
 * Builds a horizontal title bar in code: a back label followed by an 18sp title, both vertically
 * centered. The back label forwards clicks to whatever OnCustomListener is set at click time, so
 * the listener may be set or replaced after inflation; with none set, clicks do nothing.
 */
package com.beldevo.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldevo.R;

public class CommonTitleView extends LinearLayout {
  private final TextView titleView;
  private OnCustomListener listener;

  public CommonTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER_VERTICAL);
    TextView backView = new TextView(context);
    backView.setText(R.string.title_back);
    // Padding values here are pixels, not dp.
    backView.setPadding(24, 0, 24, 0);
    backView.setOnClickListener(view -> {
      if (null != listener) listener.onBackClick(view);
    });
    titleView = new TextView(context);
    titleView.setTextSize(18);
    addView(backView);
    addView(titleView);
  }

  public void setOnCustomListener(OnCustomListener listener) {
    this.listener = listener;
  }

  public void setText(String title) {
    titleView.setText(title);
  }

  public interface OnCustomListener {
    void onBackClick(View view);
  }
}
