/*
 * Inflates friends_on_route into itself and shows every row of a BaseAdapter as a plain child of
 * its mainLayout container. Rows are built only when setAdapter runs.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class ActivityMembers extends LinearLayout {
  private Context context;
  private LayoutInflater inflater;
  private LinearLayout container;

  public ActivityMembers(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.friends_on_route, this);
    container = (LinearLayout) findViewById(R.id.mainLayout);
  }
  
  public void setAdapter(BaseAdapter adapter){
    // Clears the old rows first. getView gets no convertView and no parent, so the adapter has no
    // view to reuse, and later adapter changes appear only after setAdapter is called again.
    container.removeAllViews();
    for (int i =0;i<adapter.getCount();i++){
      container.addView(adapter.getView(i, null, null));
    }
    invalidate();
  }
}
