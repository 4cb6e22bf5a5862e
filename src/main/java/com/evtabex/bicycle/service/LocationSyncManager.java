/*
 * Keeps a list of member locations for each operation key and refreshes them from LocationService.
 * subscribe queues a one-shot callback and requests members with the forwarder as callback.
 * onEvent appends the user's own last position and hands the list to syncMembers. syncMembers
 * merges it into the stored list, notifies each registered listener, then fires and drops the
 * one-shot callbacks for that key. The constructor starts a Timer running LocationSyncTask every
 * 30 seconds, and stop cancels it.
 */
package com.evtabex.bicycle.service;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.JidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理位置同步等定时任务
 */
public final class LocationSyncManager {
	/**
	 * Set by the constructor, so the most recently built manager is the one returned.
	 */
	private static LocationSyncManager instance=null;
	private WorkoutService service;
	/**
	 * 按类型保存的成员位置列表
	 */
	private Map lists=new HashMap();	
	Map params=new HashMap();	
	private List listeners=new ArrayList();		
	private Timer syncTimer;
	/**
	 * Operation key to callbacks that get only the next member update for that key.
	 */
	private Map pendingListeners=new HashMap();
	EventListener callback=new EventForwarder(this);
	/**
	 * 完成定位同步的初始化工作
	 * @param service
	 */
	public LocationSyncManager(WorkoutService service){
		this.service=service;
		instance=this;
		startTimer();
	}

	public static LocationSyncManager getInstance() {
		// The constructor assigns instance itself, so the result needs no storing here.
		if(instance==null)
			new LocationSyncManager(WorkoutService.getInstance());
		return instance;
	}
	
	/**
	 * 替换成员列表
	 * @param op
	 * @param newMembers 成员列表
	 */
	private void syncMembers(String op,List newMembers){
		// An empty reply clears the stored list outright, except for the jids key.
		if(!op.equals("jids") && newMembers.size()==0)
			getLocations(op).clear();
		// For keys other than jids, stored members absent from the reply, or held by AppSettings
		// as nearby locations, are collected and then removed; the jids list is only added to or
		// updated.
		if(!op.equals("jids")){
			List toRemove=new ArrayList();//要删除的旧成员列表
			List members=this.getLocations(op);
			for(GeoLocation l : (List<GeoLocation>)members){//收集要删除的成员
				//新成员列表不包含，或是我的好友
				if(!newMembers.contains(l) || AppSettings.containsNearbyLocation(l)){
					toRemove.add(l);
				}
			}
			for(GeoLocation l : (List<GeoLocation>)toRemove){//删除已有成员
				members.remove(l);
			}
		}
		
		for(GeoLocation l : (List<GeoLocation>)newMembers){//添加/更新成员
			this.upsertLocation(op, l);
			GeoLocation newFriend=AppSettings.findNearbyLocation(l.getAddress());
			if(newFriend!=null){
				newFriend.latitude=l.latitude;
				newFriend.longitude=l.longitude;
			}
		}
		
		EndoEvent event=new EndoEvent(200000,this.getLocations(op));
		event.extra=op;
		//注册进来监听器可接收成员列表
		Iterator itor=listeners.iterator();
		while(itor.hasNext()){
			((EventListener)itor.next()).onEvent(event);
		}
		//一次性监听器统一处理并删除
		if(pendingListeners.containsKey(op)){
			itor=((List)pendingListeners.get(op)).iterator();
			while(itor.hasNext()){
				((EventListener)itor.next()).onEvent(event);
			}
			this.pendingListeners.remove(op);
		}
	}

	/**
	 * Builds the request attributes, always adding op and, for jids, a comma-joined id list such
	 * as a,b,c, then sends them to LocationService.
	 */
	void requestMembers(String op,Map attrs){
		if(attrs==null)
			attrs=new HashMap();
		attrs.put("op", op);
		if(op.equals("jids")){
			// With no stored jids members there is nothing to ask about, so no request is sent.
			if(this.getLocations(op).size()<=0)
				return;
			String[] addrs=this.getUserIds(op);
			StringBuffer nums=new StringBuffer();

			for(String addr : addrs){
				if(nums.length()>0)
					nums.append(",");
				nums.append(addr);
			}
			attrs.put("jids", nums.toString());
			String log="开始加载成员位置信息:"+nums.toString();
		}
		LocationService lservice=LocationService.getInstance();
		lservice.requestPois(attrs, callback);
	}
	
	/**
	 * Finds the stored entry with the same address and copies position, heading, avatar, name and
	 * kind onto it in place, or appends newLoc when none matches, so references already handed out
	 * see the update.
	 */
	private void upsertLocation(String op,GeoLocation newLoc){
		boolean existed=false;
		List geos=getLocations(op);
		for(GeoLocation l : (List<GeoLocation>)getLocations(op)){
			if(l.getAddress().equals(newLoc.getAddress())){
				String log="更新现有成员位置信息. "+l.getAddress();
				l.latitude=newLoc.latitude;
				l.longitude=newLoc.longitude;
				l.setHeading(newLoc.getHeading());
				l.avatarId=newLoc.avatarId;
				l.username=newLoc.username;
				l.setKind(newLoc.getKind());
				existed=true;
				break;
			}
		}
		if(!existed){//新成员
			String log="新增成员："+newLoc.username+" 当前成员数:"+geos.size();
			geos.add(newLoc);
		}
		GeoLocation friend=this.findLocation(op, newLoc.getAddress());
		if(newLoc.title==null){
			friend.getLatitude();
		}
	}
		
	/**
	 * Creates the timer only when none exists; the first sync runs at once, then every 30000 ms.
	 * Returns false only if an exception other than IllegalArgumentException escapes.
	 */
	private boolean startTimer() {
		try{
			try{
				if(syncTimer==null){
					syncTimer=new Timer();
					syncTimer.schedule(new LocationSyncTask(this), 0, 30000L);
				}
			}catch(IllegalArgumentException e){
				e.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * 取得指定成员的位置信息
	 * @param op 当前成员列表类型
	 * @param username 用户名，或JID
	 * @return 匹配的成员位置记录
	 */
	public final GeoLocation findLocation(String op,String username){
		// Accepts a plain username or a JID, reduced by JidUtils before it is compared with each
		// address; returns null when nothing matches.
		String fixId=JidUtils.parseJidUsername(username);
		for(GeoLocation l : (List<GeoLocation>)getLocations(op)){
			if(l.getAddress().equals(fixId)){
				return l;
			}
		}
		return null;
	}
	
	/**
	 * 读取指定类型的成员位置信息列表
	 * @param op 成员列表类型
	 * @return 成员列表
	 */
	public final List getLocations(String op){
		List list;
		if(lists.containsKey(op)){
			list=((List)lists.get(op));
		}else{
			// A missing key gets a new CopyOnWriteArrayList stored for later calls, so callers
			// never get null and can iterate while the list changes.
			list=new CopyOnWriteArrayList();
			lists.put(op, list);
		}
		
		return list;
	}

	public final void onEvent(EndoEvent event) {
		try{
			String log="处理事件. eventId:"+event.getEventId();
			// Only member updates with id 200000 are handled, and the sync key is read from the
			// request map in extra.
			if(event.getEventId()==200000){
				List newMembers=(List)event.data;
				String sizeLog="更新成员位置. size:"+newMembers.size();
				
				//构造自己的位置信息
				LocationService s=LocationService.getInstance();
				if(LocationService.getLastLocation()!=null){
					GeoLocation myLoc=new GeoLocation();
					UserInfo info=BicycleApplication.getInstance().getUserInfo();
					myLoc.setAddress(info.getDefaultAvatar());
					myLoc.latitude=LocationService.getLastLocation().getLatitude();
					myLoc.longitude=LocationService.getLastLocation().getLongitude();
					myLoc.setHeading(LocationService.getLastLocation().getSpeed());
					myLoc.avatarId=info.nickname;
					myLoc.username=info.getAvatar();
					myLoc.setKind(info.gender);
					newMembers.add(myLoc);
				}
				if(event.extra!=null){
					Map params=(Map)event.extra;
					syncMembers((String)params.get("op"), newMembers);
				}
			}
		}
		catch(Exception e){
			StatService.reportException(service, e);
		}
	}

	public final void updateLocation(String op,GeoLocation l){
		this.upsertLocation(op,l);
	}
	
	/**
	 * listeners is one list for all keys, so the callback stops receiving updates for every op.
	 */
	public final void removeListener(String op,EventListener l){
		listeners.remove(l);
		params.remove(op);
	}
	public final void subscribe(String operation,Map params,EventListener callback) {
		long freq=0;
		if(freq<=0 || operation.equals("none")){//立即请求
			if(!pendingListeners.containsKey(operation))
				pendingListeners.put(operation, new ArrayList());
			((List)pendingListeners.get(operation)).add(callback);
			this.requestMembers(operation,params);
		}
		else{
			Map attrs=this.getParams(operation);
			if(params!=null)
				attrs.putAll(params);
			this.registerListener(operation,params,callback);
		}
	}

	/**
	 * 取得定时请求参数
	 * @param op
	 */
	public final Map getParams(String op){
		if(this.params.containsKey(op))
			return (Map)this.params.get(op);
		Map p=new HashMap();
		p.put("op", op);
		this.params.put(op, p);
		return p;
	}
	/**
	 * Clearing instance makes the next getInstance build a new manager with a new timer.
	 */
	public final void stop() {
		if(syncTimer!=null){
			syncTimer.cancel();
			syncTimer.purge();
			syncTimer=null;
		}
		instance=null;
	}
	public final void addMember(String op,String username){
		String id=JidUtils.parseJidUsername(username);

		//添加一个占位标志
		boolean existed=false;
		List members=getLocations(op);
		for(int i=0;i<members.size();++i)
			if(((GeoLocation)members.get(i)).getAddress().equals(id)){
				existed=true;
				break;
			}
		if(!existed){
			GeoLocation newLoc=new GeoLocation();
			newLoc.setAddress(id);
			newLoc.latitude=0;
			newLoc.longitude=0;
			newLoc.username=id;
			members.add(newLoc);
		}
	}
	public final void registerListener(String op,Map params,EventListener callback){
		// An already registered callback is skipped along with its params; the timer is restarted
		// if stop had cleared it.
		if(!listeners.contains(callback)){
			listeners.add(callback);
			this.getParams(op);
			if(params!=null)
				this.getParams(op).putAll(params);
		}
		startTimer();
	}
	/**
	 * 删除一个成员
	 * @param op
	 * @param username
	 */
	public final void removeMember(String op,String username){
		GeoLocation l=this.findLocation(op, username);
		if(l!=null)
			this.getLocations(op).remove(l);
	}
	
	/**
	 * 取得当前用户ID列表，用于取位置
	 * @return 用户号码列表
	 */
	public final String[] getUserIds(String op){
		List addrs=new ArrayList();
		for(GeoLocation l : (List<GeoLocation>)this.getLocations(op)){
			addrs.add(l.getAddress());
		}
		return (String[])addrs.toArray(new String[0]);
	}
	
}
