/*
 * Fetches, caches, adds and deletes comments for an object, combining a local WorkoutDatabase
 * cache with server requests sent as CommentsIQ packets. Reads go through fetchComments, which
 * uses XMPP when connected and HTTP otherwise, stamps each returned comment with state 2 and the
 * current time, and saves it locally. Writes require the session to be online and wait up to
 * Smack's default reply timeout; a missing or error reply becomes a RemoteException.
 */
package com.evtabex.bicycle.service;

import android.os.RemoteException;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.challenges.LoadType;
import com.evtabex.bicycle.comments.CommentsIQ;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.aidl.CommentManagerStub;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public final class CommentManager extends CommentManagerStub {

	/**
	 * Set by each constructor call; getInstance hands out this value.
	 */
	public static CommentManager instance = null;
	private WorkoutDatabase commentStore = null;
	private BicycleService context = null;
	private final XMPPConnection connection;
	private Session xmppService;

	public CommentManager(BicycleService context, Session service) {
		this.context = context;
		xmppService = service;
		connection = service.connection;
		commentStore = new WorkoutDatabase(context);
		instance = this;
	}
	
	/**
	 * Asks the running BicycleService to re-create missing managers. May still return null.
	 */
	public static CommentManager getInstance() {
		// initManagers is asked to rebuild the managers only when no instance exists yet and the
		// service is running.
		if (instance == null && BicycleService.getInstance() != null) {
			BicycleService.getInstance().initManagers();
		}
		return instance;
	}

	// Queries the server (over HTTP when the XMPP connection is down) and caches the result.
	private List fetchComments(long commentId, int ownerFaceId, Map params) {
		IQ result = null;
		List<Comment> list = null;
		
		CommentsIQ commentsRequest = new CommentsIQ();
		commentsRequest.setObjectId(commentId);
		commentsRequest.setType(IQ.Type.GET);
		// ownerFaceId is sent as the request offset; loadCommentsByCursor always passes 0.
		commentsRequest.setOffset(ownerFaceId);
		
		// Extra params become request extras; each value must be a String, otherwise the cast
		// throws before any request is sent.
		if (params!=null) {
			for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				commentsRequest.putExtra(key, (String) params.get(key));
			}
		}
		
		try {
			// Without a live XMPP connection the same request goes over HTTP.
			if (!connection.isConnected()) {
				result = (IQ) HttpUtil.sendPacket(commentsRequest);
			} else {
				// The collector is registered before sending so a fast reply with the same packet
				// ID cannot be missed; cancel in finally unregisters it even when sending or
				// waiting throws.
				PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(commentsRequest.getPacketID()));
				try {
					connection.sendPacket(commentsRequest);
					result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
				} finally {
					collector.cancel();
				}
			}
			
			// A null result, which a timeout produces, or an error reply falls through to the
			// empty list.
			if (result != null) {
				if (result.getType() != IQ.Type.ERROR) {
					list = ((CommentsIQ) result).getComments();
					Iterator iter = list.iterator();
					while (iter.hasNext()) {
						Comment comment = (Comment) iter.next();
						// Each fetched comment is stamped with local time rather than a server
						// time, then saved into the cache.
						comment.state = 2;
						comment.createTime = System.currentTimeMillis();
						comment.modifyTime = comment.createTime;
						commentStore.saveComment(comment);
					} 
					return list;
				} else {
					String msg = "Response Error from the server. Error:" + result.getError();
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		list = Collections.emptyList();
		
		return list;
	}
	
	public final long addComment(Comment comment)
            throws RemoteException {
        if(!xmppService.isOnline())
        {
            throw new NetworkUnavailableException( "\u7f51\u7ec8\u4e0d\u53ef\u7528");
        }
        
        CommentsIQ request = new CommentsIQ();
        request.setFromComment(comment);
        request.setOp("add");
        request.setType(IQ.Type.SET);
        org.jivesoftware.smack.PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        org.jivesoftware.smack.packet.IQ iq;
        try {
            Session.send(connection, request);
            iq = (org.jivesoftware.smack.packet.IQ)collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        } finally {
            collector.cancel();
        }
        // null means no reply arrived within the default timeout.
        if(iq == null)
        {
            throw new RemoteException();
        }
        if(iq.getType() == org.jivesoftware.smack.packet.IQ.Type.ERROR)
        {
            String msg = "Response Error from the server. Error:" + iq.getError();
            throw new RemoteException();
        } else
        {
            CommentsIQ reply = (CommentsIQ)iq;
            
            comment.state = 2;
            comment.createTime = System.currentTimeMillis();
            comment.modifyTime = comment.createTime;
            // The reply's object id becomes the comment id and is also the return value; the
            // author fields come from the current session's user info before the local save.
            comment.setCommentId(reply.getObjectId());
            
            comment.avatarId = xmppService.userInfo.getNickname();
            comment.username = xmppService.userInfo.getUsername();
            
            commentStore.saveComment(comment);
            
            return reply.getObjectId();
        }
    }
	
	public final List loadCommentsByMode(long commentId, int ownerFaceId, int mode) {
		List list = new ArrayList();
		
		// Modes 0 and 2 read the cache and fetch only if it is empty and the session is online;
		// mode 2 fails the mode != 2 test and falls through into case 0. Mode 1 drops the cache
		// and refetches only when online; otherwise, and for any other mode, an empty list is
		// returned.
		switch (mode) {
		default:
			if (mode != 2) {
				if (mode == 1 && xmppService.isOnline()) {
					commentStore.clearComments(commentId);
					list = fetchComments(commentId, ownerFaceId, (Map) null);
				}
				break;
			}
		case 0:
			list = commentStore.loadComments(commentId, 0);
			if (list.size() == 0 && xmppService.isOnline()) {
				list = fetchComments(commentId, ownerFaceId, (Map) null);
			}
			break;
		}
		
		return list;
	}
	
	public final List loadCommentsByCursor(long commentId, LoadType loadType, long cursorId) {
		List list = new ArrayList();
		
		// Reload and any cursor of 0 or less clear the cache and fetch from the start; a positive
		// cursor keeps the cache and asks for comments before it for LoadMore or after it
		// otherwise, e.g. LoadMore with cursor 42 sends before=42.
		if (loadType == LoadType.Reload) {
			commentStore.clearComments(commentId);
			list = fetchComments(commentId, 0, (Map) null);
		} else if (cursorId > 0L) {
			Map params = new HashMap<String,String>();
			
			if (loadType == LoadType.LoadMore) {
				params.put("before", String.valueOf(cursorId));
			} else {
				params.put("after", String.valueOf(cursorId));
			}
			
			list = fetchComments(commentId, 0, params);
		} else {
			commentStore.clearComments(commentId);
			list = fetchComments(commentId, 0, (Map) null);
		}
		
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public final void deleteComment(long commentId) throws RemoteException {
		if(!xmppService.isOnline())
        {
            throw new NetworkUnavailableException( "\u7f51\u7ec8\u4e0d\u53ef\u7528");
        }
		
		// The local row is removed before the server is asked, so it stays removed even when the
		// reply is missing or an error.
		commentStore.deleteComment(commentId);
		
		CommentsIQ commentsIQ = new CommentsIQ();
		commentsIQ.setObjectId(commentId);
		commentsIQ.setOp("del");
		commentsIQ.setType(IQ.Type.SET);
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(commentsIQ.getPacketID()));
		IQ iq;
		try {
			Session.send(connection, commentsIQ);
			iq = (org.jivesoftware.smack.packet.IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		} finally {
			collector.cancel();
		}
		
		if (iq == null) {
			throw new RemoteException();
		} else if (iq.getType() == org.jivesoftware.smack.packet.IQ.Type.ERROR) {
			String msg = "Response Error from the server. Error:" + iq.getError();
			throw new RemoteException();
		}
	}
}
