/*
 * Adds a header and a footer row, each a text wrapped in a FrameLayout, and drives them from touch
 * events and taps. A pull begins only on a down touch at the top of the list while refresh is
 * enabled and nothing is loading. Moves show the pull or release text, and lifting past 60dp calls
 * startRefresh. The busy flag is shared by both ends, so a refresh blocks load-more taps and the
 * reverse until stopLoading clears it. setXListViewListener must be called before any refresh or
 * load can start.
 */
package com.beldevo.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevo.R;

/**
 * A list with pull-to-refresh at its top and a load-more footer to tap; stopLoading() ends either.
 */
public class XListView extends ListView {
  /**
   * Field initializers run after super(), so getContext() is already set and row() can add both
   * rows to the list before the constructor body.
   */
  private final TextView header = row(true);
  private final TextView footer = row(false);
  /**
   * The three texts the header shows; null until setPullTexts is called.
   */
  private String pullText;
  private String refreshingText;
  private String releaseText;
  private XListViewListener listener;
  private boolean pullRefresh;
  private boolean pullLoad;
  /**
   * True from the start of a refresh or load until stopLoading; blocks new pulls and footer taps.
   */
  private boolean busy;
  /**
   * Y of the down touch that began a pull, or -1 when no pull is being tracked; every later pull
   * step checks it.
   */
  private float downY = -1;

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    footer.setText(R.string.xlistview_footer_load_more);
    footer.setOnClickListener(view -> {
      // A tap starts a load only when load-more is enabled and neither end is busy; the footer
      // then shows refreshingText.
      if (pullLoad && !busy) {
        busy = true;
        footer.setText(refreshingText);
        listener.onLoadMore();
      }
    });
  }

  /** A hidden row, wrapped so that it takes no space. */
  private TextView row(boolean top) {
    TextView text = new TextView(getContext());
    text.setGravity(Gravity.CENTER);
    text.setPadding(0, 32, 0, 32);
    text.setVisibility(GONE);
    FrameLayout row = new FrameLayout(getContext());
    row.addView(text);
    if (top) addHeaderView(row, null, false);
    else addFooterView(row, null, false);
    return text;
  }

  public void setXListViewListener(XListViewListener listener) {
    this.listener = listener;
  }

  public void setPullTexts(String pullText, String refreshingText, String releaseText) {
    this.pullText = pullText;
    this.refreshingText = refreshingText;
    this.releaseText = releaseText;
  }

  public void setPullRefreshEnable(boolean enable) {
    pullRefresh = enable;
    // Hiding the header does not end a refresh already running; busy stays as it is.
    if (!enable) header.setVisibility(GONE);
  }

  public void setPullLoadEnable(boolean enable) {
    pullLoad = enable;
    footer.setVisibility(enable ? VISIBLE : GONE);
  }

  /** Starts a refresh as a pull would. */
  public void startRefresh() {
    // Sets busy before calling the listener, so a touch or tap during that call cannot start a
    // second load.
    busy = true;
    header.setText(refreshingText);
    header.setVisibility(VISIBLE);
    listener.onRefresh();
  }

  public void stopLoading() {
    // Resets both ends no matter which one started, and leaves footer visibility alone, so a
    // disabled footer stays hidden.
    busy = false;
    header.setVisibility(GONE);
    footer.setText(R.string.xlistview_footer_load_more);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    // Computed for every event, even when downY is -1; it is only used under the downY >= 0
    // checks.
    float pulled = event.getY() - downY;
    // The threshold is 60dp: on a screen with density 3, a pull of more than 180 pixels past the
    // down point.
    boolean past = pulled > 60 * getResources().getDisplayMetrics().density;
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      // The hidden header takes no height, so at the top the first row in view may be the first item.
      boolean atTop = getFirstVisiblePosition() <= getHeaderViewsCount() && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
      // When a pull cannot start, -1 makes the later branches ignore the whole gesture.
      downY = pullRefresh && !busy && atTop ? event.getY() : -1;
    } else if (downY >= 0 && action == MotionEvent.ACTION_MOVE && pulled > 0) {
      header.setText(past ? releaseText : pullText);
      header.setVisibility(VISIBLE);
    } else if (downY >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
      downY = -1;
      // Only a lifted finger past the threshold refreshes; a cancel or a short pull hides the
      // header again.
      if (action == MotionEvent.ACTION_UP && past) startRefresh();
      else header.setVisibility(GONE);
    }
    // Every event still reaches ListView, so scrolling keeps working while a pull is tracked.
    return super.dispatchTouchEvent(event);
  }

  public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
  }
}
