/*
 * Renders the map activity's updateInfoList as a mixed list. Label items become section headers,
 * and search records become city rows showing name, size, download status and a download control.
 * Status comes from the offline map's update info for each city, read fresh on every bind. The
 * click target carries the city id in its tag and uses the activity's itemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.evtabex.bicycle.R;

final class OfflineMapAdapter extends BaseAdapter
{
    OfflineMapAdapter(LocMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public final int getCount()
    {
        return this.activity.updateInfoList.size();
    }

    @Override
	public final Object getItem(int position)
    {
        return this.activity.updateInfoList.get(position);
    }

    @Override
	public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
        Object item = this.activity.updateInfoList.get(position);
        // Both row kinds are recycled through the same views, so a convertView is reused only if
        // it contains this layout's marker id; otherwise a new one is inflated.
        if ((item instanceof Label)) {
		    if(convertView == null || convertView.findViewById(R.id.title) == null)
            convertView = this.activity.inflater.inflate(R.layout.section_view, null);
	    Label label = (Label)item;
		
	    TextView titleView = (TextView)convertView.findViewById(R.id.title);
	    titleView.setText(label.text);
        } else if ((item instanceof MKOLSearchRecord)) {
        
		MKOLSearchRecord record = (MKOLSearchRecord)item;
        if(convertView == null || convertView.findViewById(R.id.lm_l_ItemName) == null)
        convertView = this.activity.inflater.inflate(R.layout.localmap_listitems, null);
            MKOLUpdateElement update = this.activity.offlineMap.getUpdateInfo(record.cityID);
            ((TextView)convertView.findViewById(R.id.lm_l_ItemName)).setText(record.cityName);
            ((TextView)convertView.findViewById(R.id.lm_l_ItemSize)).setText(LocMapActivity.formatSizeMb(record.size));
            ImageView downloadButton = (ImageView)convertView.findViewById(R.id.lm_l_Item_Button_download);
		TextView statusView = (TextView)convertView.findViewById(R.id.lm_l_ItemStatusText);
            // Downloading, finished and waiting disable the button. Suspended, or no update info,
            // enable it so it can be pressed again. For example, a city suspended at 40 percent
            // shows the paused text with 40.
            if ((update != null) && (update.status == MKOLUpdateElement.DOWNLOADING))
            {
              statusView.setText("(正在下载 " + update.ratio + "%)");
              downloadButton.setEnabled(false);
            }
            else if ((update != null) && (update.status == MKOLUpdateElement.FINISHED))
            {
              statusView.setText("(已下载)");
              downloadButton.setEnabled(false);
            }
            else if ((update != null) && (update.status == MKOLUpdateElement.WAITING))
            {
              statusView.setText("(等待下载)");
              downloadButton.setEnabled(false);
            }
            else if ((update != null) && (update.status == MKOLUpdateElement.SUSPENDED))
            {
              statusView.setText("(暂停,已下载 " + update.ratio + "%)");
              downloadButton.setEnabled(true);
            }
            else
            {
              statusView.setText("");
              downloadButton.setEnabled(true);
            }
        // The city id tag and the click listener go on the ImageDbMoreTriangle view, and both are
        // set again on each bind because rows are recycled.
        convertView.findViewById(R.id.ImageDbMoreTriangle).setTag(Integer.valueOf(record.cityID));
            convertView.findViewById(R.id.ImageDbMoreTriangle).setOnClickListener(this.activity.itemClickListener);
        }

        return convertView;
    }

	final LocMapActivity activity;
	
	}
