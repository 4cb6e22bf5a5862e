/*
 * Lets the user pick contacts or groups from a list and hands the picks back to the caller. The
 * intent's "type" extra chooses the source: 1, which is also the default, loads all contacts, and
 * any other value loads the contacts of the group list. The same value goes back in the result.
 * Item clicks go to SelectorItemClickListener, and the OK menu item calls returnResult, which
 * returns selectedJids under "jids".
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;
import com.evtabex.bicycle.service.Contact;

public class ContactSelector extends MyActivity 
{
	private static String TAG = "ContactSelector";
	LayoutInflater inflater;
	private ListView listView;
	
	List<Contact> contacts = new ArrayList<Contact>();
	ArrayList selectedJids = new ArrayList();
	int selectionType;
	private ContactSelectorAdapter adapter = new ContactSelectorAdapter( this );
	int iconSize = 100;
	
	/**
	 * Sets RESULT_OK before finish so the caller's onActivityResult receives the jids list and the
	 * selection type; the list may be empty.
	 */
	final void returnResult()
	{
		Intent result = new Intent();
		result.putStringArrayListExtra("jids", selectedJids);
		result.putExtra("type", selectionType);
		setResult(Activity.RESULT_OK, result);
		finish();
		
	}
	@Override
	protected void onBeemSessionStart() {

	}

	@Override
	protected void onServiceUnbound() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.setContentView(R.layout.contact_select_list);
		selectionType = (int)this.getIntent().getIntExtra("type", 1);
		
		setupIconListener();
		setActionButton(R.drawable.ic_topbar_confirm, new SelectorConfirmListener(this));	
		
		// Replaces the default of 100 with 40 dp converted to pixels for this screen.
		iconSize = GraphUiHelper.dpToPx(this, 40.0F);
		
		listView = (ListView)findViewById(R.id.contact_selector_lv);
		listView.setOnItemClickListener(new SelectorItemClickListener(this));
		listView.setAdapter(adapter);
		// contacts is replaced, not filled, after the adapter is attached, which is why
		// notifyDataSetChanged follows so the list redraws.
		if(selectionType == 1)
		{
			this.contacts = ContactService.getInstance().getContacts();
			this.setTitleText("好友选择");
		}
		else
		{
			this.contacts = ContactService.getInstance().getGroupList().getContacts();
			this.setTitleText("圈子选择"); 
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override  
    public boolean onCreateOptionsMenu(Menu menu)   
    {  
         MenuItem menuItem = menu.add(0, R.string.strOk, 0, R.string.strOk);  
         menuItem.setIcon(R.drawable.ic_topbar_confirm);
         menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
         
        return true;  
    }  

   

    /**
     * The OK item's id is the string resource id strOk; id 0 returns false, and any other id is
     * reported as handled even when nothing is done.
     */
    @Override 
    public boolean onOptionsItemSelected(MenuItem item)   
   {  
       if (item.getItemId() == 0)   
       {  

       }
       else
       {
    	   if (item.getItemId() == R.string.strOk)
    	   {
    		   returnResult();
    	   }
           return true;  
       }
       return false;  
    }  

}
