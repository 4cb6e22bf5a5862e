/*
 * Builds the home-screen widget's RemoteViews from one of three states and turns its button taps
 * into service commands. buildViews shows the live WorkoutService workout when one is active,
 * otherwise the saved UserInfo of the logged-in account, otherwise a plain launcher layout.
 * refreshWidgets and onUpdate both apply its result to every widget id. Taps come back to
 * onReceive as ACTION_START or ACTION_STOP broadcasts, which forwards them to WorkoutService as
 * intent actions. When the services are not running yet, onReceive starts them and hands the start
 * action to DelayedStartTask, and updatePending blocks further start taps until that task
 * finishes.
 */
package com.evtabex.bicycle.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.EndoSplash;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.DurationFormatter;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.WeatherLoader;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.JidUtils;

/**
 * Home screen widget showing the running workout, or the user's last workout when none is running.
 */
public class QiyouAppWidgetProvider extends AppWidgetProvider {
    private static String TAG = "QiyouAppWidgetProvider";
    /**
     * These action strings must match the checks in onReceive, because that is how it tells the
     * PendingIntents built in buildViews apart.
     */
    public static String ACTION_STOP = "QiyouActionReceiverWidgetForStop";
    public static String ACTION_START = "QiyouActionReceiverWidgeForStart";
    public static String ACTION_OPEN_APP = "QiyouAppWidgetActionReceiverWidget";
    /**
     * Created once per process and reused for every rebuild; the last-workout text builds its own
     * UnitSystem instances instead.
     */
    private static UnitSystem formatter = UnitSystem.createDefault();

    /**
     * Rebuilds the views of every placed widget of this provider.
     */
    public static void refreshWidgets(Context context) {
        try{
            AppWidgetManager gm = AppWidgetManager.getInstance(context);            
            // Looks up only the widgets bound to this provider class.
            int[] appWidgetIds = gm.getAppWidgetIds(new ComponentName(context, QiyouAppWidgetProvider.class));

            if(appWidgetIds.length != 0) {
                // One RemoteViews is built and applied to every id, so all placed widgets show the
                // same content.
                gm.updateAppWidget(appWidgetIds,buildViews(context));
            }
        } catch (Exception e) {
            // Widget refresh is best effort.
        }
    }

    /**
     * Each call builds the whole layout from scratch, because updateAppWidget replaces the
     * previous views. Every text, icon, visibility and click target that the chosen branch needs
     * must be set here.
     */
    private static RemoteViews buildViews(Context context) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widgethome);

    	UserInfo lastSportInfo = null;
        SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String username = accountPrefs.getString("account_username", "");
        String password = accountPrefs.getString("account_password", "");
        // Logged in means both the stored username and password are non-empty; if either is
        // missing, no database read happens and lastSportInfo stays null.
        boolean isLogedin = !"".equals(username) && !"".equals(password);
        if (isLogedin) {
            WorkoutDatabase database = new WorkoutDatabase(context);
            //查找用户的上次运动数据
            lastSportInfo = database.getUserInfo(JidUtils.parseJidUsername(username));
            database.close();
        }

        // An active workout takes priority, even when a saved last workout exists.
        if (WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()) {
        	try{
                Workout workout =WorkoutService.getInstance().workout;
                if(workout!=null){
                    view.setTextViewText(R.id.sportssetting_txt_sportsdistance,
                            formatter.formatValue(workout.totalDistance));
                    view.setTextViewText(R.id.sportssetting_txt_sportstime,
                            DurationFormatter.formatDuration(workout.elapsedTime));
                    view.setTextViewText(R.id.sportssetting_txt_sportscount,
                            formatter.formatRange(WorkoutService.getInstance().getCurrentSpeed()));
                    // The summary line is built only from parts with positive values, each written
                    // as label, colon, value and a trailing space. With all values zero and no
                    // cached weather, it is set to an empty string.
                    StringBuffer sBuffer=new StringBuffer();
                    if(workout.speed>0){
                        sBuffer.append(context.getString(R.string.strAltitude)).append(":").append(formatter.toMetric(workout.speed)).append(" ");
                    }
                    if(workout.elapsedTime>0&&workout.totalDistance>0){
                        long time = ((Workout)workout).elapsedTime;
                        float distance =((Workout)workout).totalDistance;
                        // Average speed is distance times 1000 divided by elapsed time; for
                        // example, distance 5 with elapsedTime 1,000,000 gives 5000 / 1,000,000 =
                        // 0.005 before formatRange.
                        float speed = time > 0 ? (distance * 1000 / time) : 0;
                        sBuffer.append(context.getString(R.string.strAverageSpeed)).append(":").append(formatter.formatRange(speed)).append(" ");
                    }
                    if(workout.segmentCount>0){
                        // segmentCount is printed as a plain integer after the strCalories label.
                        sBuffer.append(context.getString(R.string.strCalories)).append(":").append(String.valueOf(workout.segmentCount)).append(" ");
                    }
                    if(WeatherLoader.cachedWeather!=null){
                        // Weather comes only from the static cache; nothing is loaded here, so it
                        // appears only once WeatherLoader.cachedWeather has been filled elsewhere.
                        sBuffer.append(WeatherLoader.cachedWeather.toString());
                    }
                    view.setTextViewText(R.id.sportshome_txt_lastsports,sBuffer.toString());
                }
			} catch (Exception e) {
				// If filling the texts fails, the error is logged and the buttons below are still
				// wired, so the widget stays usable.
				e.printStackTrace();
			}
        	
            // The user has started tracking here, so we show a stop button
            // and a pause/resume button.
            view.setViewVisibility(R.id.sportshome_left_image, View.VISIBLE);
            view.setImageViewResource(R.id.sportshome_left_image, R.drawable.ic_widget_stop);
            view.setViewVisibility(R.id.bg_homepage_glass_o, View.GONE);
            Intent stopIntent = new Intent(context, QiyouAppWidgetProvider.class);
            stopIntent.setAction(ACTION_STOP);
            stopIntent.putExtra("doAction", "act_stop_workout");
            // Request code 0 is shared with the start PendingIntent, but the two stay distinct
            // because their actions differ and Intent equality compares actions.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0,stopIntent, 0);
            view.setOnClickPendingIntent(R.id.sportshome_left_ll, stopPendingIntent);
            view.setImageViewResource(R.id.sport_ic_point_speed, R.drawable.ic_widget_speed);
            // States 3 and 6 get the start icon and any other state gets the pause icon; the same
            // start/pause/resume broadcast is sent either way.
            if(WorkoutService.getInstance().getState() == 3 || WorkoutService.getInstance().getState() == 6) {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_start);
            }else{
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_pause);
            }
            Intent startIntent = new Intent(context, QiyouAppWidgetProvider.class);
            startIntent.setAction(ACTION_START);
            startIntent.putExtra("doAction", "act_start_pause_resume_workout");
            PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, 0);
            view.setOnClickPendingIntent(R.id.sportshome_right_ll, startPendingIntent);
        } else if(lastSportInfo != null) {
            if (lastSportInfo != null) {
                try{
                    view.setTextViewText(R.id.sportssetting_txt_sportsdistance, lastSportInfo.getLevel()+"");
                    view.setTextViewText(R.id.sportssetting_txt_sportstime,
                            GraphUiHelper.formatClockHms(lastSportInfo.getDuration()));
                    view.setTextViewText(R.id.sportssetting_txt_sportscount, (int)lastSportInfo.getFloat("balance")+"");
                    if(lastSportInfo.getValue("lastSportTime") !=null) {
                        // lastSportTime is parsed as a millisecond timestamp, and its difference
                        // from now feeds formatTimeAgo. A non-numeric value throws
                        // NumberFormatException, which is caught below and leaves the summary
                        // unset.
                        long time = Long.parseLong(lastSportInfo.getValue("lastSportTime"));
                        int type = lastSportInfo.getInt("lastSportType");
                        long durationTime = lastSportInfo.getLong("lastSportDuration");
                        float distance = lastSportInfo.getFloat("lastSportDistance");
                        // The summary reads: time ago, the sport name from SportType, the duration
                        // after a fixed label, then the distance and the unit's short label after
                        // another fixed label.
                        StringBuffer sb = new StringBuffer(DateTextUtils.formatTimeAgo(System.currentTimeMillis()-time));
                        sb.append(context.getText(SportType.getNameResIdOf(type))).append(" ");
                        sb.append(" 用时").append(GraphUiHelper.formatClockHms(durationTime));
                        sb.append("全程").append(UnitSystem.createDefault().formatValue(distance));
                        sb.append(UnitSystem.createDefault().getShortLabel(context));
                        view.setTextViewText(R.id.sportshome_txt_lastsports, sb.toString());
                    } else {
                        // A fixed prompt is shown when the account has no recorded last-sport
                        // time.
                        view.setTextViewText(R.id.sportshome_txt_lastsports, "还没有运动过？赶紧迈出第一步吧！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent lasthIntent = new Intent(context, EndoSplash.class);
            lasthIntent.setAction(ACTION_OPEN_APP);
            // The left image is set but then hidden; the left and center areas both open
            // EndoSplash.
            view.setImageViewResource(R.id.sportshome_left_image, R.drawable.ic_launcher_logo);
            view.setViewVisibility(R.id.sportshome_left_image, View.INVISIBLE);
            view.setViewVisibility(R.id.bg_homepage_glass_o, View.VISIBLE);

            PendingIntent lastsPendingIntent = PendingIntent.getActivity(context, 0, lasthIntent, 0);
            view.setOnClickPendingIntent(R.id.sportshome_left_ll, lastsPendingIntent);
            view.setOnClickPendingIntent(R.id.sportshome_center_ll, lastsPendingIntent);

            // Start goes through onReceive rather than straight to the service, so missing
            // services get started first.
            Intent startIntent = new Intent(context, QiyouAppWidgetProvider.class);
            startIntent.setAction(ACTION_START);
            startIntent.putExtra("doAction", "act_start_pause_resume_workout");
            PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, 0);
            view.setOnClickPendingIntent(R.id.sportshome_right_ll, startPendingIntent);

            SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The default-sport preference (1 when unset) only picks the go-button icon: 1, 201,
            // 16, 0 and 18 each have their own drawable, and any other value gets home_ic_go.
            int sport = _prefs.getInt("setting.default.sport", 1);
            if(sport == 1) {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_go_b);
            } else if(sport == 201) {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_go_d);
            } else if(sport == 16) {
                view.setImageViewResource(R.id.sportshome_right_image,R.drawable.ic_widget_go_h);
            } else if(sport == 0) {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_go_r);
            }else if(sport == 18) {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.ic_widget_go_w);
            } else {
                view.setImageViewResource(R.id.sportshome_right_image, R.drawable.home_ic_go);
            }
            view.setImageViewResource(R.id.sport_ic_point_speed, R.drawable.ic_widget_count);
        } else {
        	// This branch runs when the user is not logged in or has no saved info. Every area,
        	// including the go button, only opens EndoSplash, so no workout can be started from
        	// the widget in this state.
        	Intent lasthIntent = new Intent(context, EndoSplash.class);
            lasthIntent.setAction(ACTION_OPEN_APP);
            view.setViewVisibility(R.id.sportshome_left_image, View.INVISIBLE);
            view.setViewVisibility(R.id.bg_homepage_glass_o, View.VISIBLE);
            PendingIntent lastsPendingIntent = PendingIntent.getActivity(context, 0, lasthIntent, 0);
            view.setOnClickPendingIntent(R.id.sportshome_left_ll, lastsPendingIntent);
            view.setOnClickPendingIntent(R.id.sportshome_center_ll, lastsPendingIntent);
            view.setImageViewResource(R.id.sportshome_right_image, R.drawable.home_ic_go);
            view.setOnClickPendingIntent(R.id.sportshome_right_ll, lastsPendingIntent);
            view.setImageViewResource(R.id.sport_ic_point_speed, R.drawable.ic_widget_count);
        }
        return view;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * State that DelayedStartTask reads and resets; the pending flag is shared by every receiver
     * instance. The Handler posts to the looper of the thread that created this provider.
     */
    Handler handler = new Handler();
    static boolean updatePending = false;
    /**
     * Counts the reposts DelayedStartTask makes for this instance. The task keeps passing the same
     * provider, so the count builds up across the retries of one tap, and it is reset to 0 on
     * success or after the third retry.
     */
    int retryCount = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_START and ACTION_STOP are handled here. Every other broadcast, including the
        // system's widget updates, falls through to super.onReceive, which dispatches to onUpdate
        // and the other callbacks.
        if (intent.getAction().equals(ACTION_START)) {
            String doAction = intent.getStringExtra("doAction");
            // A tap while a delayed start is pending is dropped entirely, so repeated taps cannot
            // queue several start commands.
            if (updatePending) 
                return;
            // If either service is missing, the command cannot be sent yet. BicycleService is
            // started whenever this branch runs, while WorkoutService is started only when it is
            // the one missing.
            if(BicycleService.getInstance() == null || WorkoutService.getInstance() == null) {
				Intent startService = new Intent(context, BicycleService.class);
				context.startService(startService);
				if(WorkoutService.getInstance() == null) {
					startService = new Intent(context, WorkoutService.class);
					context.startService(startService);
				}
                updatePending = true;
                // Services are starting up; retry the action once they are ready.
                handler.postDelayed(new DelayedStartTask(QiyouAppWidgetProvider.this, context), 500);
			} else {
                // Both services exist, so the start/pause/resume action goes straight to
                // WorkoutService.
                Intent startService = new Intent(context, WorkoutService.class);
                startService.setAction("act_start_pause_resume_workout");
                context.startService(startService);
			}
		}else if(intent.getAction().equals(ACTION_STOP)){
            // Stop starts BicycleService first and then sends the stop action; this path has no
            // pending check and no retry.
            Intent startService = new Intent(context, BicycleService.class);
            context.startService(startService);
            startService = new Intent(context, WorkoutService.class);
            startService.setAction("act_stop_workout");
            context.startService(startService);
        }
        super.onReceive(context, intent);
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Builds the same views that refreshWidgets uses and applies them to the ids the system
        // passes in.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
