package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical panel whose first child is the content and whose second child is the handle. While
 * collapsed, the content is cut to collapsedHeight; tapping the handle opens or closes it. The
 * handle is hidden when the content fits anyway.
 */
public class ExpandablePanel extends LinearLayout {
  private static final int DEFAULT_COLLAPSED_HEIGHT_DP = 60;

  private int collapsedHeight;
  private boolean expanded = false;
  private ExpandablePanelListener panelListener;
  private ExpandCollapseListener labelListener;

  public ExpandablePanel(Context context) {
    this(context, null);
  }

  public ExpandablePanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    collapsedHeight = (int) (DEFAULT_COLLAPSED_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
  }

  public void setOnExpandListener(ExpandablePanelListener listener) {
    panelListener = listener;
  }

  public void setOnExpandListener(ExpandCollapseListener listener) {
    labelListener = listener;
  }

  public void setCollapsedHeight(int height) {
    collapsedHeight = height;
    requestLayout();
  }

  public boolean isExpanded() {
    return expanded;
  }

  private View getContent() {
    return getChildAt(0);
  }

  private View getHandle() {
    return getChildCount() > 1 ? getChildAt(1) : null;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    View handle = getHandle();
    if (handle != null)
      handle.setOnClickListener(new HandleClickListener());
  }

  public void expand() {
    setExpanded(true);
  }

  public void collapse() {
    setExpanded(false);
  }

  private void setExpanded(boolean expanded) {
    this.expanded = expanded;
    View content = getContent();
    if (content != null) {
      ViewGroup.LayoutParams params = content.getLayoutParams();
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      content.setLayoutParams(params);
    }
    View handle = getHandle();
    if (handle != null) {
      if (expanded) {
        if (panelListener != null)
          panelListener.onExpanded(handle);
        if (labelListener != null)
          labelListener.showExpandedLabel(handle);
      } else {
        if (panelListener != null)
          panelListener.onCollapsed(handle);
        if (labelListener != null)
          labelListener.showCollapsedLabel(handle);
      }
    }
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View content = getContent();
    View handle = getHandle();
    if (content != null) {
      content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      boolean fits = content.getMeasuredHeight() <= collapsedHeight;
      if (handle != null)
        handle.setVisibility(fits ? GONE : VISIBLE);
      ViewGroup.LayoutParams params = content.getLayoutParams();
      int height = expanded || fits ? ViewGroup.LayoutParams.WRAP_CONTENT : collapsedHeight;
      if (params.height != height) {
        params.height = height;
        content.setLayoutParams(params);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private final class HandleClickListener implements OnClickListener {
    @Override
    public void onClick(View view) {
      setExpanded(!expanded);
    }
  }
}
