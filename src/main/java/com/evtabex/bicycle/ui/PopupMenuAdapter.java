package com.evtabex.bicycle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class PopupMenuAdapter extends BaseAdapter {

    private PopupMenuAdapter(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    PopupMenuAdapter(EndoMapActivity activity, byte byte0) {
        this(activity);
    }

    final EndoMapActivity activity;


    @Override
    public int getCount() {
        return activity.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so divider visibility and the click listener are set again on every
        // bind.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(
                    R.layout.listitem_menux, parent, false);
        }
        TextView menuTextView = (TextView) convertView
                .findViewById(R.id.menu_tv_text);
        // menuItems holds string resource ids, cast to Integer for setText.
        menuTextView.setText((Integer) activity.menuItems.get(position));

        // No divider below the last item
        if (position == getCount() - 1) {
            convertView.findViewById(R.id.menu_driver).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.menu_driver).setVisibility(
                    View.VISIBLE);
        }

        // A fresh listener per bind ties the click to this row's current position.
        View.OnClickListener listener = new MenuContentClickListener(
                this, position);
        convertView.findViewById(R.id.menu_layout_content).setOnClickListener(
                listener);
        return convertView;
    }
}
