/*
 * Builds the add-contact screen: once the layout is set, it fills five list rows with a title and
 * an icon, and gives each row its own click listener built with this activity. The rows are
 * independent, and the only ordering rule is that the layout must be in place before they are
 * looked up.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.AppItem;

public class AddContactMainActivity extends MyActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	 
        super.onCreate(savedInstanceState);       
        // Must run before the findViewById calls below, since those lookups only find views in the
        // layout set here.
        setContentView(R.layout.add_contact_main);
        setTitleText("添加");
        setupIconListener();
        // The cast assumes the layout declares this id as an AppItem; any other view type would
        // throw ClassCastException in onCreate.
        AppItem addFriendAI=(AppItem)findViewById(R.id.add_find_friend_item);
        addFriendAI.setTitle("添加好友");
        addFriendAI.setIcon(R.drawable.addcontacts_look_for_friend);
        addFriendAI.setOnClickListener(new AddContactMainFriendClickListener(this));
        AppItem addNearbyFriendAI=(AppItem)findViewById(R.id.add_nearby_friend_item);
        addNearbyFriendAI.setTitle("附近的人");
        addNearbyFriendAI.setIcon(R.drawable.add_contacts_look_for_similarity);
        addNearbyFriendAI.setOnClickListener(new AddContactMainNearbyClickListener(this));
        AppItem findGroupAI=(AppItem)findViewById(R.id.add_find_group_item);
        findGroupAI.setTitle("查找添加圈子");
        findGroupAI.setIcon(R.drawable.add_contacts_look_for_troop);
        findGroupAI.setOnClickListener(new AddContactGroupClickListener(this));
        AppItem findNearbyGroupAI=(AppItem)findViewById(R.id.add_nearby_group_item);
        findNearbyGroupAI.setTitle("附近的圈子");
        findNearbyGroupAI.setIcon(R.drawable.add_contacts_public_account);
        findNearbyGroupAI.setOnClickListener(new GroupNearbyClickListener(this));
        AppItem createGroupAI=(AppItem)findViewById(R.id.create_group_item);
        createGroupAI.setTitle("创建圈子");
        createGroupAI.setIcon(R.drawable.add_contacts_create_troop);
        createGroupAI.setOnClickListener(new CreateGroupClickListener(this));
        
    }

}
