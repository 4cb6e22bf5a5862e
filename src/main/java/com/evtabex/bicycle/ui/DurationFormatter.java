/*
 * Renders one workout statistic as a dashboard tile with an icon, title, large value and unit.
 * viewType (0 to 15) chooses the statistic and zoneIndex chooses the layout. The constructor
 * inflates the layout, fills the header through refreshDashboardItem and applies pressed colors.
 * After that, handleEvent takes each EndoEvent and routes it by viewType to an update method,
 * which reads the event's Workout, step, sensor or goal payload and writes text through setValue.
 * The static units field is shared by every tile, and formatStat builds spoken text for the same
 * statistic numbers without any view.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.GoalFactory;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.sensor.BatteryLevel;
import com.evtabex.bicycle.sensor.SensorStatus;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventUIUpdateAll;
import com.evtabex.bicycle.service.StepData;
import com.evtabex.bicycle.service.ValueDefaults;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.hrZones.HrZoneCalculator;
import com.evtabex.bicycle.ui.views.TextMeasuredView;
import com.evtabex.bicycle.utils.ImperialUnits;
import com.evtabex.bicycle.utils.MetricUnits;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.voice.VoiceText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DurationFormatter extends LinearLayout {
   /**
    * Shared by all instances. Each constructor call resets it to the default system, so a value
    * given to setUnits holds only until the next tile is built.
    */
   private static UnitSystem units;
   /**
    * Last cadence shown by updateCadence. refreshDashboardItem keeps it so it can pick the light,
    * moderate or vigorous label for type 12.
    */
   private int cadence = 0;
   /**
    * Selects the statistic, matching the header each number gets in refreshDashboardItem: 0
    * duration, 1 distance, 2 speed, 3 average speed, 4 calories, 5 and 6 heart rate, 7 goal, 8
    * cadence, 9 pace, 10 average pace, 11 steps, 12 step cadence, 13 interval, 14 altitude, 15
    * hydration.
    */
   public int viewType;
   private ImageView iconView;
   private TextMeasuredView titleView;
   private TextMeasuredView valueView;
   private TextMeasuredView unitView;
   private ImageView moreTriangle;
   private ImageView heartRateImage;
   private ImageView batteryImage;
   private TextView heartRateZoneText;
   /**
    * Picks the layout in setupDefaultView and, for zones 5 and 6, the map item that mirrors the
    * value.
    */
   int zoneIndex;
   Activity activity;
   /**
    * The three color fields hold color resource ids, not color values; setColorsPressed resolves
    * them through Resources.getColor.
    */
   private int titleColor = R.color.MainDarkFontColor;
   private int unitColor = R.color.MainDarkFontColor;
   private int valueColor = R.color.black;
   /**
    * Optional second view that receives the same title and value. It is null when there is none,
    * which setDashboardItem and setValue check.
    */
   private MapMeasureItem mapMeasureItem;
   private View layoutView;
   private View bottomLine;
   private boolean showLine = true;
   /**
    * The three interval fields are set together from a type 13 event and read later by
    * updateIntensityHeader.
    */
   private Workout workout;
   private IntervalProgram intervalSet;
   private IntervalSample intervalState;
   private Typeface lightTypeface;
   private Typeface regularTypeface;

   public DurationFormatter(final Activity activity, int zoneIndex, int viewType) {
      super(activity, null);
      this.activity = activity;
      this.viewType = viewType;
      this.zoneIndex = zoneIndex;
      this.layoutView = null;
      units = UnitSystem.createDefault();
      // Typefaces are created before setupDefaultView because it applies them to the title, value
      // and unit views. The inflation must in turn come before refreshPressedColors, which touches
      // those views.
      this.lightTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Roboto-Light.ttf");
      this.regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Roboto-Regular.ttf");
      // Types 5 and 6 are the heart-rate tiles, so only they start with the heart and battery
      // images visible.
      if (this.viewType != 5 && this.viewType != 6) {
         this.setupDefaultView(false);
      } else {
         this.setupDefaultView(true);
      }

      this.setOnClickListener(new ButtonClickListener(this));
      this.setOnTouchListener(new ButtonTouchListener(this));
      this.refreshPressedColors();
      // Zone 5 mirrors into MapMeasureItem1 and zone 6 into MapMeasureItem2. Any other zone, or a
      // null layoutView, leaves no mirror.
      if (this.layoutView != null) {
         switch(this.zoneIndex) {
         case 5:
            this.mapMeasureItem = (MapMeasureItem)this.layoutView.findViewById(R.id.MapMeasureItem1);
            break;
         case 6:
            this.mapMeasureItem = (MapMeasureItem)this.layoutView.findViewById(R.id.MapMeasureItem2);
            break;
         default:
            this.mapMeasureItem = null;
         }
      } else {
         this.mapMeasureItem = null;
      }

   }

   /**
    * Handles only event 6, whose Workout comes from EventUIUpdateAll.getWorkout, and event 7,
    * where msg.data is the Workout. Any other id leaves the text alone and returns 0. The returned
    * value is the adjusted distance, which updatePaceFromDistance reuses.
    */
   private float updateDistance(EndoEvent msg) {
      float dist = 0.0F;
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         switch(msg.getEventId()) {
         case 6: {
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            dist = workout.totalDistance;
            String msgg = "路程 distanceInKm ：" + dist;
            // Lowers the distance by 0.005 before formatting and clamps at zero: 1.2349 becomes
            // 1.2299, and 0.003 becomes 0.
            dist -= 0.005F;
            if (dist < 0.0F) {
               dist = 0.0F;
            }

            msgg = "显示路程：" + dist;
            this.setValue(units.formatValue(dist));
            break;
         }
         case 7: {
            Workout workout = (Workout)msg.data;
            dist = workout.totalDistance;
            String msgg = "路程 distanceInKm ：" + dist;
            dist -= 0.005F;
            if (dist < 0.0F) {
               dist = 0.0F;
            }

            msgg = "显示路程：" + dist;
            this.setValue(units.formatValue(dist));
            break;
         }
         }
      }

      return dist;
   }

   /**
    * Builds spoken text for a statistic numbered as in viewType. A case returns null when its
    * value is not positive or is below its threshold, so callers must handle null. Type numbers
    * without a case, such as 13 and 14, return an empty string.
    */
   public static String formatStat(int dataType, Workout workout, WorkoutGoal goal) {
      String result = null;
      float avgSpeed;
      switch(dataType) {
      case 0:
         if (workout.elapsedTime > 0L) {
            result = VoiceText.getInstance().formatDurationMessage(workout.elapsedTime);
         }
         break;
      case 1:
         if (workout.totalDistance > 0.0F) {
            result = VoiceText.getInstance().formatDistanceMessage((double)(workout.totalDistance * 1000.0F));
         }
         break;
      case 2:
         if (workout.avgSpeed > 0.2D) {
            result = VoiceText.getInstance().formatSpeedMessage(workout.avgSpeed);
         }
         break;
      case 3:
         if (workout.totalDistance > 0.0F && workout.elapsedTime > 0L) {
            // Average speed is distance times 1000 over elapsed time; totalDistance 5 and
            // elapsedTime 1000 give 5.0. It is spoken only above 0.2, and type 10 uses the same
            // formula and cutoff.
            avgSpeed = workout.totalDistance * 1000.0F / (float)workout.elapsedTime;
            if ((double)avgSpeed > 0.2D) {
               result = VoiceText.getInstance().formatAvgSpeed(avgSpeed);
            }
         }
         break;
      case 4:
         if (workout.segmentCount > 0) {
            result = VoiceText.getInstance().formatCaloriesTotal(workout.segmentCount);
         }
         break;
      case 5:
         // currentValue and averageValue are Integer objects and are unboxed in these comparisons,
         // so a null would throw.
         if (workout.fitnessData.currentValue > 0) {
            result = VoiceText.getInstance().formatHeartRate(workout.fitnessData.currentValue.intValue());
         }
         break;
      case 6:
         if (workout.fitnessData.averageValue > 0) {
            result = VoiceText.getInstance().formatAvgHeartRate(workout.fitnessData.averageValue.intValue());
         }
         break;
      case 7:
         if (goal != null) {
            result = goal.getRemainingText();
         }
         break;
      case 8:
         if (workout.sensorData.endId > 0) {
            result = VoiceText.getInstance().formatCadence(workout.sensorData.endId.intValue());
         }
         break;
      case 9:
         if (workout.avgSpeed > 0.2D) {
            result = VoiceText.getInstance().formatPaceMessage(workout.avgSpeed);
         }
         break;
      case 10:
         if (workout.totalDistance > 0.0F && workout.elapsedTime > 0L) {
            avgSpeed = workout.totalDistance * 1000.0F / (float)workout.elapsedTime;
            if ((double)avgSpeed > 0.2D) {
               result = VoiceText.getInstance().formatAvgPace(avgSpeed);
            }
         }
         break;
      case 11:
         if (workout.getStepData().steps > 0) {
            result = VoiceText.getInstance().formatSteps(workout.getStepData().steps);
         }
         break;
      case 12:
         // Step cadence is spoken only once steps are positive, though the value formatted is the
         // cadence.
         if (workout.getStepData().steps > 0) {
            result = VoiceText.getInstance().formatStepsPerMinute(workout.getStepData().cadence);
         }
         break;
      case 15:
         // Type 15 requires altitude above 0.05 and passes that altitude to formatWaterIntake.
         if (workout.altitude > 0.05D) {
            result = VoiceText.getInstance().formatWaterIntake(workout.altitude);
         }
         break;
      default:
         result = "";
      }

      return result;
   }

   /**
    * Handles events the same way as updateDistance: events 6 and 7 display and return elapsedTime,
    * and other events return 0 without touching the text.
    */
   private long updateDuration(EndoEvent msg) {
      long duration = 0L;
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            duration = workout.elapsedTime;
            this.setValue(formatDuration(duration));
            break;
         case 7:
            duration = ((Workout)msg.data).elapsedTime;
            this.setValue(formatDuration(duration));
            break;
         }
      }

      return duration;
   }

   /**
    * Turns a count of seconds into clock text; negative input is treated as 0.
    */
   public static String formatDuration(long seconds) {
      if (seconds < 0L) {
         seconds = 0L;
      }

      boolean lessThanAnHour = false;
      // The cutoff is 36000 seconds, which is ten hours. Below it the hour has no leading zero:
      // 3725 gives 1:02:05, while 40000 gives 11:06:40.
      if (seconds < 36000L) {
         lessThanAnHour = true;
      }

      SimpleDateFormat durFormat;
      if (lessThanAnHour) {
         durFormat = new SimpleDateFormat("H:mm:ss", Locale.US);
      } else {
         durFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
      }

      // The deprecated Date constructor rolls overflowing seconds into minutes and hours in the
      // default time zone. The formatter shows only the time of day, so 24 hours or more wrap:
      // 90000 seconds prints 01:00:00. The long is cast to int first.
      return durFormat.format(new Date(0, 0, 0, 0, 0, (int)seconds));
   }

   /**
    * A negative icon id hides the icon. Visibility 0 is VISIBLE and 8 is GONE, the Android View
    * constants used throughout this class.
    */
   private void setDashboardItem(int icon, String title, String unit) {
      if (icon >= 0) {
         this.iconView.setImageResource(icon);
         this.iconView.setVisibility(0);
      } else {
         this.iconView.setVisibility(8);
      }

      // The tile shows the title in upper case, while the mirror at the end gets it as passed. A
      // null or empty unit hides the unit view.
      this.titleView.setText(title.toUpperCase());
      if (unit != null && unit.length() > 0) {
         this.unitView.setText(unit);
         this.unitView.setVisibility(0);
      } else {
         this.unitView.setVisibility(8);
      }

      if (this.mapMeasureItem != null) {
         this.mapMeasureItem.setTitle(title);
      }

   }

   /**
    * Resets the tile to its disconnected look (a dash, an empty battery, the heart icon and no
    * zone text) before the status branch, so every state starts from the same base.
    */
   private void updateHeartRateState(SensorStatus fitnessData) {
      this.setValue("- ");
      if (this.batteryImage != null) {
         this.batteryImage.setImageResource(R.drawable.battery_empty);
      }

      if (this.heartRateImage != null) {
         this.heartRateImage.setVisibility(0);
      }

      if (this.heartRateZoneText != null) {
         this.heartRateZoneText.setVisibility(8);
      }

      // Branches on the enum's declaration position, so reordering the connection status constants
      // changes which image appears. Only position 0 shows a reading: average heart rate for type
      // 6 and current for type 5. Positions 2 to 4 all show the not-connected heart.
      switch(fitnessData.connStatus.ordinal()) {
      case 0:
         if (this.viewType == 6) {
            this.setHrValue(fitnessData.averageValue);
         } else if (this.viewType == 5) {
            this.setHrValue(fitnessData.currentValue);
         }

         if (this.batteryImage != null) {
            this.setBatteryImage(fitnessData.battery);
         }
         break;
      case 1:
         if (this.heartRateImage != null) {
            this.heartRateImage.setImageResource(R.drawable.heart_connecting);
         }
         break;
      case 2:
         if (this.heartRateImage != null) {
            this.heartRateImage.setImageResource(R.drawable.heart_not_connected);
         }
         break;
      case 3:
         if (this.heartRateImage != null) {
            this.heartRateImage.setImageResource(R.drawable.heart_not_connected);
         }
         break;
      case 4:
         if (this.heartRateImage != null) {
            this.heartRateImage.setImageResource(R.drawable.heart_not_connected);
         }
         break;
      default:
         break;
      }

   }

   // Opens the zone screen for the given zone id.
   static void openZoneActivity(DurationFormatter view, int zoneId) {
      // The zone id travels in the extra zoneIdKey, and the screen starts with request code 15, so
      // the result comes back to the hosting activity's onActivityResult. The transition slides
      // the new screen in from the bottom while the current one holds.
      Intent intent = new Intent(view.activity, ZoneActivity.class);
      intent.putExtra("zoneIdKey", zoneId);
      view.activity.startActivityForResult(intent, 15);
      view.activity.overridePendingTransition(R.anim.enter_bottom, R.anim.hold);
   }

   /**
    * Applies the colors for the tile's current pressed state; the constructor calls it once the
    * views exist.
    */
   final void refreshPressedColors() {
      this.setColorsPressed(this.isPressed());
   }

   public final void refreshItem() {
      this.refreshDashboardItem();
   }

   /**
    * Sets icon, title and unit for the current viewType without touching the value.
    */
   private void refreshDashboardItem() {
      switch(this.viewType) {
      case 0:
         this.setDashboardItem(R.drawable.dashboard_duration_icon, this.activity.getString(R.string.strDuration), "");
         break;
      case 1:
         this.setDashboardItem(R.drawable.dashboard_distance_icon, this.activity.getString(R.string.strDistance), units.getShortLabel(this.activity));
         break;
      case 2:
         this.setDashboardItem(R.drawable.dashboard_speed_icon, this.activity.getString(R.string.strSpeed), units.getDescriptionText(this.activity));
         break;
      case 3:
         this.setDashboardItem(R.drawable.dashboard_avgspeed_icon, this.activity.getString(R.string.strAverageSpeed), units.getDescriptionText(this.activity));
         break;
      case 4:
         this.setDashboardItem(R.drawable.dashboard_calories_icon, this.activity.getString(R.string.strCalories), this.activity.getString(R.string.strKcal));
         break;
      case 5:
         this.setDashboardItem(R.drawable.dashboard_heartrate_icon, this.activity.getString(R.string.strHr), this.activity.getString(R.string.strHRBpm));
         break;
      case 6:
         this.setDashboardItem(R.drawable.dashboard_avgheartrate_icon, this.activity.getString(R.string.strAVG), this.activity.getString(R.string.strHRBpm));
         break;
      case 7:
         // Type 7 passes null, so setGoalTitleText builds its goal through GoalFactory.
         this.setGoalTitleText((WorkoutGoal)null);
         break;
      case 8:
         this.setDashboardItem(R.drawable.dashboard_cadence_icon, this.activity.getString(R.string.strCadence), this.activity.getString(R.string.strRPM));
         break;
      case 9:
         this.setDashboardItem(R.drawable.dashboard_pace_icon, this.activity.getString(R.string.strPace), units.getHint(this.activity));
         break;
      case 10:
         this.setDashboardItem(R.drawable.dashboard_avgpace_icon, this.activity.getString(R.string.strAveragePace), units.getHint(this.activity));
         break;
      case 11:
         this.setDashboardItem(R.drawable.dashboard_steps_icon, this.activity.getString(R.string.strSteps), "");
         break;
      case 12:
         // Picks the unit text from the stored cadence: 1 to 99 is light, 100 to 125 moderate,
         // above 125 vigorous, and 0 or less the empty string. For example, 110 gives the moderate
         // label.
         int minutes = R.string.strEmptyString;
         if (this.cadence > 0 && this.cadence < 100) {
            minutes = R.string.strCadenceLight;
         } else if (this.cadence >= 100 && this.cadence <= 125) {
            minutes = R.string.strCadenceModerate;
         } else if (this.cadence > 125) {
            minutes = R.string.strCadenceVigorous;
         }

         this.setDashboardItem(R.drawable.dashboard_steps_cadence, this.activity.getString(R.string.strCadenceSPM), this.activity.getString(minutes));
         break;
      case 13:
         // Until a type 13 event supplies intervalState, this throws inside updateIntensityHeader
         // and falls back to a blank header.
         this.updateIntensityHeader();
         break;
      case 14:
         this.setDashboardItem(R.drawable.dashboard_altitude_icon, this.activity.getString(R.string.strAltitude), units.getUnitLabel(this.activity));
         break;
      case 15:
         this.setDashboardItem(R.drawable.dashboard_hydration_icon, this.activity.getString(R.string.strHydration), units.getSecondaryLabel(this.activity));
      }

   }

   /**
    * Entry point for every event: routes it by viewType to the update for that statistic. Each
    * update reads only the event ids it knows and ignores the rest. The outer catch prints and
    * swallows any exception, such as a failed cast of msg.data, so no exception escapes this
    * method.
    */
   public final void handleEvent(EndoEvent msg) {
      try {
         String logMsg = "开始处理事件:" + msg.getEventName() + "(" + msg.getEventId() + ")";
         switch(this.viewType) {
         case 0:
            this.updateDuration(msg);
            break;
         case 1:
            this.updateDistance(msg);
            break;
         case 2:
            // The speed tile reacts to events 6, 7 and 580. For 6 and 7, the live service speed is
            // used whenever WorkoutService has an instance, with the workout's avgSpeed as the
            // fallback. Event 580 carries the speed in ValueDefaults.ratio.
            if (msg.getEventId() != 7 && msg.getEventId() != 6 && msg.getEventId() != 580) {
               break;
            }

            float speed = 0.0F;
            switch(msg.getEventId()) {
            case 6:
               if (WorkoutService.getInstance() != null) {
                  speed = WorkoutService.getInstance().getCurrentSpeed();
               } else {
                  Workout workout = ((EventUIUpdateAll)msg).getWorkout();
                  speed = workout.avgSpeed;
               }
               break;
            case 7:
               if (WorkoutService.getInstance() != null) {
                  speed = WorkoutService.getInstance().getCurrentSpeed();
               } else {
                  speed = ((Workout)msg.data).avgSpeed;
               }
               break;
            case 580:
               speed = ((ValueDefaults)msg.data).ratio;
               break;
            }

            String msgg = "当前速度(米)：" + speed;
            this.setValue(units.formatValueShort(speed));
            break;
         case 3:
            this.updateAveragePace(msg);
            break;
         case 4:
            this.updateCountValue(msg);
            break;
         case 5:
         case 6:
            this.updateHeartRateEvent(msg);
            break;
         case 7:
            this.updateGoalValue(msg);
            break;
         case 8:
            this.updateBeatCount(msg);
            break;
         case 9:
            this.updateSpeedFromService(msg);
            break;
         case 10:
            this.updatePaceFromDistance(msg);
            break;
         case 11:
            this.updateHeartRate(msg);
            break;
         case 12:
            this.updateCadence(msg);
            // The header is refreshed after the value because the cadence label depends on the
            // cadence just stored.
            this.refreshDashboardItem();
            break;
         case 13:
            try {
               // Type 13 expects msg.data to be an array of Workout, IntervalProgram and
               // IntervalSample in that order. Any other payload fails the cast or index here, and
               // the inner catch blanks the value. The fields are assigned one by one, so a
               // failure partway leaves the earlier ones updated.
               this.workout = (Workout)((Object[])msg.data)[0];
               this.intervalSet = (IntervalProgram)((Object[])msg.data)[1];
               this.intervalState = (IntervalSample)((Object[])msg.data)[2];
               // For a time segment the total is formatted as a short duration. For a distance
               // segment, imperial units format it; otherwise it is multiplied by 1000 and
               // truncated, so 0.4 shows 400.
               float total = this.workout.getNextSegmentEnd(this.intervalSet.intervals);
               String value = "";
               if (!this.intervalState.hasDistance()) {
                  value = GraphUiHelper.formatDurationShort((long)total);
               } else if (units instanceof ImperialUnits) {
                  value = units.formatValue(total);
               } else {
                  value = "" + (int)(total * 1000.0F);
               }

               this.setValue(value);
               // The header is refreshed next because the intensity wording and unit depend on the
               // new intervalState.
               this.updateIntensityHeader();
            } catch (Exception e) {
               this.setValue("");
            }
            break;
         case 14:
            this.updateSpeedValue(msg);
            break;
         case 15:
            this.updateAltitude(msg);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The cadence tile shows sensorData.endId from events 6 and 7, or ValueDefaults.endId from
    * event 580. A value of -1 means no reading and shows a dash.
    */
   private void updateBeatCount(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6 || msg.getEventId() == 580) {
         Integer value;
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            value = workout.sensorData.endId;
            break;
         case 7:
            value = ((Workout)msg.data).sensorData.endId;
            break;
         case 580:
            value = ((ValueDefaults)msg.data).endId;
            break;
         default:
            return;
         }

         if (value.intValue() != -1) {
            this.setValue(value.toString());
         } else {
            this.setValue("-");
         }
      }

   }

   /**
    * The step tile gets a StepData payload from both events 56 and 580, while events 6 and 7 read
    * the workout's step data.
    */
   private void updateHeartRate(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6 || msg.getEventId() == 56 || msg.getEventId() == 580) {
         int steps;
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            steps = workout.getStepData().steps;
            break;
         case 7:
            steps = ((Workout)msg.data).getStepData().steps;
            break;
         case 56:
         case 580:
            steps = ((StepData)msg.data).steps;
            break;
         default:
            return;
         }

         this.setValue(String.valueOf(steps));
      }

   }

   /**
    * Event 56 carries StepData directly. A negative cadence is clamped to 0 before it is stored in
    * the cadence field and shown.
    */
   private void updateCadence(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6 || msg.getEventId() == 56) {
         long steps;
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            steps = workout.getStepData().cadence;
            break;
         case 7:
            steps = ((Workout)msg.data).getStepData().cadence;
            break;
         case 56:
            steps = ((StepData)msg.data).cadence;
            break;
         default:
            return;
         }

         if (steps < 0L) {
            steps = 0L;
         }

         this.cadence = (int)steps;
         this.setValue(String.valueOf(steps));
      }

   }

   /**
    * Tile type 14 shows workout.speed run through units.toMetric and printed with String.valueOf,
    * so the text carries every float digit rather than a fixed format. Returns the unconverted
    * speed, or 0 for other events.
    */
   private float updateSpeedValue(EndoEvent msg) {
      float avgSpeed = 0.0F;
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         Workout workout;
         switch(msg.getEventId()) {
         case 6:
            workout = ((EventUIUpdateAll)msg).getWorkout();
            avgSpeed = workout.speed;
            float speed = units.toMetric(avgSpeed);
            this.setValue(String.valueOf(speed));
            break;
         case 7:
            workout = (Workout)msg.data;
            avgSpeed = workout.speed;
            this.setValue(String.valueOf(units.toMetric(avgSpeed)));
         }
      }

      return avgSpeed;
   }

   /**
    * The average speed tile computes distance times 1000 over elapsed time, leaving 0 while
    * elapsed time is 0. For example, 3 and 600 give 5.0 before formatValueShort.
    */
   private void updateAveragePace(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         long duration = 0L;
         float distance = 0.0F;
         Workout workout;
         switch(msg.getEventId()) {
         case 6:
            workout = ((EventUIUpdateAll)msg).getWorkout();
            duration = workout.elapsedTime;
            distance = workout.totalDistance;
            break;
         case 7:
            workout = (Workout)msg.data;
            duration = workout.elapsedTime;
            distance = workout.totalDistance;
         }

         float pace = 0.0F;
         if (duration > 0L) {
            pace = distance * 1000.0F / (float)duration;
         }

         this.setValue(units.formatValueShort(pace));
      }

   }

   /**
    * The calories tile shows segmentCount from events 6 and 7 as a plain integer.
    */
   private void updateCountValue(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         int count = 0;
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            count = workout.segmentCount;
            break;
         case 7:
            count = ((Workout)msg.data).segmentCount;
         }

         this.setValue(String.valueOf(count));
      }

   }

   /**
    * The hydration tile formats workout.altitude with formatSecondary from a fresh default
    * UnitSystem, so setUnits does not affect this text.
    */
   private void updateAltitude(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         float altitude = 0.0F;
         switch(msg.getEventId()) {
         case 6:
            Workout workout = ((EventUIUpdateAll)msg).getWorkout();
            altitude = workout.altitude;
            break;
         case 7:
            altitude = ((Workout)msg.data).altitude;
         }

         this.setValue(UnitSystem.createDefault().formatSecondary(altitude));
      }

   }

   /**
    * The pace tile takes the same speed sources as type 2: the service first, then avgSpeed, or
    * ValueDefaults.ratio for event 580. It formats the speed with formatPace from a fresh default
    * UnitSystem and returns the speed used.
    */
   private Float updateSpeedFromService(EndoEvent msg) {
      Float avgPace = Float.valueOf(0.0F);
      if (msg.getEventId() == 7 || msg.getEventId() == 6 || msg.getEventId() == 580) {
         switch(msg.getEventId()) {
         case 6:
            if (WorkoutService.getInstance() != null) {
               avgPace = Float.valueOf(WorkoutService.getInstance().getCurrentSpeed());
            } else {
               Workout workout = ((EventUIUpdateAll)msg).getWorkout();
               avgPace = Float.valueOf(workout.avgSpeed);
            }
            break;
         case 7:
            if (WorkoutService.getInstance() != null) {
               avgPace = Float.valueOf(WorkoutService.getInstance().getCurrentSpeed());
            } else {
               avgPace = Float.valueOf(((Workout)msg.data).avgSpeed);
            }
            break;
         case 580:
            avgPace = ((ValueDefaults)msg.data).ratio;
         }

         this.setValue(UnitSystem.createDefault().formatPace(avgPace.floatValue()));
      }

      return avgPace;
   }

   /**
    * Average pace tile. For event 6 it reuses updateDuration and updateDistance, which each write
    * the value first; the final setValue overwrites them. Event 6 therefore uses the distance
    * lowered by 0.005 and clamped, while event 7 uses the raw totalDistance.
    */
   private void updatePaceFromDistance(EndoEvent msg) {
      if (msg.getEventId() == 7 || msg.getEventId() == 6) {
         Float distance;
         Long duration;
         switch(msg.getEventId()) {
         case 6:
            duration = this.updateDuration(msg);
            distance = this.updateDistance(msg);
            break;
         case 7:
            Workout workout = (Workout)msg.data;
            duration = Long.valueOf(workout.elapsedTime);
            distance = Float.valueOf(workout.totalDistance);
            break;
         default:
            return;
         }

         Float avgPace = Float.valueOf(0.0F);
         // Zero elapsed time keeps the speed at 0 and avoids dividing by zero.
         if (duration.longValue() > 0L) {
            avgPace = Float.valueOf(distance.floatValue() * 1000.0F / (float)duration.longValue());
         }

         this.setValue(UnitSystem.createDefault().formatPace(avgPace.floatValue()));
      }

   }

   /**
    * Maps the battery enum position to an image: 0 hides it, and 1 to 4 show full, normal, low and
    * empty. A null level leaves the image as updateHeartRateState set it, the empty battery.
    */
   private void setBatteryImage(BatteryLevel battery) {
      if (battery != null) {
         switch(battery.ordinal()) {
         case 0:
            this.batteryImage.setVisibility(8);
            break;
         case 1:
            this.batteryImage.setVisibility(0);
            this.batteryImage.setImageResource(R.drawable.battery_full);
            break;
         case 2:
            this.batteryImage.setVisibility(0);
            this.batteryImage.setImageResource(R.drawable.battery_normal);
            break;
         case 3:
            this.batteryImage.setVisibility(0);
            this.batteryImage.setImageResource(R.drawable.battery_low);
            break;
         case 4:
            this.batteryImage.setVisibility(0);
            this.batteryImage.setImageResource(R.drawable.battery_empty);
         }
      }

   }

   /**
    * When pressed, text, icon and any heart and battery images are tinted green and the triangle
    * is swapped. When released, the configured resource colors return and the filters are cleared.
    * invalidate requests a redraw. This needs the views from setupDefaultView.
    */
   final void setColorsPressed(boolean pressed) {
      if (!pressed) {
         this.titleView.setTextColor(this.activity.getResources().getColor(this.titleColor));
         this.iconView.clearColorFilter();
         this.valueView.setTextColor(this.activity.getResources().getColor(this.valueColor));
         this.unitView.setTextColor(this.activity.getResources().getColor(this.unitColor));
         this.moreTriangle.setImageResource(R.drawable.triangle_grey);
         if (this.heartRateImage != null) {
            this.heartRateImage.clearColorFilter();
         }

         if (this.batteryImage != null) {
            this.batteryImage.clearColorFilter();
         }
      } else {
         this.titleView.setTextColor(this.activity.getResources().getColor(R.color.EndoGreen));
         this.iconView.setColorFilter(this.activity.getResources().getColor(R.color.EndoGreen), PorterDuff.Mode.SRC_ATOP);
         this.valueView.setTextColor(this.activity.getResources().getColor(R.color.EndoGreen));
         this.unitView.setTextColor(this.activity.getResources().getColor(R.color.EndoGreen));
         this.moreTriangle.setImageResource(R.drawable.triangle_green);
         if (this.heartRateImage != null) {
            this.heartRateImage.setColorFilter(this.activity.getResources().getColor(R.color.EndoGreen), PorterDuff.Mode.SRC_ATOP);
         }

         if (this.batteryImage != null) {
            this.batteryImage.setColorFilter(this.activity.getResources().getColor(R.color.EndoGreen), PorterDuff.Mode.SRC_ATOP);
         }
      }

      this.invalidate();
   }

   /**
    * Only event 58, with a WorkoutGoal payload, and event 6, with the goal from getWorkoutStats,
    * update the goal tile. A null goal changes nothing.
    */
   private void updateGoalValue(EndoEvent msg) {
      WorkoutGoal goal = null;
      if (58 == msg.getEventId()) {
         goal = (WorkoutGoal)msg.data;
      } else {
         if (6 != msg.getEventId()) {
            return;
         }

         goal = ((EventUIUpdateAll)msg).getWorkoutStats();
      }

      if (goal != null) {
         // The title is set first; its ahead or behind wording is read from the same goal.
         this.setGoalTitleText(goal);
         switch(goal.getType()) {
         // Distance-left types show --- once reached. Otherwise the remaining amount is divided by
         // 1000 before formatting, so 2500 becomes 2.5.
         case 1:
         case 6:
         case 13:
         case 14:
            if (goal.reached) {
               this.setValue("---");
            } else {
               this.setValue(units.formatValue((float)goal.getDistanceLeft() / 1000.0F));
            }
            break;
         case 2:
            if (goal.reached) {
               this.setValue("---");
            } else {
               this.setValue(GraphUiHelper.formatSignedDuration(goal.getTimeLeft()));
            }
            break;
         // For these types, a reached goal shows timeAhead and an unreached one shows
         // predictedTime, both as signed durations; neither case shows ---.
         case 3:
         case 4:
         case 7:
         case 9:
            if (goal.reached) {
               this.setValue(GraphUiHelper.formatSignedDuration(goal.timeAhead));
            } else {
               this.setValue(GraphUiHelper.formatSignedDuration(goal.predictedTime));
            }
            break;
         // Shows distanceOver when reached and distanceDeficit otherwise, divided by 1000 and
         // formatted by a fresh default UnitSystem instead of the shared units.
         case 5:
         case 10:
            double dist = 0.0D;
            if (goal.reached) {
               dist = goal.distanceOver;
            } else {
               dist = goal.distanceDeficit;
            }

            this.setValue(UnitSystem.createDefault().formatValue((float)dist / 1000.0F));
            break;
         case 8:
            if (goal.reached) {
               this.setValue("---");
            } else {
               // Remaining calories are calorieGoal minus calories.
               this.setValue(GraphUiHelper.intToString(goal.calorieGoal - goal.calories));
            }
            break;
         case 15:
            // Type 15 shows time left when the goal has a positive targetTime and distance left
            // otherwise.
            if (goal.targetTime > 0L) {
               if (goal.reached) {
                  this.setValue("---");
               } else {
                  this.setValue(GraphUiHelper.formatSignedDuration(goal.getTimeLeft()));
               }
            } else if (goal.reached) {
               this.setValue("---");
            } else {
               this.setValue(units.formatValue((float)goal.getDistanceLeft() / 1000.0F));
            }
         }
      }

   }

   private void setGoalTitleText(WorkoutGoal goal) {
      if (goal == null) {
         // A null goal is replaced by the result of GoalFactory.create before the branches below
         // read it.
         goal = GoalFactory.create(this.activity);
      }

      // Branches on AppSettings.getGoalType(), not on goal.getType(). The goal is only read for
      // the ahead/behind choice in types 3, 4, 7, 9, 5 and 10. When DashboardStyle.hideLabelsFlag is
      // true, the unit slot repeats the title text instead of a unit.
      switch(AppSettings.getGoalType()) {
      case 1:
      case 6:
      case 13:
      case 14:
         String cat1 = DashboardStyle.hideLabelsFlag ? this.activity.getString(R.string.strRemaining) : units.getShortLabel(this.activity);
         this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strRemaining), cat1);
         break;
      case 2:
         String cat2 = DashboardStyle.hideLabelsFlag ? this.activity.getString(R.string.strRemaining) : "";
         this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strRemaining), cat2);
         break;
      case 3:
      case 4:
      case 7:
      case 9:
         int statement1 = R.string.strAhead;
         // A negative predictedTime reads as behind; zero or more reads as ahead.
         if (goal.predictedTime < 0L) {
            statement1 = R.string.strBehind;
         }

         String behindAhead = this.activity.getString(statement1);
         String cat3 = !DashboardStyle.hideLabelsFlag ? "" : behindAhead;
         this.setDashboardItem(R.drawable.dashboard_goal_icon, behindAhead, cat3);
         break;
      case 5:
      case 10:
         int statement2 = R.string.strAhead;
         // Written as a negated comparison, so a NaN deficit counts as behind along with any
         // negative value.
         if (!(goal.distanceDeficit >= 0.0D)) {
            statement2 = R.string.strBehind;
         }

         String behindAhead2 = this.activity.getString(statement2);
         String cat4 = !DashboardStyle.hideLabelsFlag ? units.getShortLabel(this.activity) : behindAhead2;
         this.setDashboardItem(R.drawable.dashboard_goal_icon, behindAhead2, cat4);
         break;
      case 8:
         String cat5 = DashboardStyle.hideLabelsFlag ? this.activity.getString(R.string.strRemaining) : "";
         this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strRemaining), cat5);
         break;
      case 11:
         // The interval goal title also resets the value to a dash.
         this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strIntervalGoalDesc), "");
         this.setValue("-");
         break;
      case 15:
         // Here the choice between time and distance units comes from
         // AppSettings.getGoalDurationInSeconds, whereas updateGoalValue checks goal.targetTime.
         if (AppSettings.getGoalDurationInSeconds() > 0L) {
            String cat6 = DashboardStyle.hideLabelsFlag ? this.activity.getString(R.string.strRemaining) : "";
            this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strRemaining), cat6);
         } else {
            String cat7 = DashboardStyle.hideLabelsFlag ? this.activity.getString(R.string.strRemaining) : units.getShortLabel(this.activity);
            this.setDashboardItem(R.drawable.dashboard_goal_icon, this.activity.getString(R.string.strRemaining), cat7);
         }
         break;
      default:
         // Any other goal type shows the no-goal title and sets the value to ---.
         String type1 = this.activity.getString(R.string.strNoGoal);
         String cat = !DashboardStyle.hideLabelsFlag ? units.getShortLabel(this.activity) : type1;
         this.setDashboardItem(R.drawable.dashboard_goal_icon, type1, cat);
         this.setValue("---");
      }

   }

   /**
    * Header for the interval tile: zone 2 reads as high intensity, 1 as medium and anything else
    * as low. A distance segment uses the distance icon with meters for MetricUnits and miles
    * otherwise. A time segment uses the duration icon with no unit.
    */
   private void updateIntensityHeader() {
      try {
         if (this.intervalState.hasDistance()) {
            this.setDashboardItem(R.drawable.dashboard_distance_icon, this.activity.getString(this.intervalState.getZone() != 2 ? (this.intervalState.getZone() == 1 ? R.string.strMediumIntensity : R.string.strLowIntensity) : R.string.strHighIntensity), units instanceof MetricUnits ? this.activity.getString(R.string.strMeters).toLowerCase() : this.activity.getString(R.string.str_miles).toLowerCase());
         } else {
            this.setDashboardItem(R.drawable.dashboard_duration_icon, this.activity.getString(this.intervalState.getZone() != 2 ? (this.intervalState.getZone() == 1 ? R.string.strMediumIntensity : R.string.strLowIntensity) : R.string.strHighIntensity), "");
         }
      } catch (Exception e) {
         // Reached, for example, when intervalState is still null before any interval event; the
         // tile gets a transparent icon and empty text.
         this.setDashboardItem(R.drawable.transparent, "", "");
      }

   }

   /**
    * Events 0 and 50 carry a SensorStatus as msg.data, while events 6 and 7 supply the workout's
    * fitnessData.
    */
   private void updateHeartRateEvent(EndoEvent msg) {
      switch(msg.getEventId()) {
      case 0:
      case 50:
         this.updateHeartRateState((SensorStatus)msg.data);
         break;
      case 6:
         Workout workout = ((EventUIUpdateAll)msg).getWorkout();
         this.updateHeartRateState(workout.fitnessData);
         break;
      case 7:
         this.updateHeartRateState(((Workout)msg.data).fitnessData);
      }

   }

   /**
    * Swaps the heart icon for a zone label: zone indexes 0 to 5 show as z:n, 6 shows as z:5, and
    * anything else clears the label. The value text is the heart rate itself.
    */
   private void setHrValue(Integer hrValue) {
      if (this.heartRateImage != null) {
         this.heartRateImage.setVisibility(8);
      }

      if (this.heartRateZoneText != null) {
         this.heartRateZoneText.setVisibility(0);
         TextView zoneText = this.heartRateZoneText;
         int[] zones = AppSettings.getHrZones();
         int zone = HrZoneCalculator.zoneIndex(hrValue.intValue(), zones);
         zoneText.setText(zone >= 0 && zone <= 5 ? "z:" + zone : (zone == 6 ? "z:5" : ""));
      }

      this.setValue(hrValue.toString());
   }

   /**
    * Each of the three color setters stores a color resource id, which takes effect the next time
    * setColorsPressed runs.
    */
   public final void setTitleTextColor(int color) {
      this.titleColor = color;
   }

   public final void setUnitTextColer(int color) {
      this.unitColor = color;
   }

   public final void setValueTextColer(int color) {
      this.valueColor = color;
   }

   private void setShowLine(boolean showLine) {
      this.showLine = showLine;
   }

   /**
    * Replaces the units shared by every tile. Building another tile resets it to the default, so
    * call this after all tiles exist. Code paths that create a fresh default UnitSystem ignore it.
    */
   public static void setUnits(UnitSystem units) {
      DurationFormatter.units = units;
   }

   /**
    * Every displayed value passes through here, so the mirror, when present, stays in step with
    * the tile.
    */
   private void setValue(String value) {
      this.valueView.setText(value);
      if (this.mapMeasureItem != null) {
         this.mapMeasureItem.setValue(value);
      }

   }

   /**
    * Inflates the layout for the zone: zones 1 and 2 get their own, zones 5 and 6 the map item
    * layout, and all others the zone 3 and 4 layout. Because inflate attaches to this view, the
    * returned root is this tile.
    */
   private void setupDefaultView(boolean hasHeartRate) {
      int layout = R.layout.default_workout_zone34_item_view;
      switch(this.zoneIndex) {
      case 1:
         layout = R.layout.default_workout_zone1_item_view;
         break;
      case 2:
         layout = R.layout.default_workout_zone2_item_view;
         break;
      case 3:
      case 4:
         layout = R.layout.default_workout_zone34_item_view;
         break;
      case 5:
      case 6:
         layout = R.layout.workout_map_dashboard_item_view;
         break;
      default:
         layout = R.layout.default_workout_zone34_item_view;
      }

      LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
      LinearLayout linearLayout = (LinearLayout)inflater.inflate(layout, this);
      this.iconView = (ImageView)linearLayout.findViewById(R.id.TVmainZoneIcon);
      this.titleView = (TextMeasuredView)linearLayout.findViewById(R.id.TVmainZoneTitle);
      this.titleView.setTypeface(this.lightTypeface);
      this.valueView = (TextMeasuredView)linearLayout.findViewById(R.id.TVmainZoneValue);
      this.valueView.setTypeface(this.regularTypeface);
      this.unitView = (TextMeasuredView)linearLayout.findViewById(R.id.TVmainZoneUnit);
      this.unitView.setTypeface(this.lightTypeface);
      this.moreTriangle = (ImageView)linearLayout.findViewById(R.id.ImageDbMoreTriangle);
      this.moreTriangle.setImageResource(R.drawable.triangle_grey);
      // The interval tile hides the triangle and, below, gets a white rather than
      // separator-colored bottom line.
      if (this.viewType == 13) {
         this.moreTriangle.setVisibility(8);
      } else {
         this.moreTriangle.setVisibility(0);
      }

      // A layout may lack bottomLine. A missing view makes setBackgroundColor throw, which is
      // swallowed and leaves bottomLine null.
      try {
         this.bottomLine = linearLayout.findViewById(R.id.bottomLine);
         Resources res = this.activity.getResources();
         int color = R.color.MainSeperatorColor;
         if (this.viewType == 13) {
            color = R.color.white;
         }

         this.bottomLine.setBackgroundColor(res.getColor(color));
      } catch (Exception e) {
      }

      // Every layout must contain the heart and battery images, since both branches below use them
      // without a null check.
      this.heartRateImage = (ImageView)linearLayout.findViewById(R.id.HeartRateImage);
      this.batteryImage = (ImageView)linearLayout.findViewById(R.id.BatteryImage);
      this.heartRateZoneText = (TextView)linearLayout.findViewById(R.id.HeartRateZoneText);
      if (hasHeartRate) {
         this.heartRateImage.setVisibility(0);
         this.batteryImage.setVisibility(0);
      } else {
         this.heartRateImage.setVisibility(8);
         this.batteryImage.setVisibility(8);
      }

      // Fills the header at construction. The value stays as the layout defines it until the first
      // event arrives.
      this.refreshDashboardItem();
   }
}
