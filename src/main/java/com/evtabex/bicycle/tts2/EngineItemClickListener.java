/*
 * Turns a tap on an engine row into a call to the panel's selection listener, passing the engine
 * at the tapped position.
 */
package com.evtabex.bicycle.tts2;

import android.view.View;
import android.widget.AdapterView;

public final class EngineItemClickListener implements AdapterView.OnItemClickListener {
    final EnginesPanel owner;

    public EngineItemClickListener(EnginesPanel p) {
        this.owner = p;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long l) {
        TtsEngine engine = this.owner.adapter.getEngine(position);
        // With no listener set, the tap does nothing.
        if (this.owner.listener != null && engine != null) {
            this.owner.listener.onEngineSelected(engine);
        }
    }
}
