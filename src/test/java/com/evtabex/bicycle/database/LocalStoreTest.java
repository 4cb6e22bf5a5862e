package com.evtabex.bicycle.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.challenges.Challenge;
import com.evtabex.bicycle.challenges.ChallengeListTab;
import com.evtabex.bicycle.challenges.ChallengeManager;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.metrics.TotalsHolder;
import com.evtabex.bicycle.metrics.WorkoutTotals;
import com.evtabex.bicycle.sensor.SensorDeviceInfo;
import com.evtabex.bicycle.service.Article;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.MainTest;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** The table families written by the app's managers and read back through the cursors the app reads them with. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedListReadsADraftWithItsPhotoAndComment() throws Exception {
        MainTest.loggedIn();
        Feed feed = new Feed();
        feed.setType("feed");
        feed.setContent("Lake loop");
        FeedManager.getInstance().saveFeed(feed);
        Media photo = new Media();
        photo.setSize(feed.getFeedKey());
        photo.setMimeType("image/jpeg");
        photo.setSource("/sdcard/lake.jpg");
        MediaManager.getInstance().saveLocalMedia(photo);
        Comment comment = new Comment();
        comment.setObjectId(feed.getFeedKey());
        comment.setObjectType("feed");
        comment.setContent("Nice ride");
        CommentManager.getInstance().addComment(comment);

        Feed read = (Feed) FeedManager.getInstance().getFeeds("friendfeed", 0, null, 0, 0).get(0);
        assertEquals("Lake loop", read.getContent());
        assertEquals("/sdcard/lake.jpg", ((Media) read.medias.get(0)).getSource());
        assertEquals("Nice ride", ((Comment) read.comments.get(0)).getContent());
        assertEquals(1, new WorkoutDatabase(context).getDraftFeedCount());
    }

    @Test
    public void profileFetchedOnceIsServedFromTheStore() throws Exception {
        MainTest.loggedIn();
        assertEquals("Bob", Session.getInstance().loadUserInfo("bob", 1).getAvatar());
        AppServer.stop();
        assertEquals("Bob", Session.getInstance().loadUserInfo("bob", 1).getAvatar());
    }

    @Test
    public void friendAddedToTheRosterIsKeptForOfflineUse() throws Exception {
        MainTest.loggedIn();
        ContactService.getInstance().updateGroups("bob", "Bob", null);
        AppStart.until(() -> !new WorkoutDatabase(context).getRosterContacts().isEmpty());
        List roster = new WorkoutDatabase(context).getRosterContacts();
        assertEquals("bob@" + AppServer.domain(), ((Contact) roster.get(0)).getJid());
    }

    @Test
    public void savedBikeIsListedOnceWithTheServersKey() throws Exception {
        MainTest.loggedIn();
        Devices bike = new Devices();
        bike.brand = "Giant";
        bike.owner = "alice";
        long key = Session.getInstance().saveDevice(bike);
        List bikes = Session.getInstance().loadDevices("alice");
        assertEquals(1, bikes.size());
        assertEquals(key, ((Devices) bikes.get(0)).deviceKey);
        assertEquals("Giant", ((Devices) new WorkoutDatabase(context).queryDevices("alice").get(0)).brand);
    }

    @Test
    public void challengesOfTheServerAreKeptUnderTheirTab() throws Exception {
        MainTest.loggedIn();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("name", "Spring Ride");
        fields.put("type", "1");
        fields.put("goal", "0");
        fields.put("endTime", String.valueOf(System.currentTimeMillis() + 86400000L));
        AppServer.addChallenge(fields);
        ChallengeManager manager = ChallengeManager.getInstance(context);
        manager.refreshIfNeeded(ChallengeListTab.ExploreChallenge, true);
        AppStart.until(() -> !manager.isBusy());
        List<Challenge> local = manager.getLocalChallenges(ChallengeListTab.ExploreChallenge);
        assertEquals("Spring Ride", local.get(0).emptyText);
        assertEquals(0, manager.getLocalChallenges(ChallengeListTab.ActiveChallenge).size());
    }

    @Test
    public void zonesAreKeptPerSport() {
        AppSettings.getInstance(context);
        AppSettings.setDefaultSport(2);
        int other = AppSettings.getMainUIZone2();
        AppSettings.setDefaultSport(1);
        AppSettings.setMainUIZone2(other + 1);
        AppSettings.setDefaultSport(2);
        assertEquals(other, AppSettings.getMainUIZone2());
        AppSettings.setDefaultSport(1);
        assertEquals(other + 1, AppSettings.getMainUIZone2());
    }

    @Test
    public void lapTotalsComeBackPerUnitSystem() {
        WorkoutService service = Robolectric.buildService(WorkoutService.class).get();
        service.workout = new Workout(55L);
        TotalsHolder holder = new TotalsHolder(service);
        WorkoutDatabase db = new WorkoutDatabase(context);
        for (int lap = 1; lap <= 2; lap++) {
            WorkoutTotals metric = holder.totals[1];
            metric.count = lap;
            metric.lastTime = 250L + lap;
            metric.duration += metric.lastTime;
            db.updateTotals(metric);
        }
        LapCursor laps = db.getLaps(55L, DistanceUnit.METRIC);
        assertEquals(2, laps.getCount());
        laps.moveToLast();
        WorkoutTotals read = new WorkoutTotals(laps);
        laps.close();
        assertEquals(DistanceUnit.METRIC, read.units);
        assertEquals(2, read.count);
        assertEquals(252L, read.lastTime);
        assertEquals(503L, read.lastUpdate);
        laps = db.getLaps(55L, DistanceUnit.IMPERIAL);
        assertEquals(0, laps.getCount());
        laps.close();
    }

    @Test
    public void pairedSensorIsFoundByItsTypeAndRepairingReplacesIt() {
        WorkoutDatabase db = new WorkoutDatabase(context);
        db.saveDeviceInfo(new SensorDeviceInfo(120, 1234, 1));
        db.saveDeviceInfo(new SensorDeviceInfo(120, 4321, 5));
        db.saveDeviceInfo(new SensorDeviceInfo(121, 77, 1));
        SensorDeviceInfo hr = db.findDeviceInfo((short) 120);
        assertEquals(4321, hr.deviceNumber);
        assertEquals(5, hr.transmissionType);
        assertEquals(null, db.findDeviceInfo((short) 11));
    }

    @Test
    public void defaultIntervalProgramsAreListedOnceWithTheirIntervals() {
        GraphUiHelper.seedDefaultIntervals(context);
        GraphUiHelper.seedDefaultIntervals(context);
        WorkoutDatabase db = new WorkoutDatabase(context);
        ProgramCursor programs = db.getAllPrograms();
        assertEquals(3, programs.getCount());
        List<Long> totals = new ArrayList<Long>();
        while (programs.moveToNext()) {
            IntervalProgram program = new IntervalProgram(programs);
            IntervalCursor intervals = db.getIntervalCursor(program.randomId);
            long total = 0;
            while (intervals.moveToNext()) {
                total += new IntervalSample(intervals).duration;
            }
            intervals.close();
            totals.add(total);
        }
        programs.close();
        assertEquals(Arrays.asList(1260L, 1015L, 250L), totals);
    }

    @Test
    public void queuedStatIsKeptUntilDeleted() {
        StatDatabaseHelper store = new StatDatabaseHelper(context);
        Article stat = new Article();
        stat.id = 5L;
        stat.tag = "ad'1";
        stat.action = "click";
        store.insertStat(stat);
        assertEquals("ad'1", ((Article) store.getAllStats().get(0)).tag);
        store.deleteStat(5L);
        assertEquals(0, store.getAllStats().size());
    }
}
