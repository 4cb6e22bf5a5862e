/*
 * Caches social feeds in a local WorkoutDatabase and exchanges them with the server through
 * FeedsIQ packets. Each network call goes over the XMPP connection when it is connected, waiting
 * on a PacketCollector filtered by packet ID; otherwise most calls post the same IQ through
 * HttpUtil. Reads can come from the database, the server or both. Fetched feeds, media and
 * comments are stored with state 2, while feeds written locally start at state 0 and sendFeed
 * moves them through 1 to 2 or 3. Registered remote listeners receive EndoEvent broadcasts, and
 * the constructor sets the static instance that getInstance hands out.
 */
package com.evtabex.bicycle.service;

import android.os.RemoteCallbackList;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.feeds.FeedsIQ;
import com.evtabex.bicycle.service.aidl.EventListener;
import com.evtabex.bicycle.service.aidl.FeedManagerStub;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class FeedManager extends FeedManagerStub {

	/**
	 * Set by the constructor, so the most recently built FeedManager replaces any earlier one.
	 */
	public static FeedManager instance = null;
	private Session session;
	private final XMPPConnection connection;
	private final BicycleService service;
	private WorkoutDatabase feedDatabase = null;
	/**
	 * Package-private, so code elsewhere in this package can read or write it; resetUnreadCount
	 * sets it to 0 and broadcasts the new value.
	 */
	int unreadCount = 0;
	private boolean syncing = false;
	private boolean dirty  = false;
	/**
	 * Holds remote EventListener callbacks, which dispatchEvent walks between beginBroadcast and
	 * finishBroadcast.
	 */
	private final RemoteCallbackList listeners = new RemoteCallbackList();
	public FeedManager(BicycleService service, Session session) {
		this.service = service;
		this.session = session;
		this.connection = session.connection;
		feedDatabase = new WorkoutDatabase(service);
		instance = this;
	}

	public static FeedManager getInstance() {
		// When no instance exists yet, asks the running BicycleService to initialise its managers;
		// null is still returned if the service is not running or no instance gets set.
		if(instance == null && BicycleService.getInstance() != null)
			BicycleService.getInstance().initManagers();
		return instance;
	}
	/**
	 * Queries feeds from the server and stores them in the local database.
	 */
	private List queryFeeds(String feedType, long lastFeedId, String queryJIDs, int count) {
		try {
			FeedsIQ iq = new FeedsIQ();
			// count is sent as the offset, so 0 requests the first page; lastFeedId is only sent
			// when it is positive.
			iq.setOffset(count);
			iq.setType(IQ.Type.GET);
			iq.setOp(feedType);
			if(lastFeedId>0)
				iq.setObjectId(lastFeedId);
			// For myfeed, queryJIDs names whose feeds to fetch, and flag is 1 only when that is
			// the signed-in user's own id; for any other type it is sent as the excludes list.
			if(queryJIDs!=null){
				if(feedType.equals("myfeed")){
					iq.putExtra("jid", queryJIDs);
					iq.putExtra("flag", session.userInfo.getUserId().equals(queryJIDs) ? 1 : 0);
				}else
					iq.setExcludes(queryJIDs);
			}
			IQ response = null;
			// Without a live XMPP connection the same IQ goes over HTTP; any exception from that
			// path ends in the catch below, which returns an empty list.
			if(!connection.isConnected()){
				
				response = (IQ) HttpUtil.sendPacket(iq);
			}else{
				// The collector is created before sending so that a fast reply is not missed, and
				// the finally block cancels it even when sending fails.
				PacketCollector collector = connection.createPacketCollector(
						new PacketIDFilter(iq.getPacketID()));
				try {
					connection.sendPacket(iq);
					// Waits at most 30 seconds, a fixed value, while the other calls use Smack's
					// default reply timeout.
					response = (IQ) collector.nextResult(30000);
				} finally {
					// Cancel the collector.
					collector.cancel();
				}
			}
			// Both a missing reply and an error reply throw here, and the catch at the end turns
			// either into an empty list.
			if (response == null) {
				String errorMessage  = "No response from the server.";
				throw new NetworkUnavailableException(errorMessage);
			}
			if (response.getType() == IQ.Type.ERROR) {
				String errorMessage = "Response Error from the server. Error:" +
				response.getError();
				throw new NetworkUnavailableException(errorMessage);
	
			} else {
				FeedsIQ resultIq = (FeedsIQ) response;
				List feeds = resultIq.getFeeds();
				// A non-empty first page (count 0) clears the cached feeds through
				// clearFeeds(lastFeedId) before the new rows go in; an empty reply leaves the
				// cache untouched.
				if(feeds.size()>0 && count==0)
					feedDatabase.clearFeeds(lastFeedId);
				for(Feed feed : (List<Feed>)feeds){
					// State 2 marks rows that came from the server, the same value sendFeed sets
					// after a successful send.
					feed.state = 2;
					feed.createTime = System.currentTimeMillis();
					feed.modifyTime = feed.createTime;
					feedDatabase.insertFeed(feed);
					if(feed.medias!=null && feed.medias.size()>0){
						for(Media media : (List<Media>)feed.medias){
							media.state = 2;
							media.createTime = System.currentTimeMillis();
							media.modifyTime = media.createTime;
							media.setSize(feed.feedKey);
							feedDatabase.saveMedia(media);
						}
					}
					if(feed.comments!=null && feed.comments.size()>0){
						for(Comment comment : (List<Comment>)feed.comments){
							comment.state = 2;
							comment.createTime = System.currentTimeMillis();
							comment.modifyTime = comment.createTime;
							feedDatabase.saveComment(comment);
						}
					}
				}
				return resultIq.getFeeds();
		}
		} catch (Exception packetError) {
			packetError.printStackTrace();
			return Collections.EMPTY_LIST;
		} 
	}

	/**
	 * dataSource 0 or 2 reads the cache and asks the server only when the cached page is empty; 1
	 * always asks the server; any other value returns an empty list. Example: dataSource 0 with
	 * nothing cached runs queryFeeds, which also fills the cache.
	 */
	public List getFeeds(String feedType, long lastFeedId, String queryJIDs, int count, int dataSource) {
		List list = new ArrayList();
		if(dataSource==0 || dataSource==2){
			list = feedDatabase.loadFeeds(lastFeedId, count);
			if(list.size()==0)
				list = queryFeeds(feedType, lastFeedId, queryJIDs, count);
			else{
				for(Feed feed : (List<Feed>)list){
					feed.medias = feedDatabase.queryMediaByOwner(feed.feedKey);
					// Topic feeds have their comments keyed by the feed timestamp; every other
					// type is keyed by the feed key.
					if(feed.getType().equals("topic"))
						feed.comments = feedDatabase.loadComments(feed.getTimestamp(), 0);
					else
						feed.comments = feedDatabase.loadComments(feed.feedKey, 0);
				}
			}
		}else if(dataSource==1){
			list = queryFeeds(feedType, lastFeedId, queryJIDs, count);
		}
		return list;
	}

	/**
	 * Throws before touching anything when the session is offline. When online, the local row is
	 * deleted before the request is sent, so it stays deleted even if the server replies with an
	 * error or not at all.
	 */
	public void deleteFeed(long feedId) {
		if (!session.isOnline()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		feedDatabase.deleteFeed(feedId);
		
		FeedsIQ iq = new FeedsIQ();
        iq.setType(IQ.Type.SET);
        iq.setOp("del");
        iq.setObjectId(feedId);
        // Create a packet collector to listen for a response.
        PacketCollector collector = connection.createPacketCollector(
                new PacketIDFilter(iq.getPacketID()));

        IQ result;
        try {
            // This call has no HTTP path; the request always goes through Session.send on the XMPP
            // connection.
            Session.send(connection, iq);
            result = (IQ)collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        } finally {
            // Cancel the collector.
            collector.cancel();
        }
        if (result != null && result.getType() == IQ.Type.ERROR) {
            String errorMessage = "Response Error from the server. Error:" +
                                    result.getError();
        }
	}

	/**
	 * Synchronized so that broadcasts never overlap, because RemoteCallbackList needs each
	 * beginBroadcast matched by finishBroadcast before the next one begins.
	 */
	final synchronized void dispatchEvent(EndoEvent event) {
		final int len = listeners.beginBroadcast();
		String message = "下发事件:" + event + " listener count:" + len;
		for (int i = 0; i < len; i++) {
			EventListener listener = (EventListener)listeners.getBroadcastItem(i);
			if (listener != null) {
				// A failure in one listener is caught and printed, so the remaining listeners
				// still receive the event.
				try {
					listener.handleEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		listeners.finishBroadcast();
		message = "事件下发完成:" + event + " listener count:" + len;
	}

	/**
	 * Stores the feed locally only; state 0 and zeroed times mark it as unsent. A key of 0 or
	 * less, for example -1, is replaced by the current time in milliseconds.
	 */
	public void saveFeed(Feed feed) {
		if(feed.feedKey <=0)
			feed.feedKey = System.currentTimeMillis();
		feed.state = 0;
		feed.createTime = 0;
		feed.modifyTime = 0;
		// The author fields come from the session user and overwrite any values already on the
		// feed.
		feed.avatarId = session.userInfo.getNickname();
		feed.username = session.userInfo.getUsername();
		feedDatabase.insertFeed(feed);
	}

	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * Throws when the session is offline. The method returns nothing in every case, so callers
	 * cannot tell an error reply or a missing reply from success.
	 */
	public void payFeed(long feedId) {
		if (!session.isOnline()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		FeedsIQ iq = new FeedsIQ();
        iq.setType(IQ.Type.SET);
        iq.setOp("paise");
        iq.setObjectId(feedId);
        iq.putExtra("v", 1);
        IQ result = null;
		// Exceptions from the HTTP path are not caught here and reach the caller.
		if(!connection.isConnected()){
			
			result = (IQ) HttpUtil.sendPacket(iq);
		}else{
			PacketCollector collector = connection.createPacketCollector(
					new PacketIDFilter(iq.getPacketID()));
	        try {
	        	Session.send(connection, iq);
	        	result = (IQ)collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        } finally {
	        	// Cancel the collector.
	        	collector.cancel();
	        }
		}
        if (result != null && result.getType() == IQ.Type.ERROR) {
            String errorMessage = "Response Error from the server. Error:" +
                                    result.getError();
        }
	}

	/**
	 * State flow: 2 returns true without sending. Otherwise the feed is marked 1 and timed before
	 * the request, then becomes 3 on no reply (the server out of reach included) or an error
	 * reply, or 2 on success. A new feed is inserted before the network check, so an offline call
	 * throws but leaves a state-0 row behind.
	 */
	public boolean sendFeed(Feed feed) throws UnsupportedEncodingException {
		if(feed.state==2)
			return true;
		feed.state = 0;
		feed.createTime = 0;
		feed.modifyTime = 0;
		feed.avatarId = session.userInfo.getNickname();
		feed.username = session.userInfo.getUsername();
		if(feed.feedKey<=0){
			feed.feedKey = System.currentTimeMillis();
			feedDatabase.insertFeed(feed);
		}
		
		if (!ConnectivityUtils.isNetworkAvailable(service)) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		FeedsIQ iq = new FeedsIQ();
        iq.setType(IQ.Type.SET);
        iq.setOp("add");
        iq.putExtra("type", feed.getType());
        iq.putExtra("feedId", feed.getFeedKey());
        // The feed timestamp travels in the excludes field of the packet.
        iq.setExcludes(String.valueOf(feed.getTimestamp()));
        if(feed.getContent()!=null)
        	iq.putExtra("title", feed.getContent());
        if(feed.getTitle()!=null)
        	iq.putExtra("summary", feed.getTitle());
        if(feed.getNotifyJids()!=null)
        	iq.putExtra("notifys", feed.getNotifyJids());
        if(feed.getGroupJids()!=null)
        	iq.putExtra("groups", feed.getGroupJids());
        // Each extension name and value is sent as its own extra. The whole extension XML is also
        // sent base64-encoded from its UTF-8 bytes as extras, and this encoding step is where
        // UnsupportedEncodingException can come from.
        if(feed.extension!=null){
        	if(feed.extension.getNames().size()>0){
        		for(String name:(Collection<String>)feed.extension.getNames()){
        			iq.putExtra(name, feed.extension.getValue(name));
        		}
        		iq.putExtra("extras", StringUtils.encodeBase64(feed.extension.toXML().toString().getBytes("UTF-8")));
        	}
        }
        feed.state = 1;
		feed.createTime = System.currentTimeMillis();
		feed.modifyTime = 0;
		// Persisting state 1 before the request means a send cut off mid-request leaves the row in
		// state 1.
		feedDatabase.updateFeed(feed);
        IQ result = null;
		// Exceptions on the HTTP path are swallowed so the feed falls to state 3 below; exceptions
		// from Session.send on the XMPP path propagate instead.
		if(!connection.isConnected()){
			
			try {
				result = (IQ) HttpUtil.sendPacket(iq);
			} catch (Exception e) { // the server out of reach: no reply
				e.printStackTrace();
			}
		}else{
			PacketCollector collector = connection.createPacketCollector(
					new PacketIDFilter(iq.getPacketID()));
	        try {
	        	Session.send(connection, iq);
	        	result = (IQ)collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        } finally {
	        	// Cancel the collector.
	        	collector.cancel();
	        }
		}
        if (result == null) {
        	feed.state = 3;
    		// A failed send keeps the time of the attempt as its modifyTime.
    		feed.modifyTime = feed.createTime;
    		feedDatabase.updateFeed(feed);
        }else
        if (result.getType() == IQ.Type.ERROR) {
        	feed.state = 3;
    		feed.modifyTime = feed.createTime;
    		feedDatabase.updateFeed(feed);
            String errorMessage = "Response Error from the server. Error:" +
                                    result.getError();

        } else {
        	feed.state = 2;
        	feed.createTime = System.currentTimeMillis();
        	feed.modifyTime = feed.createTime;
			feedDatabase.updateFeed(feed);
			// A successfully sent workout feed also sets status 6 on the workout row, looked up by
			// the feed timestamp.
			if(feed.getType().equals("workout"))
				feedDatabase.updateWorkoutStatus(feed.getTimestamp(), 6);
			return true;
        }
		return false;
	}

	/**
	 * Returns the first feed in the reply. It returns null for an empty reply, no reply, an error
	 * reply or any exception, and never writes to the database.
	 */
	public Feed getFeedById(long feedId) {
		try {
			FeedsIQ iq = new FeedsIQ();
			iq.setType(IQ.Type.GET);
			iq.setOp("feedbyid");
			iq.putExtra("feedId", feedId);
			IQ response = null;
			if(!connection.isConnected()){
				
				response = (IQ) HttpUtil.sendPacket(iq);
			}else{
				PacketCollector collector = connection.createPacketCollector(
						new PacketIDFilter(iq.getPacketID()));
				try {
					connection.sendPacket(iq);
					response = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
				} finally {
					// Cancel the collector.
					collector.cancel();
				}
			}
			if (response == null) {
				throw new NetworkUnavailableException("No response from the server.");
			}
			if (response.getType() == IQ.Type.ERROR) {
				throw new NetworkUnavailableException("Response Error from the server. Error:" +
						response.getError());
	
			} else {
				FeedsIQ resultIq = (FeedsIQ)response;
				if(resultIq.getFeeds().size()>0)
					return (Feed)resultIq.getFeeds().get(0);
			}


		} catch (Exception packetError) {
			packetError.printStackTrace();
		} 
		return null;
	}
	public boolean isSyncing() {
		return syncing;
	}
	public boolean isDirty() {
		return dirty;
	}
	public void clearDirty() {
		dirty = false;
	}
	/**
	 * Broadcasts event code 101 with the reset count of 0 to every registered listener.
	 */
	public void resetUnreadCount() {
		unreadCount = 0;
		dispatchEvent(new EndoEvent(101, unreadCount));
	}

	/**
	 * Every unsent row is stamped with the current application user's avatar, name and jid, whoever
	 * stored it.
	 */
	public List getAllFeeds() {
		List list = feedDatabase.loadAllFeeds();
		for(Feed feed : (List<Feed>)list){
			feed.medias = feedDatabase.queryMediaByOwner(feed.getFeedKey());
			feed.avatarId = BicycleApplication.getInstance().getUserInfo().getNickname();
			feed.username = BicycleApplication.getInstance().getUserInfo().getUsername();
			feed.author = BicycleApplication.getInstance().getUserInfo().getUserId();
		}
		return list;
	}

}
