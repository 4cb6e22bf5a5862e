package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile header's star sign follows the month/day boundaries, first match winning. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void signBoundariesAndOutOfRangeMonth() {
        assertEquals("摩羯座", Profile.getZodiacSign(1, 20));
        assertEquals("水瓶座", Profile.getZodiacSign(1, 21));
        assertEquals("双鱼座", Profile.getZodiacSign(3, 20));
        assertEquals("白羊座", Profile.getZodiacSign(3, 21));
        assertEquals("摩羯座", Profile.getZodiacSign(12, 22));
        assertEquals("", Profile.getZodiacSign(13, 1));
    }
}
