package com.evtabex.bicycle.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.MainTest;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store's rules as the workout service, chat and topic manager rely on them. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDatabaseTest {

    private Context context;
    private WorkoutDatabase db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        db = new WorkoutDatabase(context);
    }

    @After
    public void close() {
        db.close();
    }

    private static Trackpoint point(long workoutId, long time, int instruction) {
        Trackpoint t = new Trackpoint();
        t.workoutId = workoutId;
        t.time = time;
        t.instruction = instruction;
        t.latitude = 39.9;
        t.longitude = 116.4;
        return t;
    }

    @Test
    public void recordedRideComesBackWithItsTrackAndUnfinishedRidesAreFound() {
        Workout w = new Workout(1000L);
        w.resultDistance = 1000L;
        w.totalDistance = 3.5F;
        w.elapsedTime = 600L;
        w.workoutType = 1;
        db.updateWorkout(w);
        db.insertTrackpoints(new Trackpoint[] {point(1000L, 1L, 4), point(1000L, 2L, 4), point(1000L, 3L, 7)});

        Workout read = db.queryWorkout(1000L);
        assertEquals(3.5F, read.totalDistance, 0.001F);
        assertEquals(1000L, read.resultDistance);
        TrackPointCursor track = db.getTrackPoints(1000L);
        assertEquals(2, track.getCount());
        track.close();
        assertEquals(1, db.getTrackpointsByType(1000L, 7).size());
        assertEquals(3, db.countTrackpoints(1000L));

        WorkoutCursor unfinished = db.getUnfinishedWorkouts();
        assertEquals(1, unfinished.getCount());
        unfinished.close();
        w.workoutType = 3;
        db.updateWorkout(w);
        unfinished = db.getUnfinishedWorkouts();
        assertEquals(0, unfinished.getCount());
        unfinished.close();
    }

    @Test
    public void purgeDropsOnlyLocalRidesWithoutDistance() {
        Workout empty = new Workout(1L);
        empty.totalDistance = 0.01F;
        Workout ride = new Workout(2L);
        ride.totalDistance = 12F;
        db.updateWorkout(empty);
        db.updateWorkout(ride);
        db.insertTrackpoint(point(1L, 1L, 4));

        db.purgeInvalidWorkouts();

        assertNull(db.queryWorkout(1L));
        assertNotNull(db.queryWorkout(2L));
        assertEquals(0, db.countTrackpoints(1L));
    }

    @Test
    public void chatMessagesCountAsUnreadUntilTheChatIsOpened() {
        Contact contact = new Contact("bob@example.org");
        db.saveContact(contact);
        Message m = new Message("me@example.org", (byte) 0);
        m.from = "bob@example.org/phone";
        m.packetId = "p1";
        m.body = "你好";
        m.status = 1;
        db.saveMessage(m);
        db.updateLastMessage("bob@example.org", "你好");

        assertEquals(1, db.getUnreadCount("bob@example.org"));
        assertEquals("你好", db.getLastMessage("bob@example.org").body);
        assertEquals(1, db.getRecentChats().size());
        assertEquals("你好", ((Contact) db.getRecentChats().get(0)).getStatus());

        assertEquals(1, db.markMessagesRead("bob@example.org"));
        assertEquals(0, db.getUnreadCount());
        assertFalse(db.markMessageRead("p1"));
    }

    @Test
    public void topicSavedByTopicManagerIsReadBackByItsList() throws Exception {
        MainTest.loggedIn();
        Topic topic = new Topic();
        topic.setCreateTime(77L);
        topic.setCountry("Ride to the lake");
        topic.setStage(4);
        TopicManager.getInstance().updateLocalTopic(topic);

        assertEquals("Ride to the lake", db.queryTopicById(77L).getCountry());
        assertEquals(1, db.queryLocalTopics(4, 0, new HashMap()).size());
        assertEquals(0, db.queryLocalTopics(5, 0, new HashMap()).size());
    }
}
