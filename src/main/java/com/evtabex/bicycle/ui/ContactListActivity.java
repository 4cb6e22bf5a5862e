/*
 * Shows a friends screen with three text tabs over a ViewPager and keeps the highlighted tab in
 * step with the visible page. onCreate labels the tabs, gives each one a click listener that
 * carries its index, and wires a page-change listener. showPage moves the pager and then calls
 * showWarningRes. While a session is up, the same tabChangeListener instance is registered with
 * ContactService for presence and with ChatManager for events, and it is removed from both when
 * the service unbinds.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.ContactService;

public class ContactListActivity extends MyFragmentActivity
{
	private LayoutInflater inflater;
	private SharedPreferences preferences;
	ViewPager pager;
	private ActivityPagerAdapter pagerAdapter;

	/**
	 * Held in a final field so that onServiceUnbound removes exactly the instance that
	 * onBeemSessionStart added.
	 */
	private final ActivityEventListener tabChangeListener = new ActivityEventListener(this, (byte) 0);


	Handler handler = new ActivityEventHandler(this); 	
	

	/**
	 * Marks one tab as selected and clears the other two: 0 selects tab1, 1 selects tab2, and any
	 * other value, such as 2 or -1, selects tab3.
	 */
	final void showWarningRes(int type)
	{
		TextView tab1 = (TextView)findViewById(R.id.tab1);
		TextView tab2 = (TextView)findViewById(R.id.tab2);
		TextView tab3 = (TextView)findViewById(R.id.tab3);
		if(type == 0){
			tab1.setSelected(true); tab2.setSelected(false); tab3.setSelected(false);
		}
		else if(type == 1){
			tab1.setSelected(false); tab2.setSelected(true); tab3.setSelected(false);
		}
		else {
			tab1.setSelected(false); tab2.setSelected(false); tab3.setSelected(true);
		}
				

	}


	    /**
	     * The index maps the same way as in showWarningRes, so 0 is tab1, 1 is tab2 and anything
	     * else is tab3, and the listener keeps that index for its click.
	     */
	    private void setupTab(int index, int resourceId)
	    {
	    	TextView tab = null;
	    	if(index==0) tab = (TextView)findViewById(R.id.tab1);
	    	else if(index == 1) tab = (TextView)findViewById(R.id.tab2);
	    	else tab = (TextView)findViewById(R.id.tab3);
	    			
	        tab.setText(getString(resourceId));
	        tab.setOnClickListener(new ItemClickListener(this, index));
	    }

	/**
	 * Changes the page first and then the highlight, so an index of 1 shows the second page and
	 * selects tab2.
	 */
	static void showPage(ContactListActivity activity, int index)
	{
		activity.pager.setCurrentItem(index);
		activity.showWarningRes(index);
	}
	    
	@Override
	protected void onBeemSessionStart()
	{
		// Failures while registering are only printed, so the screen still opens without live
		// presence or chat events.
		try
		{
			ContactService.getInstance().addPresenceListener( tabChangeListener );
			ChatManager.getInstance().addEventListener(tabChangeListener);
			
			ContactService.getInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onServiceUnbound() {
		try{
			ContactService.getInstance().removePresenceListener(tabChangeListener);
			ChatManager.getInstance().removeEventListener(tabChangeListener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);	
		

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		TextView vTitle = (TextView) this.findViewById(R.id.TitleText);
		vTitle.setText("好友");
		
		ImageView vEndoIcon = (ImageView)this.findViewById(R.id.EndoIconContainer);
		vEndoIcon.setImageResource(R.drawable.ab_icon_newsfeed_white);		
		
		View vContainer = findViewById(R.id.ButtonContainer);
		// The add button container and its icon are optional in the layout, and both are
		// null-checked so a layout without them still loads.
		if (vContainer != null)
		{
			vContainer.setOnClickListener(new ContactListActivityAddClickListener(this));
		}	

		ImageView buttonIcon = (ImageView)this.findViewById(R.id.ButtonIcon);
    	if(buttonIcon != null)
    	{
    		buttonIcon.setImageResource(R.drawable.action_add_friend);	
    		buttonIcon.setVisibility(View.VISIBLE);
    	}
    	
		setupTab(0, R.string.contact_list_no_group);
		setupTab(1, R.string.contact_list_all_contact);
		setupTab(2, R.string.contact_list_all_group);

        pager = (ViewPager)findViewById(R.id.pager);
        pager.setOnPageChangeListener (new ActivityPageChangeListener(this));
        
        pagerAdapter = new ActivityPagerAdapter(this, getSupportFragmentManager(), pager);
        
        // A ViewPager starts at item 0, so selecting tab1 here makes the first highlight match the
        // first page.
        showWarningRes(0);
				

	}
	

}
