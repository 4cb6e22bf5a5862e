/*
 * Builds, once in its constructor, a fixed list of SummaryItem rows describing a Topic and serves
 * them to a list view through BaseAdapter. Activity and route topics get the route distance, the
 * distance from the current location and optional start and end dates. Otherwise the first
 * attached Workout yields duration, distance, speed, altitude, pause, step, weather and other
 * rows, most added only when their value is present or positive, and group topics get two count
 * rows. getView binds each row's icon, name, value and unit into a recycled summary_value_item
 * layout.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.StepData;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class SummaryAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;

	public Context context;
	
	/**
	 * Used for the start and end dates; Locale.US keeps the digits and separators independent of
	 * the device language.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
	
	/**
	 * The list is filled only here, so a later change to the Topic shows only in a new adapter.
	 */
	public SummaryAdapter(Context context,Topic topic) {
		items=new ArrayList();
		this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items.size()>0) items.clear();
        UnitSystem units=UnitSystem.createDefault();
        Resources res=context.getResources();
		String typeName="主题类型："+topic.getSubCount();
        // Branches are tried in order: activity or route, then workouts, then group; a topic
        // matching none leaves the list empty.
        if(topic.isActivityType() || topic.isRouteType()) {
		    Location startLocation = new Location("track.java");
		    startLocation.setLatitude(topic.getLatitude());
		    startLocation.setLongitude(topic.getLongitude());
		    double dist=0;
		    // A positive stored distance is used as is; otherwise the straight-line distance
		    // between start and end points is divided by 1000, so 2500 becomes 2.5.
		    if (topic.distance>0){
		    	dist=topic.distance;
		    }else{
		    	Location endLocation = new Location("track.java");
				endLocation.setLatitude(topic.getEndLatitude());
				endLocation.setLongitude(topic.getEndLongitude());
		    	dist=GeoDistance.distanceBetween(startLocation, endLocation)/1000.0;
		    }
            items.add(new SummaryItem(R.drawable.summary_icon_distance,res.getString(R.string.strDistance),units.formatValue((float)dist),units.getShortLabel(context)));
		    LocationService.getInstance();
		    // Without a known location the distance row still appears, showing zero.
		    Location location = LocationService.getBestLocation();
		    if(location!=null){
		    	// Location.distanceTo gives metres, divided by 1000 below, so 1500 shows as 1.5.
		    	double distance = startLocation.distanceTo(location);
		    	items.add(new SummaryItem(R.drawable.summary_icon_dist_to_route,res.getString(R.string.strDistanceToRoute),units.formatValue((float)distance/1000), units.getShortLabel(context)));
		    }else{
		    	items.add(new SummaryItem(R.drawable.summary_icon_dist_to_route,res.getString(R.string.strDistanceToRoute),units.formatValue(0.0F), units.getShortLabel(context)));
		    }

		    // Dates appear only when the start and end strings differ; each must parse as a long
		    // millisecond time or Long.parseLong throws NumberFormatException.
		    if(!topic.getStartTime().equals(topic.getEndTime()))
		    {
			    SummaryItem t=new SummaryItem(R.drawable.summary_icon_pace,res.getString(R.string.strStartTime),dateFormat.format(Long.parseLong(topic.getStartTime())),"");
			    t.textSizeRes=R.dimen.SmallTextSize;
				items.add(t);
				SummaryItem te=new SummaryItem(R.drawable.summary_icon_pace,res.getString(R.string.strEndTime),dateFormat.format(Long.parseLong(topic.getEndTime())),"");
				te.textSizeRes=R.dimen.SmallTextSize;
				items.add(te);
				
		    }
        }else if (topic.workouts!=null&&topic.workouts.size()>0) {
        	// Only the first workout of the topic is summarised.
        	Workout workout=(Workout)topic.workouts.get(0);
			if (workout.goalType == 13) {
				items.add(new SummaryItem(R.drawable.motivation_icon_running_test,res.getString(R.string.strFitnessScore), UnitSystem.formatOneDecimal(workout.getFitnessScore()),""));
				items.add(new SummaryItem(R.drawable.motivation_icon_running_test,res.getString(R.string.strFitnessLevel), UnitSystem.fitnessLevel(workout.getFitnessScore()),""));
			}
			items.add(new SummaryItem(R.drawable.summary_icon_duration,res.getString(R.string.strDuration), GraphUiHelper.formatClockHms(workout.elapsedTime),""));
		    items.add(new SummaryItem(R.drawable.summary_icon_distance, res.getString(R.string.strDistance), units.formatValue(workout.totalDistance), units.getShortLabel(context)));
		    float avgSpeed=0.0F;
		    // The guard avoids dividing by zero; totalDistance 10 and elapsedTime 2000 give
		    // 1000*10/2000 = 5.0, and a zero result adds no row.
		    if (workout.elapsedTime>0) {
		    	avgSpeed=1000.0F*workout.totalDistance/workout.elapsedTime;
		    }
		    if (avgSpeed > 0)items.add(new SummaryItem(R.drawable.summary_icon_speed, res.getString(R.string.strAverageSpeed), units.formatRange(avgSpeed), units.getDescriptionText(context)));
			if (workout.maxSpeed > 0)items.add(new SummaryItem(R.drawable.summary_icon_maxspeed, res.getString(R.string.strMaxSpeed), units.formatRange(workout.maxSpeed), units.getDescriptionText(context)));
			if (workout.avgSpeed > 0)items.add(new SummaryItem(R.drawable.summary_icon_avgspeed, res.getString(R.string.strMinSpeed), units.formatRange(workout.avgSpeed), units.getDescriptionText(context)));

			// Each altitude value gets a row only when positive and is passed through
			// units.toMetric before display.
			if(workout.startLatitude>0)items.add(new SummaryItem(R.drawable.summary_icon_altitude, res.getString(R.string.strMaxAltitude), String.valueOf(units.toMetric((float) workout.startLatitude)), units.getUnitLabel(context)));
			if(workout.startLongitude>0)items.add(new SummaryItem(R.drawable.summary_icon_altitude, res.getString(R.string.strMinAltitude), String.valueOf(units.toMetric((float) workout.startLongitude)), units.getUnitLabel(context)));
			
			if (workout.getAscentM() > 0.0) items.add(new SummaryItem(R.drawable.summary_icon_altitude, res.getString(R.string.strTotalAscent), Float.toString(units.toMetric((float) workout.getAscentM())), units.getUnitLabel(context)));
			if (workout.getDescentM() > 0.0) items.add(new SummaryItem(R.drawable.summary_icon_altitude, res.getString(R.string.strTotalDescent), Float.toString(units.toMetric((float) workout.getDescentM())), units.getUnitLabel(context)));
			if (workout.getAscentTime() > 0)items.add(new SummaryItem(R.drawable.summary_icon_duration, res.getString(R.string.strTotalAscentTime), GraphUiHelper.formatClockHms(workout.getAscentTime()),""));
			if (workout.getDescentTime() > 0)items.add(new SummaryItem(R.drawable.summary_icon_duration, res.getString(R.string.strTotalDescentTime), GraphUiHelper.formatClockHms(workout.getDescentTime()),""));
			// Rate is ascent over ascent time, so 120 over 600 gives 0.2; the time guard avoids
			// dividing by zero.
			if (workout.getAscentTime() > 0) {
				float speed = (float) (workout.getAscentM() / workout.getAscentTime());
				items.add(new SummaryItem(R.drawable.summary_icon_speed, res.getString(R.string.strTotalAscentSpeed), units.formatRange(speed), units.getDescriptionText(context)));
			}
			if (workout.getDescentTime() > 0) {
				float speed = (float) (workout.getDescentM() / workout.getDescentTime());
				items.add(new SummaryItem(R.drawable.summary_icon_speed, res.getString(R.string.strTotalDescentSpeed), units.formatRange(speed), units.getDescriptionText(context)));
			}
			if (workout.getPauseTimes() > 0)items.add(new SummaryItem(R.drawable.summary_icon_goal, res.getString(R.string.strTotalPauseTimes), Integer.toString(workout.getPauseTimes()),""));
			if (workout.getPauseTime() > 0) {
				items.add(new SummaryItem(R.drawable.summary_icon_duration, res.getString(R.string.strTotalPauseTime), GraphUiHelper.formatClockHms(workout.getPauseTime()),""));
			}
			StepData stepData=workout.getStepData();
			if (stepData!=null) {
				if (stepData.steps > 0) items.add(new SummaryItem(R.drawable.summary_icon_steps, res.getString(R.string.strSteps), Integer.toString(stepData.steps), ""));
				// Integer cadence: 300 steps over elapsedTime 120 gives 300*60/120 = 150; fewer
				// than 4 steps adds no row.
				if (stepData.steps >= 4 && workout.elapsedTime > 0) items.add(new SummaryItem(R.drawable.summary_icon_steps_cadence, res.getString(R.string.strCadenceSPMAverage), Integer.toString(stepData.steps*60/(int)workout.elapsedTime), ""));
			}
			// getWeather must return non-null; each weather row needs its own strings, and the
			// wind row joins direction and speed with no separator.
			WeatherInfo weather=workout.getWeather();
			if (weather.humidity!=null) items.add(new SummaryItem(R.drawable.summary_icon_humidity, res.getString(R.string.strHumidity), weather.humidity,""));
			if (weather.temperature!=null && !weather.temperature.equals("-1000.0"))items.add(new SummaryItem(R.drawable.summary_icon_temperature, res.getString(R.string.strTemperature), weather.temperature,"摄氏度"));
			if (weather.windDirection!=null&&weather.windSpeed!=null)items.add(new SummaryItem(R.drawable.summary_icon_wind, res.getString(R.string.strWindDS), weather.windDirection+weather.windSpeed,""));
			
			if (workout.segmentCount > 0)items.add(new SummaryItem(R.drawable.summary_icon_calories, res.getString(R.string.strCalories), Integer.toString(workout.segmentCount),res.getString(R.string.strKcal)));
			// A value below 0.05 adds no row.
			if (workout.altitude >= 0.05) items.add(new SummaryItem(R.drawable.summary_icon_hydration, res.getString(R.string.strHydration), units.formatSecondary(workout.altitude), units.getSecondaryLabel(context)));
		} else if (topic.isGroupType()) {
			// Group rows display topic.getAltCount and topic.minAge.
			items.add(new SummaryItem(R.drawable.ic_shareboard_friend,res.getString(R.string.strJoinCountAndMax),topic.getAltCount()+"",""));
			items.add(new SummaryItem(R.drawable.summary_icon_dist_to_route, res.getString(R.string.strWatchingCount), topic.minAge+"", ""));
        }
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused as is, with only its four fields rewritten below.
		if (view == null) {
			view = inflater.inflate(R.layout.summary_value_item, null);
		}
		SummaryItem item = (SummaryItem) items.get(position);
		((ImageView) view.findViewById(R.id.Icon)).setImageResource(item.iconRes);
		((TextView) view.findViewById(R.id.Name)).setText(item.name);
		((TextView) view.findViewById(R.id.Value)).setText(item.value);
		((TextView) view.findViewById(R.id.Unit)).setText(item.unit);
		
		return view;
	}
	
}
