/*
 * Manages one dropdown popup shared by a list of item views. The constructor creates a full-width,
 * content-height window around an empty FrameLayout and gives every item the same click listener.
 * That listener swaps in content from viewFactory and shows the window below the tapped row.
 * dismiss closes the window and clears every item's selected state.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evtabex.bicycle.R;

import java.util.List;

/**
 * 弹出菜单管理器，
 */
public final class PopupSelector {
	private Context context;

	PopupWindow popupWindow;

	PopupViewProvider viewFactory;

	View anchorView;

	List items;

	// callback
	private OnClickListener itemClickListener = new PopupItemClickListener(
			this);

	public PopupSelector(final Context context, final List items) {
		this.context = context;
		this.items = items;
		// PopupItemClickListener replaces the children of this empty FrameLayout on each tap.
		popupWindow = new PopupWindow(new FrameLayout(this.context),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.getContentView().setBackgroundResource(
				R.drawable.transparent);
		popupWindow.setBackgroundDrawable(this.context.getResources()
				.getDrawable(R.drawable.transparent)); // 实现点击外部取消popup的效果
		attachItemListeners();
	}

	/**
	 * 为每个按钮设置onclickListener
	 */
	private void attachItemListeners() {
		// Null or empty items leave every view without a listener from this selector.
		if (items == null || items.size() == 0) {
			return;
		} else {
			for (final View view : (Iterable<View>) items) {
				view.setOnClickListener(itemClickListener);
			}
		}
	}

	/**
	 * @return true if the dialog is visible
	 */
	public final boolean isShowing() {
		return (popupWindow != null) && popupWindow.isShowing();
	}

	/**
	 * 关闭弹窗
	 */
	public final void dismiss() {
		// Items are deselected only when a showing window is actually closed.
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
			for (final View item : (Iterable<View>) items) {
				item.setSelected(false);
			}
		} else {
			return;
		}
	}

}
