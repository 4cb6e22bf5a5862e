/*
 * Fills the map activity's offline-city list in the background. It looks up the located city in
 * the offline map, retrying once a second, and then fetches the hot-city list. On the UI thread it
 * rebuilds updateInfoList as labelled sections and refreshes the adapter. A cancelable progress
 * dialog is shown before the work and dismissed after it, and cancelling that dialog finishes the
 * activity.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

final class CityListLoadTask extends AsyncTask
{
    CityListLoadTask(LocMapActivity activity)
    {
        this.cities = new ArrayList();
        this.hotCities = new ArrayList();
        this.activity = activity;
    }

    @Override
	protected final Object doInBackground(Object... paramArrayOfObject)
    {
        try
        {
            // Without a located city no search runs, both lists stay empty, and the returned
            // message is shown as a toast in onPostExecute.
            if ((LocationService.getInstance() != null) && (LocationService.getInstance().getCity() != null))
            {
                // retry the search for the current city for up to 60 seconds
                for (int i = 0; (this.hotCities.size() <= 0) && (i < 60); i++)
                {
                    this.cities = this.activity.offlineMap.searchCity(LocationService.getInstance().getCity());
                    if ((this.cities != null) && (this.cities.size() > 0))
                    {
                        break;
                    }
                    try
                    {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException localInterruptedException)
                    {
                    }
                }
                // Hot cities are fetched once, after the search loop, whether or not the current
                // city was found.
                this.hotCities = this.activity.offlineMap.getHotCityList();
                return null;
            }
            return "无法获取当前位置信息。";
        }
        catch (Exception e)
        {
            // An exception returns null, so no toast is shown and any lists filled before the
            // failure are still displayed.
            e.printStackTrace();
        }

        return null;
    }

    @Override
protected final void onPostExecute(Object result)
    {
        GraphUiHelper.dismissProgress();
        if ((result != null) && ((result instanceof String)))
            GraphUiHelper.showToast(this.activity, (String)result, true);
        // Clearing first means a rerun does not duplicate entries. Each non-empty list is preceded
        // by a Label row, which the adapter renders as a section header.
        this.activity.updateInfoList.clear();
        if ((this.cities != null) && (this.cities.size() > 0))
        {
            this.activity.updateInfoList.add(new Label("当前城市"));
            this.activity.updateInfoList.addAll(this.cities);
        }
        if ((this.hotCities != null) && (this.hotCities.size() > 0))
        {
            String.format("has %d hot city", new Object[] { Integer.valueOf(this.hotCities.size()) });
            this.activity.updateInfoList.add(new Label("热门城市"));
            this.activity.updateInfoList.addAll(this.hotCities);
        }
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
	protected final void onPreExecute()
    {
        GraphUiHelper.showCancelableProgress(this.activity, "正在加载地图列表...", new CityListCancelListener(this));
    }

    List cities;
    List hotCities;
    final LocMapActivity activity;
}
