/*
 * Builds the apps screen. onCreateView inflates app_main_view, looks up each AppItem entry by id,
 * and gives it a title, an icon and a click listener that holds this fragment; some entries are
 * then set GONE. Each listener uses the fragment to reach its host activity and to start the next
 * screen, so the fragment is the only state they share. onViewReady runs last to set the title bar
 * text.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.AppItem;

public class AppMainFragment extends BaseNetFragment
{
    /**
     * The service callbacks do nothing, because no entry on this screen reads service state; the
     * screen is built entirely from the layout.
     */
    @Override
    protected final void onServiceReady()
    {
    }

    @Override
    protected final void onServiceUnbound()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means layout params on the root of app_main_view are not
        // resolved against the container. The returned view is attached afterwards.
        View root = inflater.inflate(R.layout.app_main_view, null);

        //初始化新动态
        AppItem feedItem = (AppItem)root.findViewById(R.id.app_feed_item);
        // Each findViewById result is cast to AppItem and used with no null check. Every id looked
        // up here must therefore exist in app_main_view, or the first setter call throws.
        feedItem.setTitle("新动态");
        feedItem.setIcon(R.drawable.add_contacts_public_account);
        // Each listener gets this fragment rather than a context, and calls getActivity on it only
        // when the item is clicked.
        feedItem.setOnClickListener(new FeedClickListener(this));

        //初始化积分商城
        AppItem jifenItem = (AppItem)root.findViewById(R.id.app_shop_item);
        jifenItem.setTitle("积分商城");
        jifenItem.setIcon(R.drawable.add_contacts_public_account);
        jifenItem.setOnClickListener(new JifenShopClickListener(this));

        //初始化基金计划
        AppItem fundItem = (AppItem)root.findViewById(R.id.app_jj_item);
        fundItem.setTitle("基金计划");
        fundItem.setIcon(R.drawable.add_contacts_public_account);
        fundItem.setOnClickListener(new AppMainFundClickListener(this));
        
        //初始化挑战
        AppItem actItem2 = (AppItem)root.findViewById(R.id.app_act_challenge_item);
        actItem2.setTitle("挑战");
        actItem2.setIcon(R.drawable.add_contacts_public_account);
        actItem2.setOnClickListener(new ChallengeClickListener(this));

        //初始化活动
        AppItem actItem = (AppItem)root.findViewById(R.id.app_act_topic_item);
        actItem.setTitle("活动");
        actItem.setIcon(R.drawable.add_contacts_public_account);
        actItem.setOnClickListener(new ActivityPlanClickListener(this));

        //初始化位置攻略
        AppItem locItem = (AppItem)root.findViewById(R.id.app_loc_topic_item);
        // The entry is hidden before it is configured, yet its title, icon and listener are still
        // set. Showing it again only needs the visibility changed.
        locItem.setVisibility(View.GONE);
        locItem.setTitle("位置攻略");
        locItem.setIcon(R.drawable.add_contacts_public_account);
        locItem.setOnClickListener(new LocationStrategyClickListener(this));

        //初始化线路
        AppItem routeItem = (AppItem)root.findViewById(R.id.app_route_topic_item);
        routeItem.setTitle("线路");
        routeItem.setIcon(R.drawable.add_contacts_public_account);
        routeItem.setOnClickListener(new RouteClickListener(this));

        //初始化游记
        AppItem travelItem = (AppItem)root.findViewById(R.id.app_travle_topic_item);
        travelItem.setTitle("游记");
        // This entry and the next two are also set GONE, so five of the fifteen entries start
        // hidden.
        travelItem.setVisibility(View.GONE);
        travelItem.setIcon(R.drawable.add_contacts_public_account);
        travelItem.setOnClickListener(new TravelNoteClickListener(this));

        //初始化照片
        AppItem photoItem = (AppItem)root.findViewById(R.id.app_album_topic_item);
        photoItem.setTitle("照片");
        photoItem.setVisibility(View.GONE);
        photoItem.setIcon(R.drawable.add_contacts_public_account);
        photoItem.setOnClickListener(new AlbumClickListener(this));

        //初始化美食
        AppItem snackItem = (AppItem)root.findViewById(R.id.app_snack_topic_item);
        snackItem.setTitle("美食");
        snackItem.setVisibility(View.GONE);
        snackItem.setIcon(R.drawable.add_contacts_public_account);
        snackItem.setOnClickListener(new SnackClickListener(this));

        //初始化住宿
        AppItem hotelItem = (AppItem)root.findViewById(R.id.app_hotel_topic_item);
        hotelItem.setTitle("住宿");
        hotelItem.setVisibility(View.GONE);
        hotelItem.setIcon(R.drawable.add_contacts_public_account);
        hotelItem.setOnClickListener(new HotelClickListener(this));
        
        //初始化二手装备
        AppItem fleaMarketItem = (AppItem)root.findViewById(R.id.app_flea_market_item);
        fleaMarketItem.setTitle("二手装备");
        fleaMarketItem.setIcon(R.drawable.add_contacts_public_account);
        fleaMarketItem.setOnClickListener(new FleaMarketClickListener(this));

        //初始化好友查找栏
        AppItem findItem = (AppItem)root.findViewById(R.id.add_find_friend_item);
        findItem.setTitle("查找添加好友");
        // Only the find-friend and nearby-people entries get their own icons; every other entry
        // uses add_contacts_public_account.
        findItem.setIcon(R.drawable.addcontacts_look_for_friend);
        findItem.setOnClickListener(new AddFriendClickListener(this));

        //初始化附近的人
        AppItem nearbyFriendItem = (AppItem)root.findViewById(R.id.nearby_friend_item);
        nearbyFriendItem.setTitle("附近的人");
        nearbyFriendItem.setIcon(R.drawable.add_contacts_look_for_similarity);
        nearbyFriendItem.setOnClickListener(new NearbyUserClickListener(this));

        //初始化附近的圈子
        AppItem nearbyGroupItem = (AppItem)root.findViewById(R.id.nearby_group_item);
        nearbyGroupItem.setTitle("附近的圈子");
        nearbyGroupItem.setIcon(R.drawable.add_contacts_public_account);
        nearbyGroupItem.setOnClickListener(new NearbyGroupClickListener(this));
        
        // Sets the title on the freshly inflated root before it is returned, so the title is in
        // place the first time the view is shown.
        onViewReady(root);
        return root;
    }
    
    @Override
    protected final void onViewReady(View view){
      // Expects a TextView with id TitleText inside the given view. The cast or setText fails if
      // the layout lacks it.
      TextView titleText = (TextView)view.findViewById(R.id.TitleText);
      titleText.setText("应用");
    }
}
