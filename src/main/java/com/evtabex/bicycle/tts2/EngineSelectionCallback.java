/*
 * Runs when engine loading finishes: it hides the panel's progress bar, shows its list and gives
 * the list a fresh adapter.
 */
package com.evtabex.bicycle.tts2;

import android.view.View;

import com.evtabex.bicycle.tts.ReadyListener;

public final class EngineSelectionCallback extends ReadyListener {
    final EnginesPanel owner;

    public EngineSelectionCallback(EnginesPanel p) {
        this.owner = p;
    }

    @Override
    public final void onReady() {
        if (this.owner.progressBar != null) {
            this.owner.progressBar.setVisibility(View.GONE);
        }
        if (this.owner.listView != null) {
            this.owner.listView.setVisibility(View.VISIBLE);
        }
        // The new adapter calls getEngines on the panel's engineSource, so that source must be set
        // before this runs.
        if (this.owner.listView != null) {
            this.owner.adapter = new EngineAdapter(this.owner.context, this.owner.engineSource);
            this.owner.listView.setAdapter(this.owner.adapter);
            this.owner.listView.setVisibility(View.VISIBLE);
        }
    }
}
