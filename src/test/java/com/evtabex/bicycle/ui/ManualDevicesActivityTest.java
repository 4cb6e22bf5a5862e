package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Manual gear entry refuses gear without a real type. */
@RunWith(RobolectricTestRunner.class)
public class ManualDevicesActivityTest {

	@Test
	public void gearWithoutTypeIsNotSaved() throws Exception {
		AppStart.host();
		// MyDevicesProfileActivity.openManualDevices starts it this way.
		ManualDevicesActivity manual = Robolectric.buildActivity(ManualDevicesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ManualDevicesActivity.class)).setup().get();
		manual.findViewById(R.id.add_category).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("选择类型", ((TextView) manual.findViewById(R.id.category_title)).getText().toString());
		((EditText) manual.findViewById(R.id.tvBrand)).setText("Giant");
		((EditText) manual.findViewById(R.id.tvModel)).setText("TCR");
		manual.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请选择分类.", ShadowToast.getTextOfLatestToast());
		assertFalse(manual.isFinishing());
	}
}
