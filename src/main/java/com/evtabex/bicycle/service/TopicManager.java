/*
 * Connects the app's local workout database to a server reached through Smack IQ packets. When the
 * session reports itself offline, many read and upload paths send the same packet through an HTTP
 * fallback instead. Each request is a TopicIQ carrying an op name and parameters, and a
 * PacketCollector filtered on the packet id picks up its reply. Fetched topics, workouts,
 * trackpoints and POIs get a sync state and fresh timestamps and are written to localStore.
 * Uploads move records through states 1, 2 and, on some failure paths, 3. Many member and
 * moderation calls refuse to run offline by throwing NetworkUnavailableException.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.RemoteException;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.protocol.order.DataIQ;
import com.evtabex.bicycle.protocol.topic.PoiExtension;
import com.evtabex.bicycle.protocol.topic.TopicIQ;
import com.evtabex.bicycle.protocol.topic.TrackpointsExtension;
import com.evtabex.bicycle.protocol.topic.WorkoutExtension;
import com.evtabex.bicycle.service.aidl.TopicManagerStub;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.MapUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Most public methods block the calling thread until a reply or a timeout. The wait is 30, 40 or
 * 45 seconds where a number is written, and Smack's default reply timeout elsewhere.
 * NetworkUnavailableException escapes methods that declare no throws clause, so it must be an
 * unchecked exception.
 */
public final class TopicManager extends TopicManagerStub {
   /**
    * Each constructor call overwrites this, so getInstance returns the most recently built
    * manager.
    */
   public static TopicManager instance;
   private final BicycleService bicycleService;
   /**
    * isOnline() picks between the live XMPP connection and the HttpUtil fallback. Several mutating
    * calls instead throw NetworkUnavailableException when it reports offline. Some calls use
    * connection without checking it at all.
    */
   private final Session connectionHolder;
   private String userJid = "";
   private String userName = "";
   /**
    * The pool has 5 core threads and at most 128, and idle threads beyond the core end after one
    * second. A ThreadPoolExecutor adds non-core threads only when the queue refuses a task, and a
    * PriorityBlockingQueue never refuses one, so at most 5 threads run. That queue orders waiting
    * tasks by natural ordering, so any task that has to wait must be Comparable. saveOnlinePoi is
    * the caller that submits work here.
    */
   private final Executor executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new PriorityBlockingQueue());
   /**
    * The constructor creates this store with the service as its context. Every cache read and
    * sync-state write in this class goes through it.
    */
   private WorkoutDatabase localStore = null;
   private boolean pendingSync = false;
   private boolean cacheOnly = false;
   /**
    * getWorkoutGroup fills this list and then returns it while it is non-empty. resetGroupCache
    * clears it.
    */
   private List cachedGroupWorkouts = new ArrayList();

   /**
    * Registers itself in the static instance before returning, so getInstance can find it as soon
    * as construction finishes.
    */
   public TopicManager(BicycleService service, Session connectionManager) {
      this.bicycleService = service;
      this.connectionHolder = connectionManager;
      this.localStore = new WorkoutDatabase(service);
      instance = this;
   }

   /**
    * When no manager exists yet and a BicycleService is running, it asks the service to create
    * one. It then returns whatever instance holds, which is null if no service exists.
    */
   public static TopicManager getInstance() {
      if(instance == null && BicycleService.getInstance() != null) {
         BicycleService.getInstance().initTopicManager();
      }

      return instance;
   }

   // modes 0 and 2 read the local store first, mode 1 always asks the server
   private List queryTopics(String op, int listType, int offset, int mode, Map params) {
      List topics = Collections.EMPTY_LIST;
      if(mode == 0 || mode == 2) {
         topics = this.localStore.queryLocalTopics(listType, offset, params);
         // A non-empty local page ends the method right here. Only an empty local result falls
         // through to the server, so stored rows are served even if the server has newer data.
         if(topics.size() != 0) {
            Iterator iterator = topics.iterator();

            while(iterator.hasNext()) {
               Topic topic = (Topic)iterator.next();
               // Stored POIs are attached only when params carries a pois key. getNearbyTopics
               // adds that key for types 2 and 3.
               if(params.containsKey("pois")) {
                  topic.pointsOfInterest = this.localStore.queryPois(topic.getCreateTime());
               }

               // Both coordinates must be strictly above zero for a distance to be computed. A
               // topic at 0 or with a negative latitude or longitude keeps the distance value it
               // was stored with.
               if(topic.getLatitude() > 0.0D && topic.getLongitude() > 0.0D) {
                  topic.distance = distanceFromCurrent(topic.getLatitude(), topic.getLongitude());
               }

               // An inactive topic whose workouts still hold stored trackpoints is moved to state
               // 0. The change goes both onto the object and into the store through setTopicFlag.
               if(!topic.isActive() && this.hasPoisInTopic(topic.getCreateTime())) {
                  topic.state = 0;
                  this.localStore.setTopicFlag(topic.getCreateTime(), 0);
               }
            }

            return topics;
         }

         try {
            topics = this.sendTopicQuery(op, offset, listType, params);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(mode == 1) {
         // The store records this forced query before the network call. It is therefore recorded
         // even if the request that follows fails.
         this.localStore.markQuery(listType, params);
         topics = this.sendTopicQuery(op, offset, listType, params);
      }

      return topics;
   }

   /**
    * Returns the empty list when there is no reply, an error reply, or a reply without topics.
    * Only a non-empty page is stamped, stored and returned.
    */
   private List sendTopicQuery(String op, int offset, int listType, Map params) {
      TopicIQ iq = new TopicIQ();
      iq.setType(IQ.Type.GET);
      iq.setOp(op);
      // The caller's nearby_user op is sent as nearby_topic. The local op variable keeps its old
      // value, so the lat/lon check below still matches nearby_user.
      if(op.equals("nearby_user")) {
         iq.setOp("nearby_topic");
      }

      iq.setParam("offset", Integer.valueOf(offset));
      // When params has a sort key, coordinates are added only for sort 0, and the nearby-op
      // branch is skipped. For example, nearby_topic with sort 1 goes out without lat or lon. The
      // sort value must be an Integer or the cast throws ClassCastException.
      if(params != null && params.containsKey("sort")) {
         if(((Integer)params.get("sort")).intValue() == 0 && LocationService.getInstance() != null) {
            // The statement-only getInstance calls throw their result away. The location itself
            // comes from the static getBestLocation.
            LocationService.getInstance();
            if(LocationService.getBestLocation() != null) {
               LocationService.getInstance();
               Location location = LocationService.getBestLocation();
               iq.setParam("lat", Double.valueOf(location.getLatitude()));
               iq.setParam("lon", Double.valueOf(location.getLongitude()));
            }
         }
      } else if((op.equals("nearby_topic") || op.equals("nearby_user") || op.equals("nearby_user2")) && LocationService.getInstance() != null) {
         LocationService.getInstance();
         if(LocationService.getBestLocation() != null) {
            LocationService.getInstance();
            Location location = LocationService.getBestLocation();
            iq.setParam("lat", Double.valueOf(location.getLatitude()));
            iq.setParam("lon", Double.valueOf(location.getLongitude()));
         }
      }

      // Caller params are applied after offset and lat/lon. A duplicate key such as offset or lat
      // is therefore set a second time with the caller's value. The sort key is also forwarded to
      // the server here.
      if(params != null) {
         Iterator keys = params.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            iq.setParam(key, params.get(key));
         }
      }

      IQ reply;
      // Offline, the packet goes through HttpUtil.sendPacket and the result is cast to TopicIQ.
      // Online, the reply arrives on the XMPP connection.
      if(!this.connectionHolder.isOnline()) {
         reply = (TopicIQ)HttpUtil.sendPacket(iq);
      } else {
         // The collector is registered before sending so that a fast reply matching this packet id
         // is not missed. It waits up to 45000 ms.
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
         Session.send(this.connectionHolder.connection, iq);
         // nextResult returns null on timeout, which leads to the empty list below. cancel
         // detaches the collector from the connection after a result or a timeout.
         reply = (IQ)collector.nextResult(45000L);
         collector.cancel();
      }

      List topics;
      if(reply != null) {
         // An error reply is not thrown; it falls through to the empty list like a missing reply.
         if(reply.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + reply.getError();
         } else if(((TopicIQ)reply).getTopics().size() > 0) {
            topics = ((TopicIQ)reply).getTopics();
            Iterator iterator = topics.iterator();

            while(iterator.hasNext()) {
               Topic topic = (Topic)iterator.next();
               String owner = topic.username;
               if(AppSettings.getUsername().toLowerCase().equals(owner)) {
                  topic.setStage(0);
               }

               // Every returned topic leaves this loop with listType as its stage. That is 3 for
               // mytopic, 2 for nearby and group queries, 1 for nearby users, 0 for
               // getNearbyTopicsAll and 6 for nearby_user2.
               topic.setStage(listType);
               // A topic whose workouts still have stored trackpoints gets state 0 and modifyTime
               // 0. Any other topic gets state 2 with modifyTime equal to createTime. In both
               // cases the createTime field is replaced with the current clock.
               if(this.hasPoisInTopic(topic.getCreateTime())) {
                  topic.state = 0;
                  topic.createTime = System.currentTimeMillis();
                  topic.modifyTime = 0L;
               } else {
                  topic.state = 2;
                  topic.createTime = System.currentTimeMillis();
                  topic.modifyTime = topic.createTime;
               }

               // Topics without an address keep the workoutTotal they arrived with.
               if(topic.address != null) {
                  topic.workoutTotal = DateTextUtils.computeAge(topic.address);
               }

               // Center coordinates take priority over the topic's own point, and each pair counts
               // only when both values are above zero. If neither pair qualifies, distance stays
               // as received.
               if(topic.centerLatitude > 0.0D && topic.centerLongitude > 0.0D) {
                  topic.distance = distanceFromCurrent(topic.centerLatitude, topic.centerLongitude);
               } else if(topic.getLatitude() > 0.0D && topic.getLongitude() > 0.0D) {
                  topic.distance = distanceFromCurrent(topic.getLatitude(), topic.getLongitude());
               }

               // The nickname replaces username only after the owner comparison above, so that
               // comparison used the account name from the reply.
               if(topic.getValue("nickname") != null) {
                  topic.username = topic.getValue("nickname");
               }

               // Child POIs and media are stored per topic before saveTopics writes the whole page
               // in one call.
               if(topic.pointsOfInterest.size() > 0) {
                  this.localStore.savePois(topic.pointsOfInterest);
               }

               if(topic.medias.size() > 0) {
                  this.localStore.saveMedias(topic.medias);
               }
            }

            this.localStore.saveTopics(topics);
            return topics;
         }
      }

      topics = Collections.EMPTY_LIST;
      return topics;
   }

   /**
    * Sends all of a topic's POIs in one SET poi request, over the live connection only. It returns
    * false on no reply, an error reply or any exception, including a send failure when not
    * connected. On success each POI is stamped state 2 and updated in the store. Any of its stored
    * media that needsUpload is handed to MediaManager for compression and upload.
    */
   private boolean uploadPois(long topicId, List pois) {
      boolean failed = false;

      boolean uploaded;
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("poi");
         request.setParam("topicID", Long.valueOf(topicId));
         PoiExtension extension = new PoiExtension(pois);
         request.addExtension(extension);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         this.connectionHolder.connection.sendPacket(request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            return failed;
         }

         if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return failed;
         }

         // This loop runs only after the server has accepted the batch. An exception partway
         // through returns false, although earlier POIs are already marked state 2 locally.
         Iterator poiIterator = pois.iterator();

         while(poiIterator.hasNext()) {
            PointOfInterest poi = (PointOfInterest)poiIterator.next();
            poi.state = 2;
            poi.createTime = System.currentTimeMillis();
            poi.modifyTime = poi.createTime;
            this.localStore.updatePoi(poi);
            Iterator mediaIterator = this.localStore.queryMediaByOwner(poi.getPoiId()).iterator();

            while(mediaIterator.hasNext()) {
               Media media = (Media)mediaIterator.next();
               if(media.needsUpload()) {
                  MediaManager.getInstance().compressAndUploadMedia(media);
               }
            }
         }

         uploaded = true;
      } catch (Exception e) {
         return failed;
      }

      return uploaded;
   }

   /**
    * A value of -1 in any filter argument leaves that key out. For example, getMyTopics(0, 1, -1,
    * 2, -1) records the query, sends mytopic with offset 0 and goalType 2 only, and stores results
    * with stage 3.
    */
   public final List getMyTopics(int offset, int mode, int type, int goalType, int affiliation) {
      HashMap params = new HashMap();
      if(type != -1) {
         params.put("type", Integer.valueOf(type));
      }

      if(goalType != -1) {
         params.put("goalType", Integer.valueOf(goalType));
      }

      if(affiliation != -1) {
         params.put("affiliation", Integer.valueOf(affiliation));
      }

      return this.queryTopics("mytopic", 3, offset, mode, params);
   }

   /**
    * The caller's filter map is changed in place. A missing type becomes 2, and types 2 and 3 also
    * get pois set to "1". That key makes queryTopics attach stored POIs and is forwarded to the
    * server as a parameter. type must be an Integer or the cast below throws.
    */
   public final List getNearbyTopics(int offset, int mode, Map filter) {
      Map params = filter;
      if(filter == null) {
         params = new HashMap();
      }

      if(!params.containsKey("type")) {
         params.put("type", Integer.valueOf(2));
      }

      int type = ((Integer)params.get("type")).intValue();
      if(type == 3 || type == 2) {
         String withPois = "1";
         params.put("pois", withPois);
      }

      return this.queryTopics("nearby_topic", 2, offset, mode, params);
   }

   /**
    * A server-only lookup: nothing is read from or written to the store. A missing reply or an
    * error reply raises RemoteException. A reply without the workout extension yields the empty
    * list.
    */
   public final List getWorkoutsByObjectId(long objectId) throws RemoteException {
      TopicIQ iq = new TopicIQ();
      iq.setType(IQ.Type.GET);
      iq.setOp("get_workout_by_object_id");
      iq.setParam("objectId", Long.valueOf(objectId));
      IQ reply;
      if(!this.connectionHolder.isOnline()) {
         reply = (TopicIQ)HttpUtil.sendPacket(iq);
      } else {
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
         Session.send(this.connectionHolder.connection, iq);
         reply = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
      }

      if(reply == null) {
         throw new RemoteException();
      } else if(reply.getType() == IQ.Type.ERROR) {
         String error = "Response Error from the server. Error:" + reply.getError();
         throw new RemoteException();
      } else {
         WorkoutExtension extension = (WorkoutExtension)reply.getExtension("workout", "http://jabber.org/protocol/topic/workout");
         return extension != null?extension.getWorkouts():Collections.EMPTY_LIST;
      }
   }

   /**
    * Puts topicID into the caller's map, modifying it, and runs topic_in_group. Results are
    * stamped and staged with listType 2, the same as nearby topics.
    */
   public final List getTopicsInGroup(long topicId, Map filter, int offset, int mode) {
      Map params = filter;
      if(filter == null) {
         params = new HashMap();
      }

      params.put("topicID", Long.valueOf(topicId));
      return this.queryTopics("topic_in_group", 2, offset, mode, params);
   }

   /**
    * Store first: only an empty local result sends get_workout_by_group, waiting up to 40 seconds.
    * Fetched workouts are marked state 2, appended to the list the store returned and saved. A
    * later call for the same jid and group can then be answered locally. A reply without the
    * extension returns the empty local list.
    */
   public final List getWorkoutsByGroup(String jid, String group) throws RemoteException {
      List workouts = this.localStore.queryWorkoutsByGroup(jid, group);
      if(workouts.size() == 0) {
         TopicIQ iq = new TopicIQ();
         iq.setType(IQ.Type.GET);
         iq.setOp("get_workout_by_group");
         iq.setStringParam("jid", jid);
         iq.setStringParam("group", group);
         IQ reply;
         if(!this.connectionHolder.isOnline()) {
            reply = (TopicIQ)HttpUtil.sendPacket(iq);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
            Session.send(this.connectionHolder.connection, iq);
            reply = (IQ)collector.nextResult(40000L);
            collector.cancel();
         }

         if(reply == null) {
            throw new RemoteException();
         }

         if(reply.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + reply.getError();
            throw new RemoteException();
         }

         WorkoutExtension extension = (WorkoutExtension)reply.getExtension("workout", "http://jabber.org/protocol/topic/workout");
         if(extension != null) {
            Iterator iterator = extension.getWorkouts().iterator();

            while(iterator.hasNext()) {
               Workout workout = (Workout)iterator.next();
               workout.state = 2;
               workouts.add(workout);
            }

            this.localStore.saveWorkouts(workouts);
         }
      }

      return workouts;
   }

   /**
    * Offline, NetworkUnavailableException is thrown before any packet is built. A missing or error
    * reply raises RemoteException. The approver goes out under the key opprover as spelled, the
    * same key approveTopic uses. Nothing is changed locally.
    */
   public final void declineTopic(long topicId, String approver) throws RemoteException {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("decline");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("opprover", approver);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new RemoteException();
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }
      }
   }

   /**
    * Unlike most SET calls here, it sends through connection.sendPacket directly and turns Smack's
    * NotConnectedException into RemoteException. The id list goes out under the key allilationIds
    * as spelled, shared with delAffiliation.
    */
   public final void addAffiliation(long objectId, String type, String affiliationIds) throws RemoteException {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("addAffiliation");
         request.setStringParam("type", type);
         request.setParam("objectID", Long.valueOf(objectId));
         request.setStringParam("allilationIds", affiliationIds);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));

         try {
            this.connectionHolder.connection.sendPacket(request);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            throw new RemoteException();
         }

         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new RemoteException();
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }
      }
   }

   /**
    * Each pass reads a batch from getUnsyncedTrackpoints, sends it as a track SET with up to 30
    * seconds of wait, and marks every point state 2 in the store. With repeat true it loops until
    * the store returns an empty batch, so ending depends on updateTrackpoint taking points out of
    * that query. With repeat false one batch is sent. A missing or error reply throws
    * RemoteException and leaves that batch unsynced.
    */
   public final void uploadTracks(long workoutId, boolean repeat) throws RemoteException {
      while(true) {
         List trackpoints = this.localStore.getUnsyncedTrackpoints(workoutId);
         // An empty batch returns at once, so calling this for a workout with nothing pending
         // sends no packet.
         if(trackpoints.size() <= 0) {
            return;
         }

         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("track");
         request.setParam("workoutId", Long.valueOf(workoutId));
         TrackpointsExtension extension = new TrackpointsExtension(trackpoints);
         request.addExtension(extension);
         IQ response;
         if(!this.connectionHolder.isOnline()) {
            response = (IQ)HttpUtil.sendPacket(request);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
            Session.send(this.connectionHolder.connection, request);
            response = (IQ)collector.nextResult(30000L);
            collector.cancel();
         }

         if(response == null) {
            throw new RemoteException();
         }

         if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }

         Iterator iterator = trackpoints.iterator();

         while(iterator.hasNext()) {
            Trackpoint trackpoint = (Trackpoint)iterator.next();
            trackpoint.state = 2;
            trackpoint.createTime = System.currentTimeMillis();
            trackpoint.modifyTime = trackpoint.createTime;
            this.localStore.updateTrackpoint(trackpoint);
         }

         if(!repeat) {
            break;
         }
      }

   }

   /**
    * Offline, it throws before touching anything. Otherwise it sets level 5, resets the stored
    * topic, picks a stage and writes it, then marks the owner's workouts state 3. For example, a
    * topic that is not cancelled, has not reached its goal, is overdue and is not high level ends
    * at stage 5. Reaching the goal gives stage 4, and cancelled or other cases give stage 3.
    * Exceptions are printed and swallowed, so the store may be left partly updated.
    */
   public final void updateTopicStatus(Topic topic) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         try {
            topic.setLevel(5);
            this.localStore.resetTopic(topic.getCreateTime());
            if(!topic.isCancelled()) {
               if(topic.isGoalReached()) {
                  topic.setStage(4);
               } else if(topic.isOverdue() && !topic.isHighLevel()) {
                  topic.setStage(5);
               } else {
                  topic.setStage(3);
               }
            } else {
               topic.setStage(3);
            }

            this.localStore.updateTopicStage(topic.getCreateTime(), topic.getStage());
            List workouts = this.localStore.queryWorkouts(topic.getCreateTime());
            Iterator iterator = workouts.iterator();

            while(iterator.hasNext()) {
               Workout workout = (Workout)iterator.next();
               // Only workouts whose username equals the topic owner's are changed. A null workout
               // username throws inside the try, and that ends the loop early.
               if(workout.username.equals(topic.username)) {
                  workout.state = 3;
                  this.localStore.updateWorkout(workout);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void saveTrackpoint(Trackpoint trackpoint) {
      this.localStore.insertTrackpoint(trackpoint);
   }

   /**
    * A null workout does nothing. Before sending, the workout is stored in state 1 with modifyTime
    * 0. An accepted reply moves it to state 2, and any failure moves it to state 3. A failed track
    * upload counts as a failure, and the workout request is then never sent.
    */
   public final void saveWorkout(Workout workout, boolean withTracks) {
      if(workout != null) {
         try {
            if(withTracks) {
               // withTracks is also passed as repeat, so every pending trackpoint batch is sent
               // before the workout itself.
               this.uploadTracks(workout.workoutId, withTracks);
            }

            TopicIQ request = new TopicIQ();
            request.setType(IQ.Type.SET);
            request.setOp("workout");
            String shareFlag;
            // shareFlag is "1" when the auto-popup share setting is on and "0" otherwise.
            if(AppSettings.isAutoPopupShare()) {
               shareFlag = "1";
            } else {
               shareFlag = "0";
            }

            request.setStringParam("shareFlag", shareFlag);
            WorkoutExtension extension = new WorkoutExtension();
            extension.addWorkout(workout);
            request.addExtension(extension);
            workout.state = 1;
            workout.createTime = System.currentTimeMillis();
            workout.modifyTime = 0L;
            // The state 1 write happens before the network call, so an interrupted upload leaves
            // that mark in the store.
            this.localStore.updateWorkout(workout);
            IQ response;
            if(!this.connectionHolder.isOnline()) {
               response = (IQ)HttpUtil.sendPacket(request);
            } else {
               PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
               this.connectionHolder.connection.sendPacket(request);
               response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
               collector.cancel();
            }

            if(response == null) {
               throw new RemoteException();
            }

            if(response.getType() == IQ.Type.ERROR) {
               String error = "Response Error from the server. Error:" + response.getError();
               throw new RemoteException();
            }

            workout.state = 2;
            workout.createTime = System.currentTimeMillis();
            workout.modifyTime = workout.createTime;
            this.localStore.updateWorkout(workout);
         } catch (Exception e) {
            // Every exception in the try lands here, including RemoteException from a missing or
            // error reply. The workout is stored in state 3 with both timestamps set to now.
            workout.state = 3;
            workout.createTime = System.currentTimeMillis();
            workout.modifyTime = workout.createTime;
            this.localStore.updateWorkout(workout);
         }
      }

   }

   /**
    * Clears the stored workouts of that group and the in-memory group list together. The next
    * getWorkoutGroup call then asks the server again.
    */
   public final void resetGroupCache(String group) {
      this.localStore.deleteWorkoutsByGroup(group);
      this.cachedGroupWorkouts.clear();
   }

   public final void setCacheOnly(boolean cacheOnly) {
      this.cacheOnly = cacheOnly;
   }

   /**
    * Throws NetworkUnavailableException offline. Otherwise it returns false for no reply or an
    * error reply and true for an accepted one. Exceptions from Session.send are not caught here.
    */
   public final boolean likeTopic(long topicId, int type) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("like");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setParam("type", Integer.valueOf(type));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            return false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Does not check isOnline before using the connection. Every failure, including a thrown
    * exception, becomes false. reason is added only when it is non-null.
    */
   public final boolean flagPoi(long poiId, int flag, String reason) {
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("poi_flag");
         request.setParam("id", Long.valueOf(poiId));
         request.setParam("flag", Integer.valueOf(flag));
         if(reason != null) {
            request.setStringParam("reason", reason);
         }

         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         this.connectionHolder.connection.sendPacket(request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            return false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return false;
         } else {
            return true;
         }
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Queues a PoiTask and returns true at once. The result only says the task was submitted, not
    * that any upload finished.
    */
   public final boolean saveOnlinePoi(PointOfInterest poi) {
      this.executor.execute(new PoiTask(this, poi));
      return true;
   }

   /**
    * Each entry in values is sent as a string parameter and also stored on the workout, which is
    * written locally before the request. The local edit therefore stays even if the server rejects
    * it or never replies. The workout id goes out as topicID with type 1. Values must be Strings,
    * or the cast throws and the method returns false.
    */
   public final boolean updateWorkoutDescription(Workout workout, Map values) {
      boolean failed = false;

      boolean updated;
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("update_description");
         request.setParam("topicID", Long.valueOf(workout.workoutId));
         request.setParam("type", Integer.valueOf(1));
         Iterator keys = values.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            request.setStringParam(key, (String)values.get(key));
            workout.putValue(key, (String)values.get(key));
         }

         this.localStore.updateWorkout(workout);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         this.connectionHolder.connection.sendPacket(request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            return false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return false;
         } else {
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         updated = failed;
      }

      return updated;
   }

   /**
    * Applies the same default type as getNearbyTopics but never adds the pois flag, and results
    * are staged with listType 0.
    */
   public final List getNearbyTopicsAll(int offset, int mode, Map filter) {
      Map params = filter;
      if(filter == null) {
         params = new HashMap();
      }

      if(!params.containsKey("type")) {
         params.put("type", Integer.valueOf(2));
      }

      return this.queryTopics("nearby_topic", 0, offset, mode, params);
   }

   /**
    * Store first. The server is asked only when the store has none and the session is online, so
    * offline the local list is returned, possibly empty. Fetched workouts are returned without
    * being saved. A reply without the extension keeps the empty local list.
    */
   public final List getWorkoutsByTopic(long topicId) throws RemoteException {
      List workouts = this.localStore.queryWorkouts(topicId);
      if(workouts.size() <= 0 && this.connectionHolder.isOnline()) {
         TopicIQ iq = new TopicIQ();
         iq.setType(IQ.Type.GET);
         iq.setOp("workout");
         iq.setParam("topicID", Long.valueOf(topicId));
         IQ reply;
         if(!this.connectionHolder.isOnline()) {
            reply = (TopicIQ)HttpUtil.sendPacket(iq);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
            Session.send(this.connectionHolder.connection, iq);
            reply = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
         }

         if(reply == null) {
            throw new RemoteException();
         }

         if(reply.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + reply.getError();
            throw new RemoteException();
         }

         WorkoutExtension extension = (WorkoutExtension)reply.getExtension("workout", "http://jabber.org/protocol/topic/workout");
         if(extension != null) {
            workouts = extension.getWorkouts();
         }
      }

      return workouts;
   }

   /**
    * Offline returns the empty list without a request. Online, it waits up to 40 seconds and
    * stamps each received point state 2. It inserts the points into the store as an array and
    * returns the same list. A missing or error reply raises RemoteException.
    */
   public final List getTracks(long workoutId, int offset) throws RemoteException {
      List trackpoints;
      if(!this.connectionHolder.isOnline()) {
         trackpoints = Collections.EMPTY_LIST;
      } else {
         TopicIQ iq = new TopicIQ();
         iq.setType(IQ.Type.GET);
         iq.setOp("track");
         iq.setParam("workoutId", Long.valueOf(workoutId));
         iq.setParam("offset", Integer.valueOf(offset));
         IQ reply;
         if(!this.connectionHolder.isOnline()) {
            reply = (TopicIQ)HttpUtil.sendPacket(iq);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
            Session.send(this.connectionHolder.connection, iq);
            reply = (IQ)collector.nextResult(40000L);
            collector.cancel();
         }

         if(reply == null) {
            throw new RemoteException();
         }

         if(reply.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + reply.getError();
            throw new RemoteException();
         }

         TrackpointsExtension extension = (TrackpointsExtension)reply.getExtension("tracks", "http://jabber.org/protocol/topic/tracks");
         if(extension != null) {
            List received = extension.getTrackpoints();
            Iterator iterator = received.iterator();

            while(iterator.hasNext()) {
               Trackpoint trackpoint = (Trackpoint)iterator.next();
               trackpoint.state = 2;
               trackpoint.createTime = System.currentTimeMillis();
               trackpoint.modifyTime = trackpoint.createTime;
            }

            trackpoints = received;
            this.localStore.insertTrackpoints((Trackpoint[])received.toArray(new Trackpoint[0]));
         } else {
            trackpoints = Collections.EMPTY_LIST;
         }
      }

      return trackpoints;
   }

   /**
    * Answers from cachedGroupWorkouts while it is non-empty. Otherwise one request is sent,
    * waiting up to 40 seconds. Only a non-error reply with items replaces the cache, so an empty
    * answer leads to a new request on every call. Exceptions are printed and the current cache,
    * possibly empty, is returned.
    */
   public final List getWorkoutGroup(String jid) {
      if(this.cachedGroupWorkouts.size() == 0) {
         TopicIQ request;
         try {
            request = new TopicIQ();
            request.setType(IQ.Type.GET);
            request.setOp("get_workout_group");
            request.setStringParam("jid", jid);
            IQ response;
            if(!this.connectionHolder.isOnline()) {
               // This op's reply is read through DataIQ.getItems, so the HTTP result is cast to
               // DataIQ, not TopicIQ.
               response = (DataIQ)HttpUtil.sendPacket(request);
            } else {
               PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
               this.connectionHolder.connection.sendPacket(request);
               response = (IQ)collector.nextResult(40000L);
               collector.cancel();
            }

            if(response != null) {
               if(response.getType() == IQ.Type.ERROR) {
                  String error = "Response Error from the server. Error:" + request.getError();
               } else if(((DataIQ)response).getItems().size() > 0) {
                  this.cachedGroupWorkouts = (List)((DataIQ)response).getItems();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return this.cachedGroupWorkouts;
   }

   /**
    * Follows the same flow as declineTopic with op approve. Offline throws
    * NetworkUnavailableException, a missing or error reply throws RemoteException, and nothing is
    * stored.
    */
   public final void approveTopic(long topicId, String approver) throws RemoteException {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("approve");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("opprover", approver);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new RemoteException();
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }
      }
   }

   /**
    * Same flow as addAffiliation with op delAffiliation, including the conversion of
    * NotConnectedException into RemoteException.
    */
   public final void delAffiliation(long objectId, String type, String affiliationIds) throws RemoteException {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("delAffiliation");
         request.setStringParam("type", type);
         request.setParam("objectID", Long.valueOf(objectId));
         request.setStringParam("allilationIds", affiliationIds);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));

         try {
            this.connectionHolder.connection.sendPacket(request);
         } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            throw new RemoteException();
         }

         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new RemoteException();
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }
      }
   }

   public final void updateLocalPoi(PointOfInterest poi) {
      this.localStore.updatePoi(poi);
   }

   /**
    * Writes through saveTopic, the same call the detail fetch uses, not updateTopic.
    */
   public final void updateLocalTopic(Topic topic) {
      this.localStore.saveTopic(topic);
   }

   public final boolean isCacheOnly() {
      return this.cacheOnly;
   }

   public final List getLocalTopics() {
      return this.localStore.getAllTopics();
   }

   /**
    * Unlike getNearbyUsers it neither replaces a null map nor sets type. sendTopicQuery adds
    * lat/lon for nearby_user2 when no sort key is present, and results are staged with listType 6.
    */
   public final List getNearbyUsersV2(int offset, int mode, Map params) {
      return this.queryTopics("nearby_user2", 6, offset, mode, params);
   }

   /**
    * Maps each reply item, a map of strings, to a Contact. avatarId goes to setNickname, nickname
    * to setName, sex is parsed into flags and mood goes to setStatus. A sex value that is not an
    * integer string makes parseInt throw, and the whole page then becomes the empty list. Members
    * are not stored.
    */
   public final List getTopicMembers(long topicId, int offset) {
      List members;
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.GET);
         request.setOp("member");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setParam("offset", Integer.valueOf(offset));
         IQ response;
         if(!this.connectionHolder.isOnline()) {
            response = (DataIQ)HttpUtil.sendPacket(request);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
            this.connectionHolder.connection.sendPacket(request);
            response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
         }

         if(response != null) {
            if(response.getType() == IQ.Type.ERROR) {
               String error = "Response Error from the server. Error:" + request.getError();
            } else if(((DataIQ)response).getItems().size() > 0) {
               members = new ArrayList();
               Iterator iterator = ((DataIQ)response).getItems().iterator();

               while(iterator.hasNext()) {
                  Map item = (Map)iterator.next();
                  Contact contact = new Contact();
                  contact.jid = (String)item.get("jid");
                  contact.setNickname((String)item.get("avatarId"));
                  contact.setName((String)item.get("nickname"));
                  contact.flags = Integer.parseInt((String)item.get("sex"));
                  contact.setStatus((String)item.get("mood"));
                  members.add(contact);
               }

               return members;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      members = Collections.EMPTY_LIST;
      return members;
   }

   /**
    * Every failure is reported as NetworkUnavailableException, including no reply and error
    * replies, whose message carries the server error. Nothing is stored.
    */
   public final void inviteMember(long topicId, String jid) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("invite");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("jid", jid);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * No isOnline check. A missing reply, an error reply or any exception all return false.
    */
   public final boolean thankPoi(long poiId) {
      boolean thanked = false;
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("poi_thanks");
         request.setParam("id", Long.valueOf(poiId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         this.connectionHolder.connection.sendPacket(request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            thanked = false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            thanked = false;
         } else {
            thanked = true;
         }
      } catch (Exception e) {
      }

      return thanked;
   }

   /**
    * A POI with id 0 gets the current time in milliseconds as its id before sending, and that id
    * stays on the object even if the upload fails. The POI goes out alone in a one-element
    * PoiExtension with no topicID parameter.
    */
   public final boolean uploadPoi(PointOfInterest poi) {
      boolean uploaded = false;
      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("poi");
         if(poi.getPoiId() == 0L) {
            poi.poiId = System.currentTimeMillis();
         }

         ArrayList pois = new ArrayList();
         pois.add(poi);
         PoiExtension extension = new PoiExtension(pois);
         request.addExtension(extension);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         this.connectionHolder.connection.sendPacket(request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            uploaded = false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            uploaded = false;
         } else {
            // After an accepted reply the POI is stamped state 2 in memory only. Unlike
            // uploadPois, nothing here writes the POI to the store.
            poi.state = 2;
            poi.createTime = System.currentTimeMillis();
            poi.modifyTime = poi.createTime;
            if(poi.mediaList != null && poi.mediaList.size() > 0) {
               Iterator iterator = poi.mediaList.iterator();

               while(iterator.hasNext()) {
                  // Media with id 0 get a time-based id, and each media receives the POI id
                  // through setSize before it is uploaded.
                  Media media = (Media)iterator.next();
                  if(media.getId() == 0L) {
                     media.setId(System.currentTimeMillis());
                  }

                  media.setSize(poi.poiId);
                  if(media.needsUpload()) {
                     MediaManager.getInstance().compressAndUploadMedia(media);
                  }
               }
            }

            if(poi.coverUri != null) {
               // The cover is looked up by URI and passed to uploadMedia, not
               // compressAndUploadMedia. Its id is always replaced with the current time.
               Media media = MediaManager.queryMedia(this.bicycleService, poi.coverUri);
               media.setId(System.currentTimeMillis());
               media.setSize(poi.poiId);
               MediaManager.getInstance().uploadMedia(media);
            }

            uploaded = true;
         }
      } catch (Exception e) {
      }

      return uploaded;
   }

   /**
    * A null topic returns false. Only the signed-in user's own topic, and only when not in state
    * 2, is sent with op save together with its stored POIs. For every topic, the stored POIs then
    * go through uploadPois and unsynced workouts are re-saved with tracks. Pending tracks are
    * pushed and stored feeds are sent. Returns true unless an exception escapes those later steps.
    */
   public final boolean syncTopic(Topic topic) {
      boolean synced;
      if(topic == null) {
         synced = false;
      } else {
         try {
            // Session.instance.userInfo must exist and topic.username must be non-null. Otherwise
            // the exception skips every later step and the method returns false.
            if(topic.username.equals(Session.instance.userInfo.getUsername()) && topic.state != 2) {
               try {
                  TopicIQ request = new TopicIQ();
                  request.setType(IQ.Type.SET);
                  request.setOp("save");
                  topic.pointsOfInterest = this.localStore.queryPois(topic.getCreateTime());
                  if(topic.pointsOfInterest != null && topic.pointsOfInterest.size() > 0) {
                     String poiCount = "poi数量：" + topic.pointsOfInterest.size();
                     PoiExtension extension = new PoiExtension(topic.pointsOfInterest);
                     request.addExtension(extension);
                  }

                  request.fillFromTopic(topic);
                  // The topic is stored in state 1 before the request, so a failed send leaves a
                  // record of the attempt.
                  topic.state = 1;
                  topic.createTime = System.currentTimeMillis();
                  topic.modifyTime = 0L;
                  this.localStore.updateTopic(topic);
                  IQ response;
                  if(!this.connectionHolder.isOnline()) {
                     response = (IQ)HttpUtil.sendPacket(request);
                  } else {
                     PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
                     this.connectionHolder.connection.sendPacket(request);
                     response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
                     collector.cancel();
                  }

                  // A null or error reply raises no exception, so the topic stays in state 1. Only
                  // an exception moves it to state 3.
                  if(response != null) {
                     if(response.getType() != IQ.Type.ERROR) {
                        topic.state = 2;
                        topic.createTime = System.currentTimeMillis();
                        topic.modifyTime = topic.createTime;
                        this.localStore.updateTopic(topic);
                        Iterator poiIterator = topic.pointsOfInterest.iterator();

                        while(poiIterator.hasNext()) {
                           PointOfInterest poi = (PointOfInterest)poiIterator.next();
                           poi.state = 2;
                           poi.createTime = System.currentTimeMillis();
                           poi.modifyTime = poi.createTime;
                           this.localStore.updatePoi(poi);
                           Iterator poiMediaIterator = this.localStore.queryMediaByOwner(poi.getPoiId()).iterator();

                           while(poiMediaIterator.hasNext()) {
                              Media media = (Media)poiMediaIterator.next();
                              if(media.needsUpload()) {
                                 MediaManager.getInstance().compressAndUploadMedia(media);
                              }
                           }
                        }

                        // Media stored under the topic's own createTime are uploaded after the
                        // media of its POIs.
                        Iterator topicMediaIterator = this.localStore.queryMediaByOwner(topic.getCreateTime()).iterator();

                        while(topicMediaIterator.hasNext()) {
                           Media media = (Media)topicMediaIterator.next();
                           if(media.needsUpload()) {
                              MediaManager.getInstance().compressAndUploadMedia(media);
                           }
                        }
                     } else {
                        String error = "Response Error from the server. Error:" + response.getError();
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  topic.state = 3;
                  topic.createTime = System.currentTimeMillis();
                  topic.modifyTime = topic.createTime;
                  this.localStore.updateTopic(topic);
               }
            }

            // POIs are uploaded here whether or not the save above ran or succeeded, and the
            // uploadPois result is ignored.
            List pois = this.localStore.queryPois(topic.getCreateTime());
            if(pois != null && pois.size() > 0) {
               String poiCount = "poi数量：" + topic.pointsOfInterest.size();
               this.uploadPois(topic.getCreateTime(), pois);
            }

            Iterator workoutIterator = this.localStore.queryWorkouts(topic.getCreateTime()).iterator();

            while(workoutIterator.hasNext()) {
               Workout workout = (Workout)workoutIterator.next();
               // Workouts not in state 2 are re-read by id and uploaded with their tracks.
               // uploadTracks then runs for every workout, including synced ones, and sends
               // nothing when none are pending. A RemoteException from it skips the remaining
               // workouts and feeds and makes the method return false.
               if(workout.state != 2) {
                  long workoutId = workout.workoutId;
                  Workout storedWorkout = this.localStore.queryWorkout(workoutId);
                  if(storedWorkout != null) {
                     this.saveWorkout(storedWorkout, true);
                  }
               }

               this.uploadTracks(workout.workoutId, true);
            }

            Iterator feedIterator = this.localStore.queryFeedsByTopic(topic.getCreateTime()).iterator();

            while(feedIterator.hasNext()) {
               Feed feed = (Feed)feedIterator.next();
               FeedManager.getInstance().sendFeed(feed);
            }

            return true;
         } catch (Exception e) {
            e.printStackTrace();
            synced = false;
         }
      }

      return synced;
   }

   public final List getLocalWorkouts() {
      return this.localStore.getAllWorkouts();
   }

   /**
    * Forces type 0 into the caller's map, replacing any given type. It sends op nearby_user, which
    * sendTopicQuery renames to nearby_topic while still adding lat/lon. Results are staged with
    * listType 1.
    */
   public final List getNearbyUsers(int offset, int mode, Map filter) {
      Map params = filter;
      if(filter == null) {
         params = new HashMap();
      }

      params.put("type", Integer.valueOf(0));
      return this.queryTopics("nearby_user", 1, offset, mode, params);
   }

   /**
    * Any failure returns the empty list, including no reply or an error reply thrown as
    * RemoteException and caught here. Otherwise the reply's entries list is returned as is. The id
    * goes out under topicId, not the topicID key most requests here use.
    */
   public final List getTopicRanks(long topicId, int offset) {
      List ranks = Collections.emptyList();

      try {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.GET);
         request.setOp("topic_ranks");
         request.setParam("topicId", Long.valueOf(topicId));
         request.setParam("offset", Integer.valueOf(offset));
         IQ response;
         if(!this.connectionHolder.isOnline()) {
            response = (TopicIQ)HttpUtil.sendPacket(request);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
            this.connectionHolder.connection.sendPacket(request);
            response = (IQ)collector.nextResult(40000L);
            collector.cancel();
         }

         if(response == null) {
            throw new RemoteException();
         }

         if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }

         ranks = ((TopicIQ)response).entries;
      } catch (Exception e) {
      }

      return ranks;
   }

   /**
    * No isOnline check before using the live connection. A missing or error reply raises
    * RemoteException, and nothing local changes.
    */
   public final void publishTopic(long topicId) throws RemoteException {
      TopicIQ request = new TopicIQ();
      request.setType(IQ.Type.SET);
      request.setOp("publish");
      request.setParam("topicID", Long.valueOf(topicId));
      PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
      Session.send(this.connectionHolder.connection, request);
      IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
      collector.cancel();
      if(response == null) {
         throw new RemoteException();
      } else if(response.getType() == IQ.Type.ERROR) {
         String error = "Response Error from the server. Error:" + response.getError();
         throw new RemoteException();
      }
   }

   /**
    * Sends op invite_accept with the inviter. Every failure is reported as
    * NetworkUnavailableException, and nothing is stored.
    */
   public final void acceptInvite(long topicId, String inviter) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("invite_accept");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("inviter", inviter);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * Same as publishTopic but sends through sendPacket directly, turning NotConnectedException
    * into RemoteException.
    */
   public final void unpublishTopic(long topicId) throws RemoteException {
      TopicIQ request = new TopicIQ();
      request.setType(IQ.Type.SET);
      request.setOp("unpublish");
      request.setParam("topicID", Long.valueOf(topicId));
      PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));

      try {
         this.connectionHolder.connection.sendPacket(request);
      } catch (SmackException.NotConnectedException e) {
         e.printStackTrace();
         throw new RemoteException();
      }

      IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
      collector.cancel();
      if(response == null) {
         throw new RemoteException();
      } else if(response.getType() == IQ.Type.ERROR) {
         String error = "Response Error from the server. Error:" + response.getError();
         throw new RemoteException();
      }
   }

   /**
    * Sends op invite_refused with the inviter, with the same failure handling as acceptInvite.
    */
   public final void refuseInvite(long topicId, String inviter) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("invite_refused");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("inviter", inviter);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * members is passed as one string parameter exactly as given. Failures surface as
    * NetworkUnavailableException.
    */
   public final void addMember(long topicId, String members) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("addMember");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("members", members);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * Same result rules as likeTopic but with op dislike and no type parameter.
    */
   public final boolean dislikeTopic(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("dislike");
         request.setParam("topicID", Long.valueOf(topicId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            return false;
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * The local topic is deleted only after the server accepts. Any failure throws and leaves the
    * stored topic in place.
    */
   public final void deleteTopic(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("del");
         request.setParam("topicID", Long.valueOf(topicId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         } else {
            this.localStore.deleteTopic(topicId);
         }
      }
   }

   /**
    * Same shape as addMember with op delMember. Nothing is removed locally.
    */
   public final void deleteMember(long topicId, String members) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("delMember");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("members", members);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * Online, it sends a detail request with no type set, so Smack's default IQ type applies, and
    * waits up to 40 seconds. The first topic of an accepted reply is marked state 2 and stored
    * with its POIs and media. An accepted reply with no topics falls back to the store and may
    * return null. A missing or error reply throws RemoteException. Offline, the same store lookup
    * runs directly.
    */
   public final Topic getTopicDetail(long topicId) throws RemoteException {
      Topic topic;
      if(this.connectionHolder.isOnline()) {
         TopicIQ request = new TopicIQ();
         request.setOp("detail");
         request.setParam("topicID", Long.valueOf(topicId));
         IQ response;
         if(!this.connectionHolder.isOnline()) {
            response = (TopicIQ)HttpUtil.sendPacket(request);
         } else {
            PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
            Session.send(this.connectionHolder.connection, request);
            response = (IQ)collector.nextResult(40000L);
            collector.cancel();
         }

         if(response != null) {
            if(response.getType() != IQ.Type.ERROR) {
               if(((TopicIQ)response).getTopics().size() > 0) {
                  topic = (Topic)((TopicIQ)response).getTopics().get(0);
                  topic.state = 2;
                  this.localStore.saveTopic(topic);
                  if(topic.pointsOfInterest.size() > 0) {
                     this.localStore.savePois(topic.pointsOfInterest);
                  }

                  if(topic.medias.size() > 0) {
                     this.localStore.saveMedias(topic.medias);
                  }

                  return topic;
               }

               String loading = "从本地加载主题详细数据.id:" + topicId;
               // The store fallback fills workouts, POIs and media from separate queries keyed by
               // the same topic id.
               topic = this.localStore.queryTopicById(topicId);
               if(topic != null) {
                  topic.workouts = this.localStore.queryWorkouts(topicId);
                  String workoutCount = "workout记录数:" + topic.workouts.size();
                  topic.pointsOfInterest = this.localStore.queryPois(topicId);
                  String poiCount = "POI 记录数:" + topic.pointsOfInterest.size();
                  topic.medias = this.localStore.queryMediaByOwner(topicId);
                  String mediaCount = "media 记录数:" + topic.medias.size();
                  String loaded = "从本地加载主题详细数据完成.id:" + topicId;
                  return topic;
               }

               String missing = "本地无该主题详细数据.id:" + topicId;
               return topic;
            }

            String error = "Response Error from the server. Error:" + response.getError();
         }

         throw new RemoteException();
      } else {
         String loading = "从本地加载主题详细数据.id:" + topicId;
         topic = this.localStore.queryTopicById(topicId);
         if(topic != null) {
            topic.workouts = this.localStore.queryWorkouts(topicId);
            String workoutCount = "workout记录数:" + topic.workouts.size();
            topic.pointsOfInterest = this.localStore.queryPois(topicId);
            String poiCount = "POI 记录数:" + topic.pointsOfInterest.size();
            topic.medias = this.localStore.queryMediaByOwner(topicId);
            String mediaCount = "media 记录数:" + topic.medias.size();
            String loaded = "从本地加载主题详细数据完成.id:" + topicId;
         }

         return topic;
      }
   }

   /**
    * No isOnline check. It returns true only for a non-error reply, and no cover id is stored
    * locally.
    */
   public final boolean setTopicCover(long topicId, String coverId) {
      TopicIQ request = new TopicIQ();
      request.setType(IQ.Type.SET);
      request.setOp("cover");
      request.setParam("topicID", Long.valueOf(topicId));
      request.setStringParam("coverId", coverId);
      PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
      Session.send(this.connectionHolder.connection, request);
      IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
      collector.cancel();
      if(response != null) {
         if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns 0 when no location is known, and that result looks the same as standing on the point.
    * The provider name given to the target Location is only a label. The unit is whatever
    * GeoDistance.distanceBetween returns.
    */
   private static double distanceFromCurrent(double latitude, double longitude) {
      LocationService.getInstance();
      Location current = LocationService.getBestLocation();
      double distance;
      if(current == null) {
         distance = 0.0D;
      } else {
         Location target = new Location("track.java");
         target.setLatitude(latitude);
         target.setLongitude(longitude);
         distance = GeoDistance.distanceBetween(current, target);
      }

      return distance;
   }

   // true when a workout of the topic still has trackpoints in the local store
   public final boolean hasPoisInTopic(long topicId) {
      // Stops at the first workout with a stored trackpoint. A topic with no stored workouts
      // yields false.
      Iterator iterator = this.localStore.queryWorkouts(topicId).iterator();

      while(iterator.hasNext()) {
         Workout workout = (Workout)iterator.next();
         if(this.localStore.countTrackpoints(workout.workoutId) > 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * reason is sent as null. Offline throws NetworkUnavailableException, and a missing or error
    * reply throws RemoteException.
    */
   public final void joinTopic(long topicId) throws RemoteException {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("join");
         request.setParam("topicID", Long.valueOf(topicId));
         request.setStringParam("reason", null);
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new RemoteException();
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new RemoteException();
         }
      }
   }

   /**
    * Offline throws before any lookup. queryCachedTopic is tried first and queryTopicById is the
    * fallback. When both return null, syncTopic gets null and returns false.
    */
   public final boolean syncTopicById(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         Topic cached = this.localStore.queryCachedTopic(topicId);
         Topic topic = cached;
         if(cached == null) {
            topic = this.localStore.queryTopicById(topicId);
         }

         return this.syncTopic(topic);
      }
   }

   /**
    * An unsynced local workout is returned from the store. A missing avatar id is filled from the
    * signed-in user (UserInfo.nickname holds it), and a missing path from its trackpoints. A synced or absent
    * one is fetched from the server. Failures are printed and the local copy, possibly null, is
    * returned.
    */
   public final Workout getWorkoutDetail(long workoutId) {
      Workout workout = this.localStore.queryWorkout(workoutId);

      try {
         if(workout != null && workout.state != 2) {
            if(workout.avatarId == null) {
               workout.avatarId = BicycleApplication.getInstance().getUserInfo().getNickname();
            }

            if(workout.getPaths() == null) {
               // Only trackpoints of type 4 feed the path string, and the result is set on the
               // object without being written back to the store.
               workout.setPaths(MapUrls.trackPathString(this.localStore.getTrackpointsByType(workout.workoutId, 4)));
            }
         } else {
            TopicIQ iq = new TopicIQ();
            iq.setType(IQ.Type.GET);
            iq.setOp("workout_detail");
            iq.setParam("workoutId", Long.valueOf(workoutId));
            IQ reply;
            if(!this.connectionHolder.isOnline()) {
               reply = (TopicIQ)HttpUtil.sendPacket(iq);
            } else {
               PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
               this.connectionHolder.connection.sendPacket(iq);
               reply = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
               collector.cancel();
            }

            if(reply == null) {
               throw new RemoteException();
            }

            if(reply.getType() == IQ.Type.ERROR) {
               String error = "Response Error from the server. Error:" + reply.getError();
               throw new RemoteException();
            }

            WorkoutExtension extension = (WorkoutExtension)reply.getExtension("workout", "http://jabber.org/protocol/topic/workout");
            if(extension != null) {
               // Only the first workout in the extension replaces the local copy, and the fetched
               // workout is not stored. An accepted reply without the extension returns the local
               // copy.
               workout = extension.getFirstWorkout();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return workout;
   }

   /**
    * Sends op observe. Every failure is reported as NetworkUnavailableException, and nothing
    * changes locally.
    */
   public final void observeTopic(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("observe");
         request.setParam("topicID", Long.valueOf(topicId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * Mirror of observeTopic with op unobserve.
    */
   public final void unobserveTopic(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("unobserve");
         request.setParam("topicID", Long.valueOf(topicId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * Sends op exitTopic, with failures reported the same way as observeTopic. Stored topic data is
    * kept.
    */
   public final void exitTopic(long topicId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("exitTopic");
         request.setParam("topicID", Long.valueOf(topicId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         }
      }
   }

   /**
    * The stored workout is deleted only after an accepted reply, passing null as the second
    * argument. Any failure leaves it in the store.
    */
   public final void deleteWorkout(long workoutId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("del_workout");
         request.setParam("workoutId", Long.valueOf(workoutId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         } else {
            this.localStore.deleteWorkout(workoutId, (String)null);
         }
      }
   }

   /**
    * The stored POI is removed only after the server accepts the del_poi request. On failure it
    * stays in the store.
    */
   public final void deletePoi(long poiId) {
      if(!this.connectionHolder.isOnline()) {
         throw new NetworkUnavailableException("网终不可用");
      } else {
         TopicIQ request = new TopicIQ();
         request.setType(IQ.Type.SET);
         request.setOp("del_poi");
         request.setParam("poiId", Long.valueOf(poiId));
         PacketCollector collector = this.connectionHolder.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
         Session.send(this.connectionHolder.connection, request);
         IQ response = (IQ)collector.nextResult((long)SmackConfiguration.getDefaultPacketReplyTimeout());
         collector.cancel();
         if(response == null) {
            throw new NetworkUnavailableException("No response from the server.");
         } else if(response.getType() == IQ.Type.ERROR) {
            String error = "Response Error from the server. Error:" + response.getError();
            throw new NetworkUnavailableException("Response Error from the server. Error:" + response.getError());
         } else {
            this.localStore.deletePoi(poiId);
         }
      }
   }
}
