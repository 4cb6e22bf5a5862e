/*
 * Toggles the clicked row of a PopupSelector. A first tap selects that row alone, replaces the
 * popup content with the provider's view and shows the popup under the row. Tapping the selected
 * row again deselects it and dismisses the popup.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import java.util.List;

final class PopupItemClickListener implements OnClickListener {
	final PopupSelector popup;

	PopupItemClickListener(PopupSelector popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View row) {
		if (!row.isSelected()) {
			// 点击某个item时弹出浮动框
			// 改变其他item的状态
			for (final View view : (List<View>) popup.items) {
				if (view != row) {
					view.setSelected(false);
				}
			}

			// 改变当前item的状态
			row.setSelected(true);

			// Without a view provider the row stays selected but no popup appears.
			if (popup.viewFactory != null) {
				popup.anchorView = row;

				final View popUpView = popup.viewFactory.createView(row);
				final ViewGroup group = (ViewGroup) popup.popupWindow
						.getContentView();

				group.removeAllViews();
				group.addView(popUpView);

				// An already open popup only receives the new content and stays where it was first
				// shown.
				if (!popup.popupWindow.isShowing()) {
					popup.popupWindow.showAsDropDown(popup.anchorView);
				}
			} else {
				return;
			}
		} else {
			// 再次点击当前item则取消选中状态
			row.setSelected(false);

			popup.dismiss();
		}
	}
}
