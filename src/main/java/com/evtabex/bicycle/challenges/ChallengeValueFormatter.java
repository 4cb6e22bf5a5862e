/*
 * Turns a ranking value into display text, choosing units by the ranking type's ordinal. Distances
 * switch to miles when settings are not metric, durations are written as words, and other numbers
 * use one shared formatter with at most one decimal place.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.text.DecimalFormat;

public final class ChallengeValueFormatter
{
  private static DecimalFormat formatter = new DecimalFormat();

  static
  {
    // Allows up to one decimal and no trailing zeros, so 12.34 prints as 12.3 and 5.0 prints as 5.
    formatter.setMaximumFractionDigits(1);
    formatter.setMinimumFractionDigits(0);
  }

  public static String formatValue(Context context, ChallengeRankingType type, double value)
  {
    String text;
    switch (type.ordinal())
    {
    case 0:
    case 5:
      {
        String unit;
        if (AppSettings.isMetric())
        {
          unit = context.getString(R.string.strKilometerShortUnit);
        }
        else
        {
          unit = context.getString(R.string.strMileShortUnit);
          // The value arrives in kilometers and is converted before it is formatted.
          value = GraphUiHelper.kilometersToMiles(value);
        }
        text = formatter.format(value) + " " + unit;
        break;
      }
    case 1:
      text = formatter.format(value);
      break;
    case 2:
    case 4:
      // The value is truncated to a whole number before it is passed as a duration.
      text = GraphUiHelper.formatDurationWords(context, (long)value, true);
      break;
    case 3:
      // The cast drops the fraction first, so 123.9 prints as 123 followed by the kcal unit.
      text = formatter.format((long)value) + " " + context.getString(R.string.strKcal);
      break;
    default:
      text = formatter.format(value);
      break;
    }
    return text;
  }
}
