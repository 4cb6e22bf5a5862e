/*
 * Supplies a ListView with rows built from VoiceEntry objects. The adapter keeps the list
 * reference that TtsEngine.getVoices() returns at construction and never fetches it again. Each
 * row shows an optional flag, a name, an optional "label: description" line, and an arrow. In test
 * mode the arrow is tinted green for the voice whose locale equals the stored TTS locale, but only
 * when this adapter's engine is the current one.
 */
package com.evtabex.bicycle.tts.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.ArrayList;
import java.util.Locale;

public final class VoiceAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private TtsEngine voiceManager;
    private ArrayList entries;

    public VoiceAdapter(Context context, TtsEngine voiceManager)
    {
        inflater = null;
        this.context = context;
        this.voiceManager = voiceManager;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // getEntry casts every element, so this list must hold only VoiceEntry objects.
        entries = voiceManager.getVoices();
    }

    public final VoiceEntry getEntry(int index)
    {
        return (VoiceEntry)entries.get(index);
    }

    public final int getCount()
    {
        return entries.size();
    }

    public final Object getItem(int i)
    {
        return getEntry(i);
    }

    public final long getItemId(int i)
    {
        // The position doubles as the id, so ids do not stay stable if the underlying list
        // changes.
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        if (convertView == null)
        {
            // Inflating with a null parent ignores the layout params of the XML root. Recycled
            // views come back with their old content, so every widget below is reset on each call.
            convertView = inflater.inflate(R.layout.tts_voice_item_view, null);
        }
        
        VoiceEntry entry = getEntry(position);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.Icon);
        // A flagResId of 0 hides the icon, so a recycled row does not keep the previous row's
        // flag.
        if (entry.flagResId > 0)
        {
            iconView.setImageResource(entry.flagResId);
            iconView.setVisibility(View.VISIBLE);
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }
        
        TextView nameView = (TextView)convertView.findViewById(R.id.Name);
        nameView.setText(entry.nameResId);
        
        TextView descriptionView = (TextView)convertView.findViewById(R.id.Description);
        String label = entry.label;
        int descriptionResId = entry.descriptionResId;
        // The description is hidden first so a recycled row drops its old text. It is shown only
        // when the label is non-empty and descriptionResId > 0. Example: label "Female" with a
        // resource that resolves to "Clear" gives "Female: Clear". If the resource resolves to an
        // empty string, the row shows "Female: ".
        descriptionView.setVisibility(View.GONE);
        String result;
        if (label != null && label.length() > 0)
        {
            result = (new StringBuilder(String.valueOf(label))).append(": ").toString();
            if (descriptionResId > 0)
            {
                String descriptionText = context.getResources().getString(descriptionResId);
                if (descriptionText != null && descriptionText.length() > 0)
                {
                    result = (new StringBuilder(String.valueOf(result))).append(descriptionText).toString();
                }
                descriptionView.setText(result);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
        
        ImageView arrowView = (ImageView)convertView.findViewById(R.id.Arrow);
        // Highlighting needs three things: test mode, this adapter's engine being the current one,
        // and an entry locale equal to AppSettings.getTtsLocale().
        if (AppConfig.testMode && voiceManager.isCurrentEngine())
        {
            Locale ttsLocale = AppSettings.getTtsLocale();
            // && binds tighter than ?:, so this reads as (both locales non-null) ? equals : false,
            // and a null on either side means no highlight.
            if (entry.locale != null && 
                    ttsLocale != null ? entry.locale.equals(ttsLocale) : false)
            {
                // Highlight the arrow of the voice currently in use
                arrowView.setImageResource(R.drawable.right_arrow);
                GraphUiHelper.tintEndoGreen(context, arrowView);
                return convertView;
            }
        }
        // Rows that are not highlighted clear the color filter, so a recycled view that was tinted
        // green does not keep the tint.
        arrowView.setImageResource(R.drawable.right_arrow);
        arrowView.clearColorFilter();
        return convertView;
    }
}
