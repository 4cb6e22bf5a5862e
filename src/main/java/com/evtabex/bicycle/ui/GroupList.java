/*
 * Lets the user pick group memberships for one contact in a multiple-choice list. The contact
 * arrives as the parcelable "contact" extra in onCreate. The bicycle service is bound in onResume
 * and unbound in onPause, and loadGroups reads groupManager, which must be set before that method
 * runs. loadGroups fills the list and checks the rows named by the contact's groups, and any
 * failure is printed rather than shown.
 */
package com.evtabex.bicycle.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class GroupList extends ListActivity {
	
	TextView groupListText;

	ArrayAdapter adapter;

	String contactId;
	
	XmppFacade contactService;
	
	ContactService groupManager;
	
	Contact contact;
	
	/**
	 * Bound in onResume and unbound in onPause, so each return to the screen binds again.
	 */
	private final ServiceConnection serviceConnection = new GroupServiceConnection(this);
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, once per instance.
	 */
	private final BeemBroadcastReceiver connectionReceiver=new BeemBroadcastReceiver();

	/**
	 * The adapter's backing list; it is the same list instance each time, cleared and refilled.
	 */
	final  List selectedGroups = new ArrayList();
	
	
	// Fills the list with all groups and checks the ones the contact belongs to
	void loadGroups() {
		try {
			// The list is cleared first so that groups are not repeated when the service rebinds.
			selectedGroups.clear();
			for (String group : (List<String>) groupManager.getBlockedContacts()) {
				selectedGroups.add(group);
			}
			adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, selectedGroups);
			setListAdapter(adapter);
			// The contact is fetched again by jid from the service rather than using the parcelled
			// copy.
			contact = groupManager.getContact(contactId);
			for (String group : (List<String>) contact.getGroups()) {
				getListView().setItemChecked(adapter.getPosition(group), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.group_list);
		
		Intent intent = getIntent();
		contact = intent.getParcelableExtra("contact");
		// The "contact" extra is required; without it getJid is called on null and onCreate
		// throws.
		contactId = contact.getJid();

		ListView listView = getListView();
		// Rows are not focusable so that taps reach the item click listener and toggle the checks.
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new GroupListItemClickListener(this));
		
		groupListText=(TextView) findViewById(R.id.GroupListText);
		groupListText.setOnKeyListener(new TagInputKeyListener(this));
		
		registerReceiver(connectionReceiver, new IntentFilter("BeemConnectionClosed"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectionReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindService(serviceConnection);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindService(new Intent(this, BicycleService.class), serviceConnection, BIND_AUTO_CREATE);
	}

}
