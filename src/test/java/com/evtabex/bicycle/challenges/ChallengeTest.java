package com.evtabex.bicycle.challenges;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtabex.bicycle.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The labels the challenge list and its type filter show for each ranking type. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fastestGoalIsLabelledWithItsDistance() {
        Challenge c = new Challenge();
        c.category = ChallengeRankingType.FASTEST_X_KM;
        c.challengeType = ChallengeGoalType.KM10;
        assertEquals(String.format(context.getString(R.string.challengeTypeFastestXKilometers), "10"),
                c.getTypeDescription(context));
        c.challengeType = ChallengeGoalType.M400;
        assertEquals(String.format(context.getString(R.string.challengeTypeFastestXKilometers), "0.4"),
                c.getTypeDescription(context));
    }

    @Test
    public void fastestMilesGoalIsLabelledOnATurkishPhone() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Challenge c = new Challenge();
            c.category = ChallengeRankingType.FASTEST_X_KM;
            c.challengeType = ChallengeGoalType.MI5;
            assertEquals(String.format(context.getString(R.string.challengeTypeFastestXMiles), "5"),
                    c.getTypeDescription(context));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void firstToReachShowsTheTarget() {
        Challenge c = new Challenge();
        c.category = ChallengeRankingType.FASTEST_DISTANCE;
        c.target = 50;
        assertEquals(String.format(context.getString(R.string.challengeTypeFirstToReachXKilometers), "50"),
                c.getTypeDescription(context));
    }

    @Test
    public void leaderboardValuesCarryTheUnitOfTheirType() {
        assertEquals("12", ChallengeValueFormatter.formatValue(context, ChallengeRankingType.MOST_WORKOUTS, 12));
        assertEquals("300 " + context.getString(R.string.strKcal),
                ChallengeValueFormatter.formatValue(context, ChallengeRankingType.MOST_CALORIES, 300));
        assertEquals("42.5 " + context.getString(R.string.strKilometerShortUnit),
                ChallengeValueFormatter.formatValue(context, ChallengeRankingType.MOST_KM, 42.5));
    }
}
