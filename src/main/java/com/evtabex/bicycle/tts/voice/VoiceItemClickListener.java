/*
 * Forwards a list-item click to the owning VoiceSettingsView's listener, passing the VoiceEntry at
 * the clicked position, and does nothing when the listener is null. owner.adapter is read at click
 * time, so it must be assigned before any click arrives.
 */
package com.evtabex.bicycle.tts.voice;

import android.view.View;
import android.widget.AdapterView;

public final class VoiceItemClickListener implements AdapterView.OnItemClickListener
{
    final VoiceSettingsView owner;

    public VoiceItemClickListener(VoiceSettingsView voicesettingsview)
    {
        super();
        owner = voicesettingsview;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        VoiceEntry entry = owner.adapter.getEntry(position);
        if (owner.listener != null && entry != null)
        {
            owner.listener.onVoiceSelected(entry);
        }
    }
}
