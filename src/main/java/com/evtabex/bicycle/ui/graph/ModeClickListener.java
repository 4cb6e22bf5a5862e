/*
 * Handles taps on the mode button. It cycles to the next mode that has data, resets icons and
 * selections, updates visibility, and scrolls a visible bar chart back to its start.
 */
package com.evtabex.bicycle.ui.graph;

import android.view.View;

/**
 * 视图模式切换按钮被点击的消息响应函数
 */
final class ModeClickListener implements View.OnClickListener {
    final GraphController owner;

    ModeClickListener(GraphController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        this.owner.switchMode(-1);
        this.owner.refresh();
        this.owner.updateVisibility();

        if (this.owner.scrollView != null && this.owner.scrollView.getVisibility() == View.VISIBLE) {
            this.owner.scrollView.scrollTo(0, 0);
        }
    }
}
