/*
 * Feeds the speech engines from a TtsManager into a list view, one row per engine showing its name
 * and an arrow icon. Positions map straight to indexes of the list taken once at construction.
 */
package com.evtabex.bicycle.tts2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts.TtsManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.ArrayList;

public final class EngineAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList engines = null;

    public EngineAdapter(Context con, TtsManager src) {
        this.context = con;
        this.inflater = (LayoutInflater) con.getSystemService("layout_inflater");
        // getEngine, getItem and getItemId all use the position as a direct index, so callers must
        // keep it between 0 and getCount() minus 1.
        this.engines = src.getEngines();
    }

    public final TtsEngine getEngine(int index) {
        return (TtsEngine) this.engines.get(index);
    }

    @Override
    public final int getCount() {
        return this.engines.size();
    }

    @Override
    public final Object getItem(int pos) {
        return getEngine(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated only when none is passed in.
        if (view == null) {
            view = this.inflater.inflate(R.layout.tts_engine_item_view, (ViewGroup) null);
        }
        TtsEngine engine = getEngine(pos);
        ((TextView) view.findViewById(R.id.Name)).setText(engine.getNameResId());
        ImageView imageView = (ImageView) view.findViewById(R.id.Arrow);
        // The green tint marks the active engine only in test mode; otherwise the filter is
        // cleared, because a recycled row may still carry the tint it had at another position.
        if (AppConfig.testMode && engine.isCurrentEngine()) {
            GraphUiHelper.tintEndoGreen(this.context, imageView);
        } else {
            imageView.clearColorFilter();
        }
        return view;
    }
}
