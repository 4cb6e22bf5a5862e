/*
 * Runnable posted to the loader's handler that shows a long toast reporting that track data failed
 * to load, using the loader's context.
 */
package com.evtabex.bicycle.ui.graph;

import android.widget.Toast;

final class LoadFailureToast
    implements Runnable
{
    final TrackLoadTask task;
    
    LoadFailureToast(TrackLoadTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public final void run()
    {
        Toast.makeText(task.graph.context, "数据加载失败.", Toast.LENGTH_LONG).show();
    }
}
