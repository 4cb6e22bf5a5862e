package com.evtabex.bicycle.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Energy burned in a workout, in kcal. With an average heart rate it uses the heart-rate equations
 * (Keytel et al. 2005) for the user's sex, weight and age; otherwise MET x weight x hours, with the
 * MET taken from the sport and its average speed.
 */
public final class WorkoutEnergyCalculator
{
	/**
	 * distanceKm in kilometres, durationSeconds in seconds, weightKg in kilograms, heightCm unused by
	 * both equations.
	 */
	public static Float estimateEnergy(int sportCode, double distanceKm, double durationSeconds, float weightKg,
			boolean male, Date birthDate, float heightCm, Float avgHeartRate)
	{
		if (durationSeconds <= 0 || weightKg <= 0)
			return Float.valueOf(0f);
		double minutes = durationSeconds / 60.0;
		if (avgHeartRate != null && avgHeartRate.floatValue() > 0)
		{
			int age = ageInYears(birthDate);
			double kjPerMinute = male
					? -55.0969 + 0.6309 * avgHeartRate.floatValue() + 0.1988 * weightKg + 0.2017 * age
					: -20.4022 + 0.4472 * avgHeartRate.floatValue() - 0.1263 * weightKg + 0.074 * age;
			return Float.valueOf((float) Math.max(0.0, kjPerMinute * minutes / 4.184));
		}
		Float speedKmh = distanceKm > 0 ? Float.valueOf((float) (distanceKm / (durationSeconds / 3600.0))) : null;
		Float met = MetCalculator.getMet(SportType.fromOrdinal(sportCode), speedKmh);
		if (met == null)
			return Float.valueOf(0f);
		return Float.valueOf((float) (met.floatValue() * weightKg * durationSeconds / 3600.0));
	}

	private static int ageInYears(Date birthDate)
	{
		if (birthDate == null)
			return 0;
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthDate);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
			age--;
		return Math.max(0, age);
	}
}
