/*
 * Fragment that shows contacts in a three-page ViewPager with three text tabs above it.
 * onCreateView inflates the layout and creates the pager and its adapter. It then calls
 * onViewReady to set the title, add button and tab labels before highlighting tab 0. Static
 * helpers give other classes access to the pager and to the private selectTab, keeping the tabs'
 * selected state in line with the page shown. One ContactEventDispatcher is registered with
 * ContactService and ChatManager when the service is ready and removed when it is unbound.
 */
package com.evtabex.bicycle.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.ContactService;

public class ContactList extends BaseNetFragment {

	private SharedPreferences preferences;

	private final ContactEventDispatcher eventDispatcher = new ContactEventDispatcher(this);

	Handler contactHandler = new ContactListHandler(this);
	private ContactPagerAdapter adapter;

	/**
	 * Only updates the tabs' selected state, for a caller whose page already changed; showTab also
	 * moves the pager.
	 */
	static void highlightTab(ContactList list, int position) {
		list.selectTab(position);
	}

	static void showTab(ContactList list, int position) {
		list.pager.setCurrentItem(position);
		list.selectTab(position);
	}

	static void doNothing() {
	}

	/** Redraws every tab's list from what ContactService holds. */
	static void refreshContactList() {
		ContactService service = ContactService.getInstance();
		// Skipped when ContactService.getInstance() returns null.
		if (service != null) {
			for (TextFlag tab : service.getTabs()) {
				service.getOrCreateChatList(tab.text).notifyDataSetChanged();
			}
		}
	}

	@Override
	protected final void onServiceReady() {
		// Both registrations share one try, so if the first throws, the ChatManager listener is
		// never added. onServiceUnbound removes the same dispatcher from both.
		try {
			ContactService.getInstance().addPresenceListener(eventDispatcher);
			ChatManager.getInstance().addEventListener(eventDispatcher);
			ContactService.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onViewReady(View view) {

		((TextView) view.findViewById(R.id.TitleText)).setText("好友");

		View rightButton = view.findViewById(R.id.ButtonContainer);
		if (rightButton != null) {
			rightButton.setOnClickListener(new ContactListAddClickListener(this));
		}

		ImageView rightIcon = (ImageView) view.findViewById(R.id.ButtonIcon);
		if (rightIcon != null) {
			rightIcon.setImageResource(R.drawable.action_add_friend);
			rightIcon.setVisibility(View.VISIBLE);
		}

		setupTab(0, R.string.contact_list_no_group);
		setupTab(1, R.string.contact_list_all_contact);
		setupTab(2, R.string.contact_list_all_group);
	}

	@Override
	protected final void onServiceUnbound() {
		try {
			if (false) {
				throw (RemoteException) null;
			}
			ContactService.getInstance().removePresenceListener(eventDispatcher);
			ChatManager.getInstance().removeEventListener(eventDispatcher);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// rootView must be assigned before onViewReady and selectTab run, because both look up the
		// tab views in it.
		rootView = inflater.inflate(R.layout.contactlist, null);
		this.inflater = inflater;
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ContactPageChangeListener(this));
		adapter = new ContactPagerAdapter(this, this.getChildFragmentManager(), pager);

		onViewReady(rootView);

		this.selectTab(0);
		return rootView;
	}

	private View rootView;
	ViewPager pager;

	/**
	 * Any position other than 0 or 1 selects the third tab; for example, 5 highlights tab3.
	 */
	private void selectTab(int position) {
		TextView tab1 = (TextView) rootView.findViewById(R.id.tab1);
		TextView tab2 = (TextView) rootView.findViewById(R.id.tab2);
		TextView tab3 = (TextView) rootView.findViewById(R.id.tab3);
		if (position == 0) {
			tab1.setSelected(true);
			tab2.setSelected(false);
			tab3.setSelected(false);
		} else if (position == 1) {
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
	 * Uses the same position fallback as selectTab, and each tab's click listener carries its own
	 * position.
	 */
	private void setupTab(int position, int textresId) {
		TextView view;
		if (position == 0) {
			view = (TextView) rootView.findViewById(R.id.tab1);
		} else if (position == 1) {
			view = (TextView) rootView.findViewById(R.id.tab2);
		} else {
			view = (TextView) rootView.findViewById(R.id.tab3);
		}
		view.setText(getString(textresId));
		view.setOnClickListener(new ContactGroupClickListener(this, position));
	}

}
