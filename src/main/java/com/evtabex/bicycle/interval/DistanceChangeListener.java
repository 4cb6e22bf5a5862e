/*
 * Reacts to a distance picker change by writing the picked meters into the editor's current
 * interval, then rebuilding the chart, selecting that interval again and refreshing both the panel
 * and the editor.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.ui.views.DistancePicker;

final class DistanceChangeListener extends com.evtabex.bicycle.ui.views.DistanceChangeListener {

	final IntervalEditor editor;

    DistanceChangeListener(IntervalEditor intervalEditor) {
        editor = intervalEditor;
    }


    @Override
    public final void onValueChanged(DistancePicker p) {
        IntervalSample interval = editor.getCurrentInterval();

        interval.updateDistance(editor.program, p.getValueMeters());
        String.valueOf("onChange: " + interval.getDistance());

        // The chart is rebuilt from the updated program so the new distance is drawn; it is plain
        // only while the editor is not in viewing mode.
        editor.intervalViewHelper.attachChart(editor.program, !editor.isViewing());
        // Action 1 makes the panel center its position on the selected interval.
        editor.intervalViewHelper.selectInterval(editor.selectedIndex, 1);
        editor.intervalViewHelper.refreshViews();
        editor.refreshViews();
    }
}
