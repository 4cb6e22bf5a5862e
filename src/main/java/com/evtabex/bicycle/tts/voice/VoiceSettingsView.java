/*
 * Holds the widgets and state of the voice settings screen. The constructor sets only the layout
 * id, context and listener. rootView, titleView, progressBar, listView and adapter stay null until
 * assigned elsewhere. VoiceItemClickListener reads adapter and listener directly from this object.
 */
package com.evtabex.bicycle.tts.voice;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public final class VoiceSettingsView
{
    public int layoutResId;
    public View rootView;
    public Context context;
    public TextView titleView;
    public ProgressBar progressBar;
    public ListView listView;
    public VoiceAdapter adapter;
    VoiceSelectionListener listener; 

    public VoiceSettingsView(Context context, VoiceSelectionListener listener)
    {
        layoutResId = R.layout.settings_languages_voices_view;
        this.context = context;
        this.listener = listener;
    }
}
