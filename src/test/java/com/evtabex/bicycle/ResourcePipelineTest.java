package com.evtabex.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.Button;

import com.evtabex.bicycle.ui.views.ButtonBarTwoButtons;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: aapt's R and resource package, as the app's own classes read them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

	@Test
	public void buttonBarInflatesItsLayoutThroughR() {
		Context context = RuntimeEnvironment.getApplication();
		ButtonBarTwoButtons bar = new ButtonBarTwoButtons(context, Robolectric.buildAttributeSet().build());
		bar.setEnabledLeft(false);
		Button left = (Button) bar.findViewById(R.id.LeftButton);
		assertFalse(left.isEnabled());
		assertEquals(context.getResources().getColor(R.color.ButtonGrey), left.getCurrentTextColor());
	}

	@Test
	public void everyDrawableKeepsTheIdDrawableResGivesIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Field f : DrawableRes.class.getFields()) {
			assertEquals(f.getName(), f.getInt(null), R.drawable.class.getField(f.getName()).getInt(null));
		}
		assertNotNull(context.getResources().getDrawable(DrawableRes.class.getField("gift_1").getInt(null)));
	}
}
