/*
 * A tabbed picker with up to three pages (emoticons, images and gifts) shown in a ViewPager with a
 * page indicator and a row of tab buttons. Page changes and tab checks each go through a listener.
 * The static helpers keep pages and tabs in step: pages 0, 1 and 2 pair with the emo, pic and gift
 * buttons, and the tip text shows only on page 1. The mode decides which tabs are visible. setMode
 * is what gives the pager its adapter, so no pages appear until it is called. The image and gift
 * lists live here, and adding or removing an image refreshes imageAdapter.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;

import java.util.ArrayList;
import java.util.List;

public class SmileyPanel extends LinearLayout {
    
	List imagesList = new ArrayList();
	
	List giftList = new ArrayList();
    
    android.widget.RadioButton picButton;
    
    android.widget.RadioButton giftButton;
    
    private PageIndicatorView indicator;
    
    private android.widget.RadioGroup buttonGroup;
    
    SmileyAdapter emoticonAdapter;
    
    MediaAdapter imageAdapter;
    
    GiftAdapter giftAdapter;
    
    OnClickListener itemClickListener;
    
    OnClickListener imageAddClickListener;
    OnLongClickListener imageLongClickListener;
    
    android.widget.RadioButton emoButton;
    
    SmileyPagerAdapter pagerAdapter;
    
    TextView tipText;
    
    Context context;
    
    ViewPager viewPager;
    
    LayoutInflater inflater;
    
    int mode = 1;
    
    public SmileyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate(context, R.layout.smiley_panel, this);
        
        emoticonAdapter = new SmileyAdapter(this, context);
        imageAdapter = new MediaAdapter(this);
        giftAdapter = new GiftAdapter(this);
        
        viewPager = (ViewPager) findViewById(R.id.smiley_panel_flipper);
        viewPager.setOnPageChangeListener(new SmileyPageListener(this));
        
        tipText = (TextView) findViewById(R.id.tv_smiley_tip);
        
        indicator = (PageIndicatorView) findViewById(R.id.smiley_panel_dot);
        
        buttonGroup = (android.widget.RadioGroup) findViewById(R.id.smiley_panel_btn_group);
        buttonGroup.setOnCheckedChangeListener(new SmileyCheckListener(this));
        
        emoButton = (android.widget.RadioButton) findViewById(R.id.smiley_panel_emo_btn);

        picButton = (android.widget.RadioButton) findViewById(R.id.smiley_panel_pic_btn);
        
        giftButton = (android.widget.RadioButton) findViewById(R.id.smiley_panel_gift_btn);
        
        // With the starting mode 1, the button group is gone and only emoButton is set visible
        // inside it, so no tab row shows until setMode raises the mode.
        buttonGroup.setVisibility(mode > 1 ? VISIBLE : GONE);
        
        emoButton.setVisibility(mode > 0 ? VISIBLE : GONE);
        
        picButton.setVisibility(mode  >= 2 ? VISIBLE : GONE);
        giftButton.setVisibility(mode >= 3 ? VISIBLE : GONE);
    }

    /**
     * Scales by densityDpi / 160. At 240 dpi, 8 dp gives round(240 * 8 / 160) = 12 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(scale * dp / 160f);
    }

    // checks the tab button that belongs to the shown page
    static void selectTabForPage(SmileyPanel panel, int page) {
        // A page index outside 0..2 leaves both the tabs and the tip text unchanged.
        if (page == 0) {
            panel.emoButton.setChecked(true);
            panel.tipText.setVisibility(View.INVISIBLE);
        } else if (page == 1) {
            panel.picButton.setChecked(true);
            panel.tipText.setVisibility(View.VISIBLE);
        } else if (page == 2) {
            panel.giftButton.setChecked(true);
            panel.tipText.setVisibility(View.INVISIBLE);
        }
    }

    // shows the page that belongs to the checked tab button
    static void showPageForTab(SmileyPanel panel, int checkedId) {
        // An id that matches none of the three buttons changes nothing.
        if (checkedId == R.id.smiley_panel_emo_btn) {
            panel.tipText.setVisibility(View.INVISIBLE);
            panel.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.smiley_panel_pic_btn) {
            panel.viewPager.setCurrentItem(1);
            panel.tipText.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.smiley_panel_gift_btn) {
            panel.viewPager.setCurrentItem(2);
            panel.tipText.setVisibility(View.INVISIBLE);
        }
    }

    public final void addImage(Media media){
        // New images go in at index 0, so the newest image comes first.
        imagesList.add(0,media);
        imageAdapter.notifyDataSetChanged();
    }
    
    
    public final void removeImage(Media media){
        // List.remove(Object) drops only the first element equal to media. A media that is not in
        // the list leaves the list unchanged, but the adapter is still notified.
        imagesList.remove(media);
        imageAdapter.notifyDataSetChanged();
        
    }
    
    
    public List getGiftList() {
        return giftList;
    }

    public List getImagesList() {
        return imagesList;
    }

    public void setGiftList(List giftList) {
        this.giftList = giftList;
    }

    public void setImageAddClickListener(OnClickListener imageAddClickListener) {
        this.imageAddClickListener = imageAddClickListener;
    }

    public void setImageOnLongClickListener(OnLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    /**
     * Replaces the list reference without notifying imageAdapter. The getters return the live
     * lists, not copies.
     */
    public void setImagesList(List imagesList) {
        this.imagesList = imagesList;
    }
    
    public void setItemOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // mode 4 hides every tab button
    public void setMode(int mode) {
        this.mode = mode;
        
        // Resulting visibility: mode 1 or below shows no tab row, 2 shows emo and pic, 3 shows all
        // three, 4 hides everything, and 5 or above behaves like 3.
        buttonGroup.setVisibility(mode > 1 && mode != 4  ? VISIBLE : GONE);
        
        emoButton.setVisibility(mode > 0 && mode != 4    ? VISIBLE : GONE);
        
        picButton.setVisibility(mode  >= 2 && mode != 4  ? VISIBLE : GONE);
        giftButton.setVisibility(mode >= 3 && mode != 4 ? VISIBLE : GONE);
        
        // A fresh SmileyPagerAdapter is built on every call, so the pager is reset for the new
        // mode.
        viewPager.setAdapter(pagerAdapter = new SmileyPagerAdapter(this));
        
    }


}
