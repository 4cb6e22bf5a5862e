/*
 * Save button of the editable description: it rejects an empty field with a short toast and
 * returns before reading the text.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TextView;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SaveDescriptionListener implements android.view.View.OnClickListener {
	
	final TopicSummaryFragment fragment;
	private final TextView descEdit;
	
	SaveDescriptionListener(TopicSummaryFragment fragment, TextView descEdit) {
		this.fragment = fragment;
		this.descEdit = descEdit;
	}

	public final void onClick(View view) {
		// Length zero means nothing was typed; text made only of spaces passes this check.
		if(this.descEdit.getText().length() == 0){
			GraphUiHelper.showToast(this.fragment.getActivity(), "不能提交空内容!",false);
			return;
		}
		String str = this.descEdit.getText().toString();
	}
}
