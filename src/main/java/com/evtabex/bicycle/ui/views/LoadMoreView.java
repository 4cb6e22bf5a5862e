package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a paged list: a spinner while the next page loads, otherwise a hint.
 */
public class LoadMoreView extends LinearLayout {
  private final ProgressBar progress;
  private final TextView text;
  private boolean loading = false;

  public LoadMoreView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
    setPadding(padding, padding, padding, padding);
    progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    addView(progress);
    text = new TextView(context);
    text.setPadding(padding, 0, 0, 0);
    addView(text);
    setLoading(false);
  }

  public boolean isLoading() {
    return loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    progress.setVisibility(loading ? VISIBLE : GONE);
    text.setText(loading ? "正在加载..." : "加载更多");
  }
}
