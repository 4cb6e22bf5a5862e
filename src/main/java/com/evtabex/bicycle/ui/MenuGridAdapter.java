package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over MenuGridItem entries. addItem does not call notifyDataSetChanged, so items added
 * after display need a separate refresh.
 */
public final class MenuGridAdapter extends BaseAdapter {
    private Context context;
    private List items = new ArrayList();
    private LayoutInflater inflater;

    public MenuGridAdapter(Context paramContext) {
        this.context = paramContext;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) paramContext.
                getSystemService("layout_inflater"));
    }

    public final void addItem(MenuGridItem paramMenuItem2) {
        this.items.add(paramMenuItem2);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    /**
     * Every cell reports id 0, so ids cannot tell cells apart.
     */
    @Override
    public final long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A new cell is inflated with attachToRoot false so the grid adds it itself. Its child
        // views are cached in a MenuViewHolder tag for reuse.
        if (paramView == null) {
            paramView = this.inflater.inflate(
                    R.layout.listitem_grid_menu, paramViewGroup, false);
            MenuViewHolder localMenuViewHolder1 = new MenuViewHolder(this);
            localMenuViewHolder1.icon = ((ImageView) paramView.
                    findViewById(R.id.Icon));
            localMenuViewHolder1.label = ((TextView) paramView.findViewById(R.id.Name));
            localMenuViewHolder1.desc = ((TextView) paramView.findViewById(R.id.Desc));
            paramView.setTag(localMenuViewHolder1);
        }
        MenuViewHolder localMenuViewHolder2 = (MenuViewHolder) paramView.getTag();
        MenuGridItem localMenuItem = (MenuGridItem) this.items.get(paramInt);
        localMenuViewHolder2.icon.setImageResource(localMenuItem.iconRes);
        localMenuViewHolder2.label.setText(localMenuItem.name);
        localMenuViewHolder2.desc.setText(localMenuItem.desc);
        return paramView;
    }
}
