/*
 * List fragment that shows the contacts of one group, named by the "group" argument and backed by
 * the adapter ContactService builds for that group. A long press stores the pressed row in
 * selectedContact and inflates one of three context menus, chosen by the contact's cacheVersion.
 * The selected item then reads that field, either starting an activity directly or delegating to
 * handleContextAction, and the field is cleared. A plain click opens Chat, or the own profile.
 * Exceptions from the service singletons are caught and printed, and user actions that fail also
 * show a toast.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.contacts.dialogs.ContactAliasDialog;
import com.evtabex.bicycle.ui.contacts.dialogs.DeleteContactDialog;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.ConnectivityUtils;

public final class ContactListFragment extends SherlockListFragment {

	/**
	 * Group name read from the arguments in onCreate and passed to getOrCreateChatList. It is null
	 * when no arguments were set.
	 */
	private String group;
	/**
	 * Row under the open context menu. onCreateContextMenu sets it and onContextItemSelected
	 * clears it after handling an item. Null means no row is pending.
	 */
	private Contact selectedContact;

	/**
	 * Build instances through this factory: the group travels in the arguments Bundle under
	 * "group", so it survives fragment re-creation, and onCreate reads it back.
	 */
	public static ContactListFragment newInstance(String group) {
		ContactListFragment f = new ContactListFragment();

		Bundle args = new Bundle();
		args.putString("group", group);
		f.setArguments(args);

		return f;
	}

	/**
	 * True when ContactService knows the JID. Any exception, including one from a missing service
	 * instance, counts as false.
	 */
	private static boolean hasContact(String str) {
		boolean result = false;
		try {
			result = ContactService.getInstance().getContact(str) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Compares the session user's name with the username part of the JID. Any failure, such as
	 * missing user info, yields false.
	 */
	private static boolean isCurrentUser(String str) {
		boolean result = false;
		// 获取本地用户信息
		try {
			result = Session.getInstance().getUserInfo()
					.getUsername().equals(JidUtils.parseJidUsername(str));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates the adapter on first access, so callers such as onCreateContextMenu and
	 * onListItemClick get one even before onActivityCreated. With no ContactService instance this
	 * can still return null.
	 */
	@Override
	public ListAdapter getListAdapter() {
		final ListAdapter oldAdapter = super.getListAdapter();
		if ((oldAdapter == null) && (ContactService.getInstance() != null)) {
			setListAdapter(ContactService.getInstance().getOrCreateChatList(
					group));
		}
		return super.getListAdapter();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// registerForContextMenu needs the ListView, which exists only once the fragment's view is
		// created. That is why this setup lives here and not in onCreate.
		if (ContactService.getInstance() != null) {
			setListAdapter(ContactService.getInstance().getOrCreateChatList(
					group));
		}
		registerForContextMenu(getListView());
		getListView().setDividerHeight(0);
		// A transparent cache color hint stops scrolling from painting an opaque background behind
		// the rows.
		getListView().setCacheColorHint(0x00000000);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * With no pending row, every item goes to the superclass. Otherwise the item is handled by id
	 * and selectedContact is cleared, so a later selection without a new long press also goes to
	 * the superclass.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean result = true;
		if (selectedContact != null) {
			switch (item.getItemId()) {
			case R.id.contact_list_context_menu_map:
				Intent mapIntent = new Intent(getActivity(), ChatMap.class);
				Contact contact = selectedContact;
				// Priority picks the map variant. 300 gives the live-map title with sportId 1, and
				// 400 gives sportId 201 with the location-map title. Any other priority starts the
				// map with neither extra. Mode 1 and the account under "jids" are set in every
				// case.
				if (selectedContact.getPriority() == 300) {
					mapIntent.putExtra("title", getString(R.string.live_map));
					mapIntent.putExtra("sportId", 1);
				} else if (selectedContact.getPriority() == 400) {
					mapIntent.putExtra("sportId", 201);
					mapIntent.putExtra("title",
							getString(R.string.location_map));
				}
				mapIntent.putExtra("mode", 1);
				mapIntent.putExtra("jids", contact.getAccount());
				startActivity(mapIntent);
				result = true;
				break;
			case R.id.contact_list_context_menu_chat_item:
				Intent chatIntent = new Intent(getActivity(), Chat.class);
				chatIntent.setData(selectedContact.getUri());
				startActivity(chatIntent);
				result = true;
				break;
			// Returning false lets the framework keep offering this event to other handlers.
			case R.id.contact_list_context_menu_call_item:
				result = false;
				handleContextAction(item.getItemId(), selectedContact);
				break;
			case R.id.contact_list_context_menu_userinfo_alias:
				handleContextAction(item.getItemId(), selectedContact);
				result = true;
				break;
			case R.id.contact_list_context_menu_userinfo_subscription:
				handleContextAction(item.getItemId(), selectedContact);
				break;
			case R.id.contact_list_context_menu_userinfo_group:
				Intent groupIntent = new Intent(getActivity(),
						GroupList.class);
				groupIntent.putExtra("contact", selectedContact);
				startActivity(groupIntent);
				result = true;
				break;
			case R.id.contact_list_context_menu_userinfo_block:
				break;
			case R.id.contact_list_context_menu_userinfo_delete:
				handleContextAction(item.getItemId(), selectedContact);
				result = true;
				break;
			case R.id.conversation_list_context_menu_del:
				handleContextAction(item.getItemId(), selectedContact);
				result = true;
				break;
			case R.id.conversation_list_context_menu_add_to_friend:

				handleContextAction(item.getItemId(), selectedContact);
				result = true;
				break;
			case R.id.contact_list_context_menu_userinfo_info:

				// Circle rows (cacheVersion 2) and group chats open topic detail, using the JID
				// username parsed as a long for the topic ID. A non-numeric username throws from
				// parseLong, and this method does not catch it.
				if (selectedContact.cacheVersion == 2
						|| selectedContact.isGroupChat()) {
					long topicID = Long.parseLong(JidUtils
							.parseJidUsername(selectedContact.getJid()));
					GraphUiHelper.openTopicDetail(getActivity(), topicID);
				} else {
					Intent intent = new Intent(getActivity(), Profile.class);
					intent.putExtra("jid", selectedContact.getAccount());
					startActivity(intent);
				}
				break;
			// The member list also takes the numeric topic ID parsed from the JID username.
			case R.id.contact_list_context_menu_member:
				Intent membertIntent = new Intent(getActivity(),
						MemberListActivity.class);
				membertIntent
						.putExtra("topicID", Long.parseLong(JidUtils
								.parseJidUsername(selectedContact.getJid())));
				startActivity(membertIntent);

				break;
			// Only group chats start the asynchronous topic load. Every edit selection then
			// reaches the superclass, and its return value is what this method reports.
			case R.id.contact_list_context_menu_edit:
				if (selectedContact.isGroupChat()) {
					long topicID = Long.parseLong(JidUtils
							.parseJidUsername(selectedContact.getJid()));
					GraphUiHelper.runAsyncTopicLoad(getActivity(), topicID);
				}
				// falls through to the default handling
			default:
				result = super.onContextItemSelected(item);
				break;
			}
			// Cleared after every handled id, so a stale row never reaches a later selection.
			selectedContact = null;
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			group = args.getString("group");
		}
	}

	/**
	 * Reads the pressed row by position, so menuInfo must be an AdapterContextMenuInfo, as it is
	 * for menus registered on the ListView. No menu is built for a self row, or for the current
	 * user's row unless its cacheVersion is 0.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		selectedContact = (Contact) getListAdapter().getItem(
				adapterMenuInfo.position);
		if (!selectedContact.isSelf()
				&& (selectedContact.cacheVersion == 0 || !isCurrentUser(selectedContact
						.getJid()))) {
			menu.setHeaderTitle(selectedContact.getName());
			// cacheVersion 0 gets the general menu, 1 the menu with the map item, and 2 the circle
			// menu. Any other value inflates nothing and leaves only the header title.
			if (selectedContact.cacheVersion == 0) {
				getActivity().getMenuInflater().inflate(
						R.menu.contactlist_context, menu);

				MenuItem addItem = menu
						.findItem(R.id.conversation_list_context_menu_add_to_friend);
				// Add-to-friend stays visible only for a one-to-one contact that ContactService
				// does not already know.
				if (!selectedContact.isGroupChat()
						&& !selectedContact.isSelf()) {
					if (hasContact(selectedContact.getJid())
							|| selectedContact.isSelf()) {
						addItem.setVisible(false);
					}
				} else {
					addItem.setVisible(false);
				}
				// Group chats hide the info item in this menu.
				if (selectedContact.isGroupChat()) {
					menu.findItem(R.id.contact_list_context_menu_userinfo_info)
							.setVisible(false);
				}
			} else if (selectedContact.cacheVersion == 1) {
				getActivity().getMenuInflater().inflate(
						R.menu.contactlist_context2, menu);

				MenuItem menuItem = menu
						.findItem(R.id.contact_list_context_menu_map);
				// The map item's title follows the same 300/400 priority split used when the item
				// is selected. Other priorities hide the item.
				if (selectedContact.getPriority() == 300) {
					menuItem.setTitle(R.string.live_map);
					menuItem.setVisible(true);
				} else if(selectedContact.getPriority() == 400){
					menuItem.setTitle(R.string.location_map);
					menuItem.setVisible(true);
				}else{
					menuItem.setVisible(false);
				}
			} else if (selectedContact.cacheVersion == 2) {
				getActivity().getMenuInflater().inflate(
						R.menu.contactlist_group_context, menu);
				// Subscription 0 retitles the delete item to dissolving the circle and keeps edit.
				// Any other subscription hides edit, leaving delete as the exit action.
				if (selectedContact.getSubscription() == 0) {
					menu.findItem(R.id.conversation_list_context_menu_del)
							.setTitle("解散圈子");
				} else {
					menu.findItem(R.id.contact_list_context_menu_edit)
							.setVisible(false);
				}
			}
		}
	}

	/**
	 * The own profile opens only for a cacheVersion 1 row that is the current user. Every other
	 * row opens Chat with the contact's URI. The adapter must be a ContactListAdapter or the cast
	 * throws.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String tag = getTag();
		String clickInfo = "item click:" + position;
		ContactListAdapter adapter = (ContactListAdapter) getListAdapter();
		Contact contact = (Contact) adapter.getItem(position);
		if (isCurrentUser(contact.getJid()) && contact.cacheVersion == 1) {
			Intent intent = new Intent(getActivity(),
					PersonalProfileActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), Chat.class);
			intent.setData(contact.getUri());
			startActivity(intent);
		}

	}

	/**
	 * Runs the context actions that need a dialog, a toast or a service call. The contact is
	 * passed in because the caller clears selectedContact right after this returns.
	 */
	private void handleContextAction(final int action, Contact contact) {
		switch (action) {
		case R.id.conversation_list_context_menu_del:
			try {
				// Circle rows need a network and an active application before the confirmation
				// dialog opens. Otherwise a toast reports the offline or no-network state. Other
				// rows go straight to ContactService.addContact with no confirmation.
				if (contact.cacheVersion == 2) {
					if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
						if (BicycleApplication.getInstance().getActive()) {
							String title = "退出确认";
							String msg = "您确定退出该圈子？";
							// Subscription 0 switches the wording to dissolving, matching the menu
							// title set in onCreateContextMenu. Both wordings confirm through
							// ContactDeleteListener.
							if (contact.getSubscription() == 0) {
								title = "解散确认";
								msg = "解散后与该圈子所有关的骑行记录活动都会被删除。您确定解散该圈子？";
							}

							AlertDialog dialog = new AlertDialog.Builder(
									getActivity())
									.setTitle(title)
									.setMessage(msg)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setPositiveButton("确定",
											new ContactDeleteListener(this,
													contact))
									.setNegativeButton("返回",
											new ContactCancelListener(this))
									.show();
						} else {
							GraphUiHelper.showToast(getActivity(), "当前为离线模式,无法操作", true);
						}
					} else {
						GraphUiHelper.showToast(getActivity(), "当前没有网络,无法操作", true);
					}
				} else {
					ContactService.getInstance().addContact(contact);
				}
			} catch (Exception e) {
				// Any exception here, including one from a missing service instance, ends in the
				// failure toast.
				e.printStackTrace();
				Toast.makeText(getActivity(), "删除操作失败!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.contact_list_context_menu_userinfo_alias:
			// dialog is declared in this case and reused by the delete case below, because all
			// cases of a switch share one scope.
			Dialog dialog = new ContactAliasDialog(getActivity(),
					ContactService.getInstance(), contact).create();
			dialog.show();
			break;
		case R.id.contact_list_context_menu_userinfo_delete:
			dialog = new DeleteContactDialog(getActivity(),
					ContactService.getInstance(), contact).create();
			dialog.show();
			break;
		case R.id.contact_list_context_menu_call_item:
			break;
		case R.id.conversation_list_context_menu_add_to_friend:

			try {
				// Only a true return shows the added message. A false return and any exception
				// both show the added-error string.
				if (!ContactService.getInstance().updateGroups(
						contact.getJid(), contact.getName(), null)) {
					Toast.makeText(getActivity(),
							getString(R.string.AddCContactAddedError),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.AddCContactAdded),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(),
						getString(R.string.AddCContactAddedError),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.contact_list_context_menu_userinfo_subscription:

			break;
		// Ids without a case are logged and otherwise ignored.
		default:
			Log.w("ContactListFragment", "Context menu action not supported" + action);
			break;
		}
	}
}
