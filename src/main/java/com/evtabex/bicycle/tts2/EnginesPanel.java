/*
 * Carries the state of the engine list screen: the views, the adapter and the selection listener,
 * which EngineItemClickListener and EngineSelectionCallback read and change directly through its
 * fields.
 */
package com.evtabex.bicycle.tts2;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts.ReadyListener;
import com.evtabex.bicycle.tts.TtsManager;

public final class EnginesPanel {
    public View emptyView;
    EngineAdapter adapter;
    public Context context = null;
    public TtsManager engineSource = null;
    EngineSelectListener listener;
    public ListView listView;
    public ReadyListener loader;
    public int layoutResId = 0;
    public ProgressBar progressBar;

    public EnginesPanel(Context c, EngineSelectListener l) {
        this.context = c;
        this.layoutResId = R.layout.settings_languages_engines_view;
        this.listener = l;
        // engineSource stays null until it is set from outside; reload then does nothing.
        this.engineSource = null;
    }

    public final void reload() {
        if (this.engineSource != null) {
            this.engineSource.shutdown();
        }
    }
}
