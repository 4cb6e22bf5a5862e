package com.evtabex.bicycle.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import com.evtabex.bicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The duration and distance wheels of the interval editor and the audio trigger screen. */
@RunWith(RobolectricTestRunner.class)
public class DurationPickerTest {

    private long reported = -1;

    private static void spin(DurationPicker picker, int id, int from, int to) {
        NumberPicker wheel = (NumberPicker) picker.findViewById(id);
        wheel.setValue(to);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, to);
    }

    @Test
    public void spinningAWheelReportsTheNewDurationAndCarriesWrapsUpwards() {
        DurationPicker picker = new DurationPicker(RuntimeEnvironment.getApplication(), null);
        picker.setOnChangeListener(new DurationChangeListener() {
            @Override
            public void onValueChanged(DurationPicker p) {
                reported = p.getValueSeconds();
            }
        });
        picker.setValueSeconds(59 * 60 + 45);

        spin(picker, R.id.SecondsPicker, 45, 50);
        assertEquals(59 * 60 + 50, reported);

        // Seconds 59 -> 0 adds a minute; minutes 59 -> 0 then add an hour.
        spin(picker, R.id.SecondsPicker, 59, 0);
        assertEquals(3600, reported);

        spin(picker, R.id.MinutesPicker, 0, 59);
        assertEquals(59 * 60, reported);
    }

    @Test
    public void withAFifteenSecondStepTheWheelShowsQuartersAndWrapsFromFortyFive() {
        DurationPicker picker = new DurationPicker(RuntimeEnvironment.getApplication(), null);
        picker.setOnChangeListener(new DurationChangeListener() {
            @Override
            public void onValueChanged(DurationPicker p) {
                reported = p.getValueSeconds();
            }
        });
        picker.setSecondsInterval(15);
        picker.setValueSeconds(2 * 60 + 45);

        spin(picker, R.id.SecondsPicker, 3, 0);
        assertEquals(3 * 60, reported);

        spin(picker, R.id.SecondsPicker, 0, 3);
        assertEquals(2 * 60 + 45, reported);
    }

    @Test
    public void distanceWheelPassingNineFiftyCarriesIntoTheKilometres() {
        DistancePicker picker = new DistancePicker(RuntimeEnvironment.getApplication(), null);
        picker.setValueMeters(5950);
        NumberPicker minor = (NumberPicker) picker.findViewById(R.id.MinorPicker);
        minor.setValue(0);
        shadowOf(minor).getOnValueChangeListener().onValueChange(minor, 19, 0);
        assertEquals(6000f, picker.getValueMeters(), 0f);

        minor.setValue(19);
        shadowOf(minor).getOnValueChangeListener().onValueChange(minor, 0, 19);
        assertEquals(5950f, picker.getValueMeters(), 0f);
    }
}
