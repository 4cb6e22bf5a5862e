package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.evtabex.bicycle.R;

/**
 * Mixed list of section labels and offline map city records, each with its own row layout.
 */
final class OfflineMapAdapter extends BaseAdapter
{
    OfflineMapAdapter(LocMapActivity paramLocMapActivity)
    {
        this.activity = paramLocMapActivity;
    }

    @Override
	public final int getCount()
    {
        return this.activity.updateInfoList.size();
    }

    @Override
	public final Object getItem(int paramInt)
    {
        return this.activity.updateInfoList.get(paramInt);
    }

    @Override
	public final long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        Object localObject = this.activity.updateInfoList.get(paramInt);
        if ((localObject instanceof Label)) {
		    // A recycled view is reused only if it has the label layout, detected by its title
		    // view.
		    if(paramView == null || paramView.findViewById(R.id.title) == null)
            paramView = this.activity.inflater.inflate(R.layout.section_view, null);
	    Label localLabel = (Label)localObject;
		
	    TextView localTextView2 = (TextView)paramView.findViewById(R.id.title);
	    localTextView2.setText(localLabel.text);
        } else if ((localObject instanceof MKOLSearchRecord)) {
        
		MKOLSearchRecord localMKOLSearchRecord = (MKOLSearchRecord)localObject;
        // A city row is inflated again unless the recycled view has the item name view.
        if(paramView == null || paramView.findViewById(R.id.lm_l_ItemName) == null)
        paramView = this.activity.inflater.inflate(R.layout.localmap_listitems, null);
            // A null update element leaves the status text empty and the download button enabled.
            MKOLUpdateElement localMKOLUpdateElement = this.activity.offlineMap.getUpdateInfo(localMKOLSearchRecord.cityID);
            ((TextView)paramView.findViewById(R.id.lm_l_ItemName)).setText(localMKOLSearchRecord.cityName);
            ((TextView)paramView.findViewById(R.id.lm_l_ItemSize)).setText(LocMapActivity.formatSizeMb(localMKOLSearchRecord.size));
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.lm_l_Item_Button_download);
		TextView localTextView = (TextView)paramView.findViewById(R.id.lm_l_ItemStatusText);
            // Statuses 1, 4 and 2 disable the download button, while 3 and any other value keep it
            // enabled.
            if ((localMKOLUpdateElement != null) && (localMKOLUpdateElement.status == 1))
            {
              localTextView.setText("(正在下载 " + localMKOLUpdateElement.ratio + "%)");
              localImageView.setEnabled(false);
            }
            else if ((localMKOLUpdateElement != null) && (localMKOLUpdateElement.status == 4))
            {
              localTextView.setText("(已下载)");
              localImageView.setEnabled(false);
            }
            else if ((localMKOLUpdateElement != null) && (localMKOLUpdateElement.status == 2))
            {
              localTextView.setText("(等待下载)");
              localImageView.setEnabled(false);
            }
            else if ((localMKOLUpdateElement != null) && (localMKOLUpdateElement.status == 3))
            {
              localTextView.setText("(暂停,已下载 " + localMKOLUpdateElement.ratio + "%)");
              localImageView.setEnabled(true);
            }
            else
            {
              localTextView.setText("");
              localImageView.setEnabled(true);
            }
        // The tag carries the cityID for the shared click listener.
        paramView.findViewById(R.id.ImageDbMoreTriangle).setTag(Integer.valueOf(localMKOLSearchRecord.cityID));
            paramView.findViewById(R.id.ImageDbMoreTriangle).setOnClickListener(this.activity.itemClickListener);
        }

        return paramView;
    }

	final LocMapActivity activity;
	
	}
