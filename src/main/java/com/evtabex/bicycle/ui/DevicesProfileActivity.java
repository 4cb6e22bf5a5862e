/*
 * Shows the equipment settings screen with three SettingsButton rows, hides the products row, and
 * opens the order list or the device list through its public View handlers.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtabex.bicycle.R;

public class DevicesProfileActivity extends MyActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_device_main);

		setupIconListener();
		setTitleText("装备库");
		
		
    	// The products button is still configured but set to GONE, so it takes no space in the
    	// layout.
    	SettingsButton productSettingsButton = (SettingsButton)this.findViewById(R.id.ProductSettingsButton);
    	productSettingsButton.setTitle(R.string.strProducts);
    	productSettingsButton.setDescription(R.string.strProductsDesc);
    	productSettingsButton.setIcon(R.drawable.apply_reason_pressed);
    	productSettingsButton.setVisibility(View.GONE);

    	SettingsButton orderSettingsButton = (SettingsButton)this.findViewById(R.id.MyOrderSettingsButton);
    	orderSettingsButton.setTitle(R.string.strAccountOrder);
    	orderSettingsButton.setDescription(R.string.strAccountOrderDesc);
    	orderSettingsButton.setIcon(R.drawable.bill_shopping);

    	SettingsButton myDevicesButton = (SettingsButton)this.findViewById(R.id.MyDeviceSettingsButton);
    	myDevicesButton.setTitle(R.string.strSettingsMyDevices);
    	myDevicesButton.setDescription(R.string.strSettingsMyDevicesDesc);
    	myDevicesButton.setIcon(R.drawable.setting_devices);

	}
	public void startProductActivity(View v)
	{

	}
	/**
	 * Opens AccountDetailActivity with tradeType 6 and request code 0; the public void method with
	 * a View parameter is the form Android needs for layout onClick handlers.
	 */
	public void startOrderActivity(View v)
	{
		Intent productSearch = new Intent(this, AccountDetailActivity.class);
		productSearch.putExtra("tradeType", 6);
        startActivityForResult(productSearch, 0);
   		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);	
	}
	/**
	 * overridePendingTransition is called right after starting the activity so the left-slide
	 * animation replaces the default transition.
	 */
	public void startMyDeviceActivity(View v)
	{
		Intent i = new Intent(this, MyDevicesProfileActivity.class);
        startActivityForResult(i, 0);
   		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}
}
