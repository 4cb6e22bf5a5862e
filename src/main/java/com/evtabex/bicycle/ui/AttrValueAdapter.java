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

/**
 * List adapter that shows attribute name and value pairs parsed from a JSON array string.
 */
public final class AttrValueAdapter extends BaseAdapter
{
  private Context context;
  private List items = new ArrayList();

  public AttrValueAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so item ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row is reused when one is passed; a new one is inflated only when none is given.
    if (paramView == null)
      paramView = View.inflate(this.context, R.layout.attr_value_item, null);
    AttrValue localAttrValue = (AttrValue)this.items.get(paramInt);
    TextView localTextView = (TextView)paramView.findViewById(R.id.attrName);
    String str1 = localAttrValue.name;
    localTextView.setText(str1);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.attrValue);
    String str2 = localAttrValue.value;
    localTextView2.setText(str2);
    return paramView;
  }

  /**
   * Replaces all items with the entries of a JSON array. Each entry needs id, name, sort, type and
   * value. For example, [{"id":1,"name":"Size","sort":0,"type":1,"value":"L"}] gives one row
   * showing Size and L. Null input leaves the list empty and still notifies.
   */
  public final void loadAttributes(String paramString)
  {
    try
    {
      this.items.clear();
      if (paramString != null)
      {
        JSONArray localJSONArray = new JSONArray(paramString);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          List localList1 = this.items;
          AttrValue localAttrValue = new AttrValue(this);
          localAttrValue.attrId = localJSONObject.getInt("id");
          localAttrValue.name = localJSONObject.getString("name");
          localAttrValue.sort = localJSONObject.getInt("sort");
          localAttrValue.type = localJSONObject.getInt("type");
          localAttrValue.value = localJSONObject.getString("value");
          localList1.add(localAttrValue);
        }
      }
      notifyDataSetChanged();
    }
    catch (JSONException localJSONException)
    {
      // On malformed JSON, entries parsed before the bad one are kept, and the adapter is
      // notified.
      localJSONException.printStackTrace();
      notifyDataSetChanged();
    }
  }
}
