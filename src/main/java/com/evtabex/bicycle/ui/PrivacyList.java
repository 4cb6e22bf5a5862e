/*
 * Lists privacy list names and opens dialogs to create or delete them through a bound
 * ContactListManager service. onCreate restores saved names and backs an ArrayAdapter with the
 * lists field. It also binds the service through connection and registers a receiver for the
 * "BeemConnectionClosed" broadcast, and onDestroy undoes both. The options menu opens dialog 0 to
 * create a list. The context menu opens dialog 3 to delete the name that onCreateContextMenu
 * stored in selectedName. privacyService is handed to each dialog when it is built.
 */
package com.evtabex.bicycle.ui;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.ContactListManager;
import com.evtabex.bicycle.service.aidl.PrivacyListListener;
import com.evtabex.bicycle.ui.contacts.dialogs.CreatePrivacyListDialog;
import com.evtabex.bicycle.ui.contacts.dialogs.DeletePrivacyListDialog;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class PrivacyList extends ListActivity {

    Handler handler = new Handler();

    /**
     * Backing list of the adapter. onSaveInstanceState stores it under "PRIVACY_LISTS", onCreate
     * restores it, and onCreateContextMenu indexes it by row position.
     */
    final List<String> lists = new ArrayList<String>();

    ArrayAdapter adapter;

    /**
     * Name of the row whose context menu was opened last; the delete dialog is built with it.
     */
    private String selectedName;

    /**
     * Passed to the create and delete dialogs. While it is null, onDestroy skips resetSessions.
     */
    ContactListManager privacyService;

    PrivacyListListener privacyCallback;

    private final ServiceConnection connection = new PrivacyServiceConnection(this, (byte) 0);

    private final BeemBroadcastReceiver receiver = new BeemBroadcastReceiver();

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case R.id.privacy_list_context_menu_delete_item:
                // Delete opens dialog 3, which onCreateDialog builds for selectedName.
                this.showDialog(3);
                response = true;
                break;
            case R.id.privacy_list_context_menu_buddies_item:
                response = true;
                break;
            case R.id.privacy_list_context_menu_groups_item:
                response = true;
                break;
            default:
                response = super.onContextItemSelected(item);
        }
        return response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.privacy_list);
        this.registerForContextMenu(this.getListView());
        this.handler = new Handler();
        // Only a non-empty saved bundle is read. The restored names go into lists before the
        // adapter is created, so they show on the first layout.
        if ((savedInstanceState != null) && (!savedInstanceState.isEmpty())) {
            this.lists.addAll(savedInstanceState.getStringArrayList("PRIVACY_LISTS"));
        }
        this.adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.lists);

        this.setListAdapter(this.adapter);

        // BIND_AUTO_CREATE starts the service if needed. onDestroy releases this binding with
        // unbindService.
        this.bindService(BicycleApplication.serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
        this.privacyCallback = new PrivacyServiceCallback(this, (byte) 0);

        this.registerReceiver(this.receiver, new IntentFilter("BeemConnectionClosed"));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.privacy_list_context, menu);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position indexes lists directly. Storing the name here is how the later delete
        // action knows which list to target.
        this.selectedName = this.lists.get(info.position);
        menu.setHeaderTitle(this.selectedName);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs shown through showDialog are kept by the activity after they are first created,
        // so this runs again for an id only after that dialog has been removed. Unknown ids return
        // null.
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new CreatePrivacyListDialog(this, this.privacyService).create();
                dialog.setOnDismissListener(new PrivacyDismissListener(this));
                break;
            case 3:
                dialog = new DeletePrivacyListDialog(this, this.privacyService, this.selectedName).create();
                dialog.setOnDismissListener(new PrivacyDismissListener3(this));
                break;
        }
        return dialog;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.privacy_list, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetSessions runs before unbinding. A RemoteException is caught, so the receiver and
        // the binding are still released.
        if (this.privacyService != null) {
            try {
                this.privacyService.resetSessions();
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
        this.unregisterReceiver(this.receiver);
        this.unbindService(this.connection);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case R.id.privacy_list_menu_create:
                this.showDialog(0);
                response = true;
                break;
            // Any other item returns false without asking the superclass.
            default:
                response = false;
        }
        return response;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cast holds because lists is created as an ArrayList. It is written before super so
        // the names sit in the same bundle that onCreate reads.
        outState.putStringArrayList("PRIVACY_LISTS", (ArrayList<String>) this.lists);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }
}
