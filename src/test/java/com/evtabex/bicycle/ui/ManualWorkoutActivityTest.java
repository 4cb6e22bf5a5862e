package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manual entry form: each entry page writes its field and closes back to the main form. */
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

}
