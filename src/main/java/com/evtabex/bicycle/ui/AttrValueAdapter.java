/*
 * List adapter that parses a JSON array of attribute objects into AttrValue rows and shows each
 * row's name and value in a two-text item layout. loadAttributes replaces the whole list and
 * notifies the view, and getView reads rows by position.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttrValueAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Raw list of AttrValue entries. loadAttributes is the only method shown that writes to it.
   */
  private List items = new ArrayList();

  public AttrValueAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so ids cannot be used to tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row view is reused when one is given. Only a null convertView inflates a new
    // layout.
    if (convertView == null)
      convertView = View.inflate(this.context, R.layout.attr_value_item, null);
    AttrValue attr = (AttrValue)this.items.get(position);
    TextView nameText = (TextView)convertView.findViewById(R.id.attrName);
    nameText.setText(attr.name);
    TextView valueText = (TextView)convertView.findViewById(R.id.attrValue);
    valueText.setText(attr.value);
    return convertView;
  }

  public final void loadAttributes(String json)
  {
    try
    {
      // The list is cleared before the null check, so passing null empties it.
      this.items.clear();
      if (json != null)
      {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject entry = array.getJSONObject(i);
          AttrValue attr = new AttrValue(this);
          // Every key is required. A missing id, name, sort, type or value throws JSONException
          // and stops parsing at that entry.
          attr.attrId = entry.getInt("id");
          attr.name = entry.getString("name");
          attr.sort = entry.getInt("sort");
          attr.type = entry.getInt("type");
          attr.value = entry.getString("value");
          this.items.add(attr);
        }
      }
      notifyDataSetChanged();
    }
    catch (JSONException e)
    {
      // On malformed JSON, entries parsed before the bad one are kept, and the adapter is
      // notified.
      e.printStackTrace();
      notifyDataSetChanged();
    }
  }
}
