package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The manual entry form: each entry page writes its field and closes back to the main form; a saved topic reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ManualWorkoutActivityTest {

    private ManualWorkoutActivity open() throws Exception {
        com.evtabex.bicycle.AppStart.server();
        Topic topic = new Topic();
        topic.setTopicType(2);
        topic.setStartTime("0");
        topic.setEndTime("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualWorkoutActivity.class);
        intent.putExtra("topic", topic);
        return Robolectric.buildActivity(ManualWorkoutActivity.class, intent).setup().get();
    }

    @Test
    public void startTimeIsPickedDateAndTimeAndBothPagesClose() throws Exception {
        ManualWorkoutActivity activity = open();
        View main = activity.flipper.getChildAt(0);
        main.findViewById(R.id.StartTimeButton).performClick();
        View page = activity.flipper.getCurrentView();
        ((DatePicker) page.findViewById(R.id.DatePicker)).updateDate(2014, 4, 17);
        page.findViewById(R.id.Button).performClick();
        page = activity.flipper.getCurrentView();
        TimePicker picker = (TimePicker) page.findViewById(R.id.TimePicker);
        picker.setCurrentHour(14);
        picker.setCurrentMinute(30);
        page.findViewById(R.id.Button).performClick();

        long expected = new GregorianCalendar(2014, 4, 17, 14, 30).getTimeInMillis();
        assertEquals(String.valueOf(expected), activity.topic.getStartTime());
        assertEquals(1, activity.flipper.getChildCount());
        assertEquals(1, activity.stackDepth);
    }

    @Test
    public void groupTopicIsStoredOnTheServerWithItsPlace() throws Exception {
        AppStart.server();
        TopicFlowTest.login("alice");
        // as ManualWorkoutLaunchListener opens it: a new group topic
        ManualWorkoutActivity form = TopicFlowTest.open(ManualWorkoutActivity.class, new Intent());
        View main = form.flipper.getChildAt(0);
        main.findViewById(R.id.SubjectButton).performClick();
        View page = form.flipper.getCurrentView();
        ((EditText) page.findViewById(R.id.Subject)).setText("Lake riders");
        page.findViewById(R.id.Button).performClick();

        main.findViewById(R.id.RouteButton).performClick();
        ShadowActivity.IntentForResult route = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PoiListActivity.class.getName(), route.intent.getComponent().getClassName());
        PoiListActivity pois = Robolectric.buildActivity(PoiListActivity.class, route.intent).setup().get();
        // the place's two points as AddressSelectorForSearch returns them (request 2); a point's id is its time
        pois.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("poi.name", "West gate")
                .putExtra("poi.pt.lat", 30250000).putExtra("poi.pt.lon", 120150000));
        AppStart.run(100);
        pois.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("poi.name", "East gate")
                .putExtra("poi.pt.lat", 30260000).putExtra("poi.pt.lon", 120160000));
        pois.findViewById(R.id.ButtonContainer).performClick();
        AppStart.until(pois::isFinishing);
        shadowOf(form).receiveResult(route.intent, shadowOf(pois).getResultCode(), shadowOf(pois).getResultIntent());

        main.findViewById(R.id.Button).performClick();
        AppStart.until(form::isFinishing);
        assertEquals("保存成功.", ShadowToast.getTextOfLatestToast());
        String id = String.valueOf(form.topic.getCreateTime());
        assertEquals("Lake riders", AppServer.topic(id).get("subject"));
        assertEquals(Arrays.asList("West gate", "East gate"), AppServer.pois(id));
    }

}
