package com.baidu.navisdk.ui.routeguide.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guidance screen's controller as the guidance activity holds it. */
@RunWith(RobolectricTestRunner.class)
public class RGViewControllerTest {

	@Test
	public void endingGuidanceClosesTheShowingLoadingDialog() {
		Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
		// the activity initView keeps; its sub-views need the navigator's own layout
		RGViewController.getInstance().mActivity = guide;
		Dialog loading = RGViewController.getInstance().showLoading("算路中");
		assertTrue(loading.isShowing());
		RGViewController.destory();
		assertFalse(loading.isShowing());
	}
}
