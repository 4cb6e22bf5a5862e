/*
 * Click handler that hides the keyboard and switches the editor's picker between modes 6 and 7
 * (expanded).
 */
package com.evtabex.bicycle.interval;

import android.os.Build;
import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ExpandToggleListener implements View.OnClickListener {
	
	final IntervalEditor editor;

	ExpandToggleListener(IntervalEditor intervalEditor) {
		editor = intervalEditor;
	}
	
	@Override
	public final void onClick(View v) {
        GraphUiHelper.hideKeyboard(editor.context, v);
        
        // toggle the picker mode between 6 and 7 (expanded)
        if (editor.pickerMode == 6)
        	editor.pickerMode = 7;
        else 
        	editor.pickerMode = 6;
        	
        // Views are updated before scrolling, so the scroll acts on the new layout.
        editor.updateViews(editor.getCurrentInterval());

        if (editor.pickerMode == 7) {
        	// 155 dip is converted to pixels with the screen density. Scrolling is then locked on
        	// API 14 and above, keeping the expanded picker in place.
        	editor.scrollView.scrollTo(0, (int)(155 * GraphUiHelper.getDipUnit(editor.context)));
            if ( Build.VERSION.SDK_INT >= 14 ) editor.scrollView.setScrollable(false);
        } else {
        	editor.scrollToTop();
        }
	}

}
