package com.evtabex.bicycle.challenges;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.text.DecimalFormat;

public final class ChallengeValueFormatter
{
  /**
   * Shared formatter with at most one decimal and none forced, so 12.34 gives "12.3" and 5.0 gives
   * "5". DecimalFormat is not synchronized.
   */
  private static DecimalFormat formatter = new DecimalFormat();

  static
  {
    formatter.setMaximumFractionDigits(1);
    formatter.setMinimumFractionDigits(0);
  }

  public static String formatValue(Context paramContext, ChallengeRankingType paramChallengeRankingType, double paramDouble)
  {
    StringBuilder localStringBuilder1 = new StringBuilder();
    String str;
    // Cases follow ChallengeRankingType's declaration order, so reordering its constants changes
    // the formatting. A null type throws on ordinal().
    switch (paramChallengeRankingType.ordinal())
    {
    case 0:
    case 5:
      {
        String unit;
        if (AppSettings.isMetric())
        {
          unit = paramContext.getString(R.string.strKilometerShortUnit);
        }
        else
        {
          unit = paramContext.getString(R.string.strMileShortUnit);
          // The input is in kilometers and is converted only for non-metric display.
          paramDouble = GraphUiHelper.kilometersToMiles(paramDouble);
        }
        str = localStringBuilder1.append(formatter.format(paramDouble)).append(" ").append(unit).toString();
        break;
      }
    case 1:
      str = formatter.format(paramDouble);
      break;
    case 2:
    case 4:
      // The value is truncated to a whole number before formatting.
      str = GraphUiHelper.formatDurationWords(paramContext, (long)paramDouble, true);
      break;
    case 3:
      str = localStringBuilder1.append(formatter.format((long)paramDouble)).append(" ").append(paramContext.getString(R.string.strKcal)).toString();
      break;
    default:
      str = formatter.format(paramDouble);
      break;
    }
    return str;
  }
}
