/*
 * Shows the user's photos, and in mode 0 also their albums, as ViewPager pages with a tab strip
 * above. In mode 1 it acts as a picker: the confirm button returns the selected photos to the
 * caller. Tab clicks and page swipes both go through selectPage or showWarningRes so that the
 * highlighted tab matches the page. The back key is first offered to the current page's fragment.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaListActivity extends MyFragmentActivity {

	ViewPager pager;
	private View tabBar;
	MediaFragment activitylist;
	ActivityListFragment albumList;
	

	private MediaPagerAdapter pagerAdapter;
	
	int tabCount = 1;
	
	int mode = 0;
	
	/**
	 * Marks exactly one of the three tabs as selected; any index other than 0 or 1 selects the
	 * third.
	 */
	final void showWarningRes(int tabIndex){
		TextView tab1 = (TextView)findViewById(R.id.tab1);
		TextView tab2 = (TextView)findViewById(R.id.tab2);
		TextView tab3 = (TextView)findViewById(R.id.tab3);
		if (tabIndex == 0) {
			tab1.setSelected(true);
			tab2.setSelected(false);
			tab3.setSelected(false);
		} else if (tabIndex == 1) {
			tab1.setSelected(false);
			tab2.setSelected(true);
			tab3.setSelected(false);
		} else {
			tab1.setSelected(false);
			tab2.setSelected(false);
			tab3.setSelected(true);
		}
	}
	
	/**
	 * Index 0 labels the first tab. Any other index uses the second tab, sets tabCount to 2 and
	 * reveals the tab bar, which onCreate hides.
	 */
	private void configureTab(int index,String title){
		TextView tab = null;
		if (index == 0) {
			tab = (TextView) findViewById(R.id.tab1);
		} else {
			tabCount = 2;
			tabBar.setVisibility(View.VISIBLE);
			tab = (TextView) findViewById(R.id.tab2);
		}
		tab.setText(title);
		tab.setOnClickListener(new PagedClickListener(this, index));
	}

	static void selectPage(MediaListActivity activity, int index) {
		activity.pager.setCurrentItem(index);
		activity.showWarningRes(index);
	}

	// Returns the selected photos to the caller.
	static void confirmSelection(MediaListActivity activity) {
		// With nothing selected it shows a toast and the screen stays open.
		List medias = activity.activitylist.getSelectedMedias();
		if (medias.size() == 0) {
			GraphUiHelper.showToast(activity, "请选择照片!", true);
			return;
		}
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("medias", (ArrayList) medias);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitylist);		
		
		View bn = findViewById(R.id.EndoIconContainer);
		if(bn!=null){
			bn.setOnClickListener(new MediaListBackClickListener(this));
		}

		// The "mode" extra defaults to 0, the browse mode; 1 turns on picking with a confirm
		// button.
		mode = getIntent().getIntExtra("mode",0);
		tabBar = findViewById(R.id.tabbar);
		tabBar.setVisibility(View.GONE);
		
		if(mode==1){
			((TextView)findViewById(R.id.TitleText)).setText("照片选择");
			if (mode==1) {
				bn = findViewById(R.id.ButtonContainer);
				if (bn != null) {
					bn.setOnClickListener(new MediaConfirmClickListener(this));
				}
				ImageView buttonIcon = (ImageView) findViewById(R.id.ButtonIcon);
				if (buttonIcon != null) {
					buttonIcon.setImageResource(R.drawable.ic_topbar_confirm);
					buttonIcon.setVisibility(View.VISIBLE);
				}
			}
		}else{
			((TextView)findViewById(R.id.TitleText)).setText("照片和相册");
		}
		

		configureTab(0,"我的照片");
		// The album tab is added only in browse mode, so in picker mode the tab bar stays hidden.
		if (mode == 0) {
			configureTab(1,"我的相册");
		}
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new MediaTabPageChangeListener(this));
		pagerAdapter = new MediaPagerAdapter(this, getSupportFragmentManager(),
				pager);
		
		showWarningRes(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key is consumed when the current page is a BaseNetFragment whose
			// shouldSkipNetCheck returns true; otherwise normal back handling applies.
			Fragment currentFrag = this.pagerAdapter.getItem(pager.getCurrentItem());
			if(currentFrag instanceof BaseNetFragment){
				boolean handled = ((BaseNetFragment)currentFrag).shouldSkipNetCheck();
				if(handled){
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
