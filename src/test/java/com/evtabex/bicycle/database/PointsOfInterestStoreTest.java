package com.evtabex.bicycle.database;

import static org.junit.Assert.assertEquals;

import com.evtabex.bicycle.goal.PointsOfInterestGoal;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The points of the POI goal as the settings store them and the goal reads them. Alone in its class: AppSettings keeps
 * the context of the first test that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsOfInterestStoreTest {

    private static PointOfInterest poi(int metres) {
        PointOfInterest p = new PointOfInterest();
        p.title = "P" + metres;
        p.putInt("distanceM", metres);
        return p;
    }

    @Test
    public void poiGoalSumsThePointsLastSavedForIt() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication());
        AppSettings.savePointsOfInterest(Arrays.asList(poi(1200), poi(800)));
        assertEquals(2000F, new PointsOfInterestGoal().targetDistance, 0.1F);
        AppSettings.savePointsOfInterest(Arrays.asList(poi(500)));
        assertEquals(500F, new PointsOfInterestGoal().targetDistance, 0.1F);
        assertEquals(14, AppSettings.getGoalType());
    }
}
