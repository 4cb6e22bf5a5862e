/*
 * Reacts to a duration picker change by writing the picked seconds into the editor's current
 * interval, then rebuilding the chart, selecting that interval again and refreshing both the panel
 * and the editor.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.ui.views.DurationPicker;

final class DurationChangeListener extends com.evtabex.bicycle.ui.views.DurationChangeListener {
	
	final IntervalEditor editor;

	DurationChangeListener(IntervalEditor intervalEditor) {
		editor = intervalEditor;
	}

	@Override
    public final void onValueChanged(DurationPicker p) {
		
        IntervalSample interval = editor.getCurrentInterval();

        // The cast to int drops any fractional second, so 90.9 is stored as 90.
        interval.updateDuration(editor.program, (int)p.getValueSeconds());
        String.valueOf("onChange: " + interval.getDuration());

        editor.intervalViewHelper.attachChart(editor.program, !editor.isViewing());
        editor.intervalViewHelper.selectInterval(editor.selectedIndex, 1);
        editor.intervalViewHelper.refreshViews();
        editor.refreshViews();
    }


}
