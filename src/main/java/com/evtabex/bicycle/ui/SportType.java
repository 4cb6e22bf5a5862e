/*
 * Describes each sport code. The constructor maps a code to a name string, a distance flag, a
 * factor per unit of distance and a factor per hour, and any unlisted code becomes code 22. Static
 * helpers build throwaway instances from a code to look up names and to estimate calories from a
 * Workout, using either WorkoutEnergyCalculator or these factors; another helper returns a
 * PowerEstimator result. Icons are drawn as a single glyph from GraphUiHelper.iconFont into a
 * bitmap and kept in a small shared LRU cache. A lazily built list fixes the order of the full
 * sport picker.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PowerEstimator;
import com.evtabex.bicycle.utils.WorkoutEnergyCalculator;

import java.util.ArrayList;
import java.util.Date;

public final class SportType {
	/**
	 * Built on the first getAllSports call and then shared by every caller.
	 */
	private static ArrayList<SportType> allSports = null;
	private int workoutType;
	private int nameResId;
	private boolean usesDistance;
	/**
	 * Multiplied by distance and body weight in the factor-based calorie path; it is 0 for most
	 * time-based sports.
	 */
	private float distanceFactor;
	/**
	 * Multiplied by hours and body weight in the factor-based calorie path when usesDistance is
	 * false.
	 */
	private float timeFactor;
	/**
	 * Holds at most 10 drawn icons, keyed by the packed type/size/color long built in createIcon.
	 */
	private static LruCache<Long, Drawable> iconCache = new LruCache<Long, Drawable>(10);

	/**
	 * Answers from this fixed list of raw codes only, not from the constructor's values, so any
	 * code not listed, including an unknown one, gives false.
	 */
	public static boolean isDistanceType(int type) {
		switch (type) {
		case 0:
		case 14:
		case 16:
		case 18:
		case 50:
		case 56:
		case 71:
		case 81:
		case 86:
			return true;
		}
		return false;
	}

	/**
	 * An unknown code gives the name of fallback sport 22, because the constructor maps it there.
	 */
	public static int getNameResIdOf(int workoutType) {
		SportType st = new SportType(workoutType);
		return st.nameResId;
	}

	public static String getNameFor(Context context, int workoutType) {
		SportType st = new SportType(workoutType);
		return st.getLocalizedName(context);
	}

	public final String getLocalizedName(Context context) {
		Resources res = context.getResources();
		return res.getString(nameResId);
	}

	/**
	 * Returns a fixed value by gender for codes 0 and 17, a height-scaled value for the
	 * walking-style codes, and 0 for any other code. Example: gender 1 with height 170 gives 0.413
	 * * 170 / 100 = 0.7021, computed in float and then widened to double.
	 */
	public static double getCalorieFactor(int workoutType) {
		switch (workoutType) {
		case 0:
		case 17:
			if (AppSettings.getGender() == 1) {
				return 1.04;
			} else {
				return 1.27;
			}
		case 14:
		case 16:
		case 18:
		case 50:
		case 56:
		case 71:
		case 81:
		case 86: {
			// depends on the user's height
			float userHeight = AppSettings.getHeight();
			int gender = AppSettings.getGender();
			if (gender == 1) {
				return 0.413f * userHeight / 100.0f;
			} else {
				return 0.415f * userHeight / 100.0f;
			}
		}
		}
		return 0;
	}

	/**
	 * The order of the adds below is the order of the all-sports group in SportListAdapter. The
	 * same list instance is returned on every later call, so a change made to it is seen by all
	 * callers.
	 */
	public static ArrayList<SportType> getAllSports() {
		if (allSports == null) {
			allSports = new ArrayList<SportType>();
			// items for sport select list
			allSports.add(new SportType(18));
			allSports.add(new SportType(0));
			allSports.add(new SportType(93));
			allSports.add(new SportType(14));
			allSports.add(new SportType(16));
			allSports.add(new SportType(91));
			allSports.add(new SportType(1));
			allSports.add(new SportType(2));
			allSports.add(new SportType(3));
			allSports.add(new SportType(50));
			allSports.add(new SportType(21));
			allSports.add(new SportType(23));
			allSports.add(new SportType(47));
			allSports.add(new SportType(38));
			allSports.add(new SportType(17));
			allSports.add(new SportType(20));
			allSports.add(new SportType(24));
			allSports.add(new SportType(26));
			allSports.add(new SportType(31));
			allSports.add(new SportType(94));

			allSports.add(new SportType(42));
			allSports.add(new SportType(43));
			allSports.add(new SportType(44));
			allSports.add(new SportType(45));
			allSports.add(new SportType(46));
			allSports.add(new SportType(87));
			allSports.add(new SportType(88));
			allSports.add(new SportType(89));

			allSports.add(new SportType(4));
			allSports.add(new SportType(5));
			allSports.add(new SportType(6));
			allSports.add(new SportType(7));
			allSports.add(new SportType(8));
			allSports.add(new SportType(19));
			allSports.add(new SportType(27));
			allSports.add(new SportType(28));
			allSports.add(new SportType(29));
			allSports.add(new SportType(30));
			allSports.add(new SportType(35));
			allSports.add(new SportType(49));
			allSports.add(new SportType(48));
			allSports.add(new SportType(40));
			allSports.add(new SportType(90));

			allSports.add(new SportType(9));
			allSports.add(new SportType(10));
			allSports.add(new SportType(11));
			allSports.add(new SportType(12));
			allSports.add(new SportType(13));
			allSports.add(new SportType(15));
			allSports.add(new SportType(22));
		}

		return allSports;
	}

	/**
	 * These goal bounds are the same for every sport; the constructor never sets them.
	 */
	private int minGoal = 1000;
	private int maxGoal = 10000;
	private int midGoal = 5000;
	private int defaultGoal = 1000;

	/**
	 * Each case fixes the code, name, usesDistance, distanceFactor and timeFactor. A code without
	 * a case, such as 22 or 300, becomes 22 with both factors 0, so its factor-based calorie
	 * estimate is 0.
	 */
	public SportType(int type) {
		switch (type) {
		case 0:
			init(0, R.string.strRunning, true, 1.02f, 0f);
			break;
		case 1:
			init(1, R.string.strCyclingTransport, true, .28f, 0f);
			break;
		case 2:
			init(2, R.string.strCyclingSport, true, .48f, 0f);
			break;
		case 3:
			init(3, R.string.strMountainBiking, true, .65f, 0f);
			break;
		case 4:
			init(4, R.string.strSkating, true, .58f, 0f);
			break;
		case 5:
			init(5, R.string.strRollerSkiing, true, .58f, 0f);
			break;
		case 6:
			init(6, R.string.strCrossCountrySki, true, 1.11f, 0f);
			break;
		case 7:
			init(7, R.string.strSkiingDownhill, true, .2f, 0f);
			break;
		case 8:
			init(8, R.string.strSnowboarding, true, .24f, 0f);
			break;
		case 9:
			init(9, R.string.strKayaking, true, .63f, 0f);
			break;
		case 10:
			init(10, R.string.strKiteSurfing, true, .08f, 0f);
			break;
		case 11:
			init(11, R.string.strRowing, true, .88f, 0f);
			break;
		case 12:
			init(12, R.string.strSailing, true, .1f, 0f);
			break;
		case 13:
			init(13, R.string.strWindsurfing, true, .08f, 0f);
			break;
		case 14:
			init(14, R.string.strFitnessWalking, true, .86f, 0f);
			break;
		case 15:
			init(15, R.string.strGolfing, true, .75f, 0f);
			break;
		case 16:
			init(16, R.string.strHiking, true, .86f, 0f);
			break;
		case 17:
			init(17, R.string.strOrienteering, true, 1f, 0f);
			break;
		case 18:
			init(18, R.string.strWalking, true, .8f, 0f);
			break;
		case 19:
			init(19, R.string.strRiding, true, .4f, 0f);
			break;
		case 20:
			init(20, R.string.strSwimming, true, 3.2f, 0f);
			break;
		case 21:
			// Spinning keeps a distance factor, but because usesDistance is false its calories
			// take the time path, where getRoundedCalories applies its own per-minute formula.
			init(21, R.string.strSpinning, false, .48f, 0f);
			break;
		case 23:
			init(23, R.string.strAerobics, false, 0f, 4.0f);
			break;
		case 24:
			init(24, R.string.strBadminton, false, 0f, 5.0f);
			break;
		case 25:
			init(25, R.string.strBaseball, false, 0f, 5.0f);
			break;
		case 26:
			init(26, R.string.strBasketball, false, 0f, 7.0f);
			break;
		case 27:
			init(27, R.string.strBoxing, false, 0f, 12.0f);
			break;
		case 28:
			init(28, R.string.strClimbingStairs, false, 0f, 8.0f);
			break;
		case 29:
			init(29, R.string.strCricket, false, 0f, 5.0f);
			break;
		case 30:
			init(30, R.string.strCrossTraining, false, 0f, 7.5f);
			break;
		case 31:
			init(31, R.string.strDancing, false, 0f, 4.5f);
			break;
		case 32:
			init(32, R.string.strFencing, false, 0f, 6.0f);
			break;
		case 33:
			init(33, R.string.strFootballAmerican, false, 0f, 9.0f);
			break;
		case 34:
			init(34, R.string.strFootballRugby, false, 0f, 10.0f);
			break;
		case 35:
			init(35, R.string.strFootballSoccer, false, 0f, 7.0f);
			break;
		case 36:
			init(36, R.string.strHandball, false, 0f, 8.0f);
			break;
		case 37:
			init(37, R.string.strHockey, false, 0f, 8.0f);
			break;
		case 38:
			init(38, R.string.strPilates, false, 0f, 3.0f);
			break;
		case 39:
			init(39, R.string.strPolo, false, 0f, 8.0f);
			break;
		case 40:
			init(40, R.string.strScubaDiving, false, 0f, 7.0f);
			break;
		case 41:
			init(41, R.string.strSquash, false, 0f, 12.0f);
			break;
		case 42:
			init(42, R.string.strTableTennis, false, 0f, 4.0f);
			break;
		case 43:
			init(43, R.string.strTennis, false, 0f, 7.0f);
			break;
		case 44:
			init(44, R.string.strVollyballBeach, false, 0f, 8.0f);
			break;
		case 45:
			init(45, R.string.strVollyballIndoor, false, 0f, 4.0f);
			break;
		case 46:
			init(46, R.string.strWeightTraining, false, 0f, 3.0f);
			break;
		case 47:
			init(47, R.string.strYoga, false, 0f, 2.5f);
			break;
		case 48:
			init(48, R.string.strMartialArts, false, 0f, 10.0f);
			break;
		case 49:
			init(49, R.string.strGymnastics, false, 0f, 4.0f);
			break;
		case 50:
			init(50, R.string.strStepCounterSettings, true, .8f, 0f);
			break;
		case 51:
			init(51, R.string.strArchery, false, 0f, 3.5f);
			break;
		case 52:
			init(52, R.string.strAthleticsSprints, false, 0f, 10.0f);
			break;
		case 53:
			init(53, R.string.strAthleticsThrows, false, 0f, 4.0f);
			break;
		case 54:
			init(54, R.string.strAthleticsJumps, false, 0f, 6.0f);
			break;
		case 55:
			init(55, R.string.strBowling, false, 0f, 3.0f);
			break;
		case 56:
			init(56, R.string.strBriskWalking, true, .8f, 0f);
			break;
		case 57:
			init(57, R.string.strCalisthenics, false, 0f, 8.0f);
			break;
		case 58:
			init(58, R.string.strCircuitTraining, false, 0f, 8.0f);
			break;
		case 59:
			init(59, R.string.strDanceFit, false, 0f, 4.8f);
			break;
		case 60:
			init(60, R.string.strDragonBoat, false, 0f, 12.0f);
			break;
		case 61:
			init(61, R.string.strFabulous, false, 0f, 3.0f);
			break;
		case 62:
			init(62, R.string.strFloorBall, false, 0f, 8.0f);
			break;
		case 63:
			init(63, R.string.strGardening, false, 0f, 4.0f);
			break;
		case 64:
			init(64, R.string.strHealthQigong, false, 0f, 2.5f);
			break;
		case 65:
			init(65, R.string.strHouseholdChoresLight, false, 0f, 2.5f);
			break;
		case 66:
			init(66, R.string.strHouseholdChoresModerate, false, 0f, 3.5f);
			break;
		case 67:
			init(67, R.string.strJumpingRope, false, 0f, 10.0f);
			break;
		case 68:
			init(68, R.string.strLineDancing, false, 0f, 4.5f);
			break;
		case 69:
			init(69, R.string.strLionDancing, false, 0f, 8.0f);
			break;
		case 70:
			init(70, R.string.strNetBall, false, 0f, 8.0f);
			break;
		case 71:
			init(71, R.string.strStrolling, false, 0f, 2.0f);
			break;
		case 72:
			init(72, R.string.strSingaporeWorkout, false, 0f, 5.0f);
			break;
		case 73:
			init(73, R.string.strQigong, false, 0f, 2.5f);
			break;
		case 74:
			init(74, R.string.strQuickSix, false, 0f, 5.0f);
			break;
		case 75:
			init(75, R.string.strRockClimbing, false, 0f, 10.0f);
			break;
		case 76:
			init(76, R.string.strSepakTakraw, false, 0f, 8.0f);
			break;
		case 77:
			init(77, R.string.strShooting, false, 0f, 2.5f);
			break;
		case 78:
			init(78, R.string.strSoftball, false, 0f, 6.0f);
			break;
		case 79:
			init(79, R.string.strTaichi, false, 0f, 4.0f);
			break;
		case 80:
			init(80, R.string.strTouchRugby, false, 0f, 8.0f);
			break;
		case 81:
			init(81, R.string.strTrekking, false, 0f, 6.0f);
			break;
		case 82:
			init(82, R.string.strTriathlon, false, 0f, 10.0f);
			break;
		case 83:
			init(83, R.string.strUltimateFrisbee, false, 0f, 8.0f);
			break;
		case 84:
			init(84, R.string.strWeightLifting, false, 0f, 6.0f);
			break;
		case 85:
			init(85, R.string.strPickleball, false, 0f, 5.5f);
			break;
		case 86:
			init(86, R.string.strWalkingTransport, true, .8f, 0f);
			break;
		case 87:
			init(87, R.string.strCircultTraining, false, 0f, 6.0f);
			break;
		case 88:
			init(88, R.string.strTreadmillRunning, false, 0f, 8.0f);
			break;
		case 89:
			init(89, R.string.strSkateboarding, false, 0f, 5.0f);
			break;
		case 90:
			init(90, R.string.strSurfing, false, 0f, 6.0f);
			break;
		case 91:
			init(91, R.string.strSnowshoeing, false, 0f, 5.3f);
			break;
		case 92:
			init(92, R.string.strWheelchair, false, 0f, 3.8f);
			break;
		case 93:
			init(93, R.string.strClimbing, false, 0f, 10.0f);
			break;
		case 94:
			init(94, R.string.strTreadmillWalking, false, 0f, 3.8f);
			break;
		case 200:
			init(200, R.string.strSportMotorcycle, true, .48f, 0f);
			break;
		case 201:
			// Here usesDistance is false while distanceFactor is nonzero, so isDistanceBased
			// returns true for this code.
			init(201, R.string.strMotivationDrive, false, .65f, 0f);
			break;
		default:
			init(22, R.string.strOther, true, 0f, 0f);
			break;
		}
	}

	/**
	 * Picks a square icon size from the display density bucket; any unlisted bucket uses 32 px.
	 * Codes 200 and 201 load drawable resources on every call. Every other code is drawn once per
	 * combination of type, size and color, and later calls are served from iconCache.
	 */
	public static Drawable createIcon(int workoutType, int colorRes) {
		int fontPixelSize;

		switch (GraphUiHelper.displayDensityBucket) {
		case DisplayMetrics.DENSITY_HIGH:
			fontPixelSize = 48;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			fontPixelSize = 32;
			break;
		case DisplayMetrics.DENSITY_LOW:
			fontPixelSize = 24;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			fontPixelSize = 64;
			break;
		default:
			fontPixelSize = 32;
			break;
		}

		Drawable icon = null;

		if (workoutType == 201) {
			icon = AppSettings.appContext.getResources().getDrawable(R.drawable.sport_car);
		} else if (workoutType == 200) {
			icon = AppSettings.appContext.getResources().getDrawable(R.drawable.sport_motor);
		} else {
			// key: type in the top 16 bits, pixel size in the next 16, color in the low 32
			long thiskey = (0xffffL & workoutType) << 48 | (0xffffL & fontPixelSize) << 32
					| (0xffffffffL & AppSettings.appContext.getResources().getColor(colorRes));

			// Example: code 18 at 48 px gives the key 18 << 48 | 48 << 32 | color, so the same
			// code in another color or at another density gets its own cache entry.
			icon = iconCache.get(thiskey);

			if (null == icon) {
				// Unpacks the key: the int cast keeps the low 32 bits as the color, bits 32 to 47
				// give the size, and the glyph is 0xF000 plus the code, so code 18 draws character
				// 0xF012.
				icon = addIcon((int) (thiskey & 0xffffffff), (int) (0xffff & (thiskey >> 32)),
						(char) (0xf000L | (thiskey >> 48)));
				iconCache.put(thiskey, icon);
			}
		}

		return icon;
	}

	/**
	 * Draws the glyph in the given color into a new ARGB_8888 bitmap whose sides are fontPixelSize
	 * pixels. The glyph is centered horizontally with its baseline on the bottom edge. When
	 * iconFont is null, the Paint's default typeface is used.
	 */
	private static Drawable addIcon(int color, int fontPixelSize, char glyph) {
		Bitmap bitmap = Bitmap.createBitmap(fontPixelSize, fontPixelSize, Bitmap.Config.ARGB_8888);

		String textToDraw = Character.toString(glyph);

		Paint paint = new Paint();
		if (null != GraphUiHelper.iconFont) {
			paint.setTypeface(GraphUiHelper.iconFont);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontPixelSize);
		paint.setAntiAlias(true);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(textToDraw, bitmap.getWidth() / 2, bitmap.getHeight(), paint);

		return new BitmapDrawable(AppSettings.appContext.getResources(), bitmap);
	}

	private void init(int workoutType, int nameResId, boolean usesDistance, float distanceFactor,
			float timeFactor) {
		this.workoutType = workoutType;
		this.nameResId = nameResId;
		this.usesDistance = usesDistance;
		this.distanceFactor = distanceFactor;
		this.timeFactor = timeFactor;
	}

	public final int getType() {
		return workoutType;
	}

	/**
	 * The answer depends on distanceFactor alone, not on usesDistance: spinning (21) returns true
	 * even though its calories take the time path.
	 */
	public final boolean isDistanceBased() {
		return distanceFactor > 0f;
	}

	public final int getNameResId() {
		return nameResId;
	}

	public final int getMinGoal() {
		return minGoal;
	}

	public final int getMaxGoal() {
		return maxGoal;
	}

	public final int getDefaultGoal() {
		return defaultGoal;
	}

	/**
	 * Returns 0 for a null workout. The workout's status field is read as the sport code, with 200
	 * counted as 1 and 201 as 22. With AppConfig.showHints set, the estimate comes from
	 * WorkoutEnergyCalculator; otherwise it comes from this class's factors. The result is rounded
	 * to the nearest int.
	 */
	public static int getRoundedCalories(Workout workout) {
		Float caloriesBurned = 0f;
		if (workout != null) {
			int sportType = workout.status;
			if (workout.status == 200) {
				sportType = 1;
			} else if (workout.status == 201) {
				sportType = 22;
			}
			if (AppConfig.showHints) {
				// The average heart rate is passed only when it is positive; otherwise null goes
				// to the calculator.
				Float avgHr = null;
				if (workout.fitnessData.averageValue.intValue() > 0) {
					avgHr = (Float) (float) workout.fitnessData.averageValue.intValue();
				}
				// Constructing a SportType maps any unlisted code to 22 before the calculator sees
				// it.
				caloriesBurned = WorkoutEnergyCalculator.estimateEnergy(new SportType(sportType).workoutType,
						(double) workout.totalDistance, (double) workout.elapsedTime,
						AppSettings.getWeight(), (0 == AppSettings.getGender()),
						new Date(AppSettings.getDateOfBirth()), AppSettings.getHeight(),
						avgHr);
			} else {
				SportType st = new SportType(sportType);
				float s = workout.totalDistance;
				float t = workout.elapsedTime;

				// Example: code 0, distance 10 and weight 70 give 10 * 70 * 1.02 = 714, in
				// whatever units the workout and AppSettings store.
				if (st.usesDistance) {
					caloriesBurned = s * AppSettings.getWeight() * st.distanceFactor;
				} else {
					// Example: yoga (47) with elapsed time 1800 and weight 60 gives 1800 / 3600 *
					// 60 * 2.5 = 75.
					caloriesBurned = (t / 3600f) * AppSettings.getWeight() * st.timeFactor;
					switch (st.workoutType) {
					// This replaces the hourly value. Example: weight 60 and elapsed time 1800
					// give 0.17 * 60 * 30 = 306.
					case 21: {
						// spinning is computed per minute
						caloriesBurned = 0.17f * AppSettings.getWeight() * (float) (t / 60.0);
						break;
					}
					}
				}

			}
		}
		// The null check covers a null Float returned by estimateEnergy.
		return Math.round(caloriesBurned == null ? 0f : caloriesBurned);
	}

	/**
	 * w must not be null, because its status is read first. Codes 200 and 201 give 0. Any other
	 * code is normalized through the constructor and passed to PowerEstimator.estimatePower with
	 * the workout's distance, time and temperature and the weight from AppSettings.getUserInfo(),
	 * and that result is returned.
	 */
	public static Float estimateCalories(Workout w) {
		int sport = w.status;

		if (sport == 200) {
			return 0f;
		} else if (sport == 201) {
			return 0f;
		} else {
			return PowerEstimator.estimatePower(new SportType(sport).workoutType,
					w.totalDistance, w.elapsedTime, w.temperature, AppSettings.getUserInfo().getWeight());
		}
	}
}
