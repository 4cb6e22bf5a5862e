/*
 * Shows the members of a location channel as markers on a Baidu map and pops up chat bubbles for
 * their incoming text and voice messages. Location lists and chat events from LocationSyncManager
 * reach handleEvent on the UiHandler's thread through EventForwarder. There, handleEvent rebuilds
 * the markers, saves location updates carried inside messages, and queues other messages from
 * known members. A background MessageProcessor thread takes queued messages one at a time into
 * processReceivedMessage. That method posts bubble content and placement to the UI handler, waits
 * for a voice message to finish sending, then plays it and waits for playback to end. The worker,
 * the UI thread and the media player callback share lock, its two conditions, currentMessageId and
 * the static playing flag.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.LocationSyncManager;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AnimImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.MapBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public final class BuddyPointOverlay extends ItemizedOverlay {

    static String TAG = "BuddyPointOverlay";

    /**
     * GeoLocation entries for the current channel. Each list event and each channel change
     * replaces them wholesale, and onTap, containsLocation and refreshOverlay read them.
     */
    private List locations = new ArrayList();

    /**
     * Passed through to MapBounds.zoomToFit. It starts false and only enableAutoZoom turns it on.
     */
    private boolean autoZoom = false;

    MapView mapView;

    private Context context;

    /**
     * Key for every LocationSyncManager call. It also has to match endoEvent.extra before a
     * location list is accepted.
     */
    String channel = "nearby";

    /**
     * Created lazily by subscribe. The same instance is moved from one channel to the next by
     * setChannel and setChannelWithParams.
     */
    private EventListener locationListener = null;

    private LocationSelectListener tapListener;

    /**
     * Gates location-list events: until subscribe sets it, event 200000 is ignored.
     */
    private boolean subscribed = false;

    private Paint hiddenPaint;

    private Paint tpoPaint;

    private Paint fillPaint;

    private Paint linePaint;

    private Paint htmlPaint;

    private Paint textPaint;

    /**
     * These three sizes are density-scaled from dip values in the constructor.
     */
    private int markerWidth;

    private int bubbleHeight;

    private int strokeWidth;

    public final Drawable unknownDrawable;

    public final Bitmap unknownBitmap;

    public final Drawable manDrawable;

    public final Bitmap manBitmap;

    public final Drawable womanDrawable;

    public final Bitmap womanBitmap;

    /**
     * Reused by onTap to hold the tapped point and its screen pixels, so no new objects are made
     * per tap.
     */
    private GeoPoint tapPoint;

    private Projection projection;

    private Point screenPoint;

    /**
     * Bounds in E6 units, started at the opposite extremes so that any real coordinate lies inside
     * the range.
     */
    private int minLongitude;

    private int maxLongitude;

    private int minLatitude;

    private int maxLatitude;

    private String pendingPath;

    private MediaPlayer mediaPlayer;

    /**
     * Folder on external storage where voice files are looked up by voiceFile.
     */
    private final File voiceDir;

    /**
     * Static, so all instances share one playing flag. playVoice and BuddyVoiceCompletionListener
     * set and clear it.
     */
    static boolean playing = false;

    /**
     * Filled on the UI thread by handleEvent and drained by the worker thread. Event 10001 updates
     * the status of queued messages in place.
     */
    final LinkedBlockingDeque messageQueue = new LinkedBlockingDeque();

    /**
     * Held by the worker for the whole of processReceivedMessage. Its await calls release it, so
     * the UI thread and the completion listener can take it to signal.
     */
    final Lock lock = new ReentrantLock();

    /**
     * Signalled when the message being shown leaves the sending state, which wakes the worker's
     * one-second send wait early.
     */
    final Condition stateChanged = lock.newCondition();

    /**
     * Signalled when playback stops or completes, ending the worker's wait on the playing flag.
     */
    final Condition playbackDone = lock.newCondition();

    /**
     * packetId of the message the worker is showing. It is set under the lock and cleared after
     * the lock is released.
     */
    String currentMessageId;

    /**
     * Read by MessageProcessor between messages only; stopWorker interrupts a worker blocked in
     * take() so that it gets there.
     */
    boolean stopped = false;

    /**
     * Dispatches events by id: 200000 is a location list, 983 an incoming chat message, and 10001
     * a delivery-state change. Any exception that escapes is reported through StatService rather
     * than thrown to the handler.
     */
    public final void handleEvent(EndoEvent endoEvent) {

        try {
            int event = endoEvent.getEventId();
            // A list is accepted only while subscribed and only when its extra names this
            // overlay's channel, so lists for other channels are dropped.
            if (endoEvent.getEventId() == 200000 && subscribed == true
                    && endoEvent.extra.equals(channel)) {
                // 地图上所有人的回调信息
                List list = (List) endoEvent.data;
                // The markers are rebuilt before any zoom, so the map shows the new set even on
                // the nearby channel, where no zoom happens.
                locations.clear();
                locations.addAll(list);
                refreshOverlay();

                // 非附近频道时，自动缩放地图
                if (!(this.channel.equals("nearby"))) {
                    List points = new ArrayList();
                    Iterator it = locations.iterator();
                    while (it.hasNext()) {
                        Object item = it.next();
                        GeoLocation member = (GeoLocation) item;
                        // Members with a latitude of zero or less are left out of the fit,
                        // matching the filter used by onTap.
                        if (member.getLatitude() > 0.0D) {
                            points.add(new GeoPoint(member.getLatitudeE6(),
                                    member.getLongitudeE6()));
                        }
                    }
                    MapBounds.zoomToFit(this.mapView
                            .getController(), points, this.autoZoom);

                }
                mapView.invalidate();

                // 信息回调处理
            } else if (event == 983) {
                Message message = (Message) endoEvent.data;
                String userId = JidUtils.parseJidUsername(message.getFrom());
                // Messages from senders who are not in locations are dropped. If any entry has a
                // null address, the lookup throws and the outer catch reports it.
                if (containsLocation(userId)) {
                    if (message.getType() == 708) {
                        if (message.getType() == 708) {
                            // Type 708 carries a location extension. It is turned into a
                            // GeoLocation and stored through LocationSyncManager, not shown as a
                            // bubble.
                            XmlPullParser locationExt = DateTextUtils
                                    .createXmlParser(message.extensionXml);

                            try {
                                DefaultPacketExtension result = (DefaultPacketExtension) PacketParserUtils
                                        .parsePacketExtension(
                                                "x",
                                                "http://jabber.org/protocol/message#location",
                                                locationExt);
                                if (result != null) {
                                    GeoLocation loc = new GeoLocation();

                                    loc.setAddress(JidUtils
                                            .parseJidUsername(message.getFrom()));
                                    loc.avatarId = result.getValue("avatarId");
                                    // A missing lat, lon, speed or sex value makes its parse
                                    // throw, so the whole update is skipped and only the stack
                                    // trace is printed.
                                    loc.latitude = Double.parseDouble(result
                                            .getValue("lat"));
                                    loc.longitude = Double.parseDouble(result
                                            .getValue("lon"));
                                    loc.setHeading(Float.parseFloat(result
                                            .getValue("speed")));
                                    loc.username = result.getValue("nickname");
                                    loc.setKind(Integer.parseInt(result
                                            .getValue("sex")));

                                    saveLocation(loc);
                                    mapView.invalidate();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            // Every other message type goes to the worker queue, so bubbles are
                            // shown one at a time in arrival order.
                            this.messageQueue.put(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (event == 10001) {
                // data is {String packetId, Integer state}. Messages still waiting in
                // messageQueue are searched, and the first match gets the state. The message
                // being shown is matched by currentMessageId.
                Object[] eventData = (Object[]) endoEvent.data;
                String messageId = (String) eventData[0];
                int state = ((Integer) eventData[1]).intValue();
                try {
                    Iterator it = this.messageQueue.iterator();
                    while (it.hasNext()) {
                        Message queuedMessage = (Message) it.next();
                        if (queuedMessage.packetId != null
                                && queuedMessage.packetId.equals(messageId)) {
                            queuedMessage.status = state;
                            break;
                        }
                    }
                    if (this.currentMessageId != null
                            && this.currentMessageId.equals(messageId)) {
                        applyMessageState(state);
                        // State 3 is the one the worker keeps waiting on, so only other states
                        // wake it. After waking, the worker re-reads the status itself.
                        if (state != 3) {
                            this.lock.lock();
                            try {
                                this.stateChanged.signalAll();
                            } finally {
                                this.lock.unlock();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            StatService.reportException(this.context, ex);
        }
    }

    /**
     * Linear search by address. It returns true on the first entry whose address equals the given
     * username.
     */
    private boolean containsLocation(String username) {
        boolean flag = false;
        Iterator it = this.locations.iterator();
        while (it.hasNext()) {
            if (((GeoLocation) it.next()).getAddress().equals(username)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public final void saveLocation(GeoLocation location) {

        // Goes through LocationSyncManager under the current channel rather than editing locations
        // directly. The marker change comes back later as a list event.
        LocationSyncManager.getInstance().updateLocation(channel, location);
    }

    public final void setTapListener(LocationSelectListener listener) {
        this.tapListener = listener;
    }

    /**
     * Does nothing if the channel is unchanged. Otherwise it moves the listener to the new
     * channel, loads that channel's current snapshot and redraws, so markers appear before the
     * first list event arrives.
     */
    public final void setChannel(String channel) {
        if (!this.channel.equals(channel)) {
            LocationSyncManager.getInstance().removeListener(this.channel,
                    this.locationListener);
            this.channel = channel;
            LocationSyncManager.getInstance().registerListener(this.channel,
                    (Map) null, this.locationListener);
            this.locations.clear();
            this.locations.addAll(LocationSyncManager.getInstance()
                    .getLocations(this.channel));
            this.removeAll();
            this.refreshOverlay();
        }

    }

    /**
     * Same steps as setChannel, except that params are passed to registerListener in place of
     * null.
     */
    public final void setChannelWithParams(String channel, Map params) {
        if (!this.channel.equals(channel)) {
            LocationSyncManager.getInstance().removeListener(this.channel,
                    this.locationListener);
            this.channel = channel;
            LocationSyncManager.getInstance().registerListener(this.channel,
                    params, this.locationListener);
            this.locations.clear();
            this.locations.addAll(LocationSyncManager.getInstance()
                    .getLocations(this.channel));
            this.removeAll();
            this.refreshOverlay();
        }

    }

    /**
     * Drops the markers without touching locations, so show can rebuild them from the same data.
     */
    public final void hide() {
        this.removeAll();
        this.mapView.refresh();
    }

    public final void show() {
        this.refreshOverlay();
    }

    public final void enableAutoZoom() {
        this.autoZoom = true;
    }

    public final void removeMember(String identity) {
        LocationSyncManager.getInstance().removeMember(this.channel, identity);
    }

    /**
     * stopped is set before the thread is interrupted, so the loop also ends on its own once it
     * next checks the flag.
     */
    protected final void stopWorker() {
        // Set before the interrupt so that the worker, woken out of take(), finds the flag already
        // true and leaves its loop.
        this.stopped = true;
        try {
            this.workerThread.interrupt();
        } catch (Exception ignored) {
        }
    }

    private Thread workerThread;

    /**
     * Built during field initialisation; the constructor wraps it in workerThread and starts it as
     * its last step.
     */
    private Runnable workerTask = new MessageProcessor(this);

    public final void updateMember(String identity) {
        LocationSyncManager.getInstance().addMember(this.channel, identity);
    }

    public final List getLocations() {
        return this.locations;
    }

    public final String[] getMemberIds() {
        return LocationSyncManager.getInstance().getUserIds(this.channel);
    }

    public final boolean isSubscribed() {
        return this.subscribed;
    }

    public final String getChannel() {
        return this.channel;
    }

    /**
     * Creates the forwarder on first use and registers it for the current channel on every call.
     * Returns false only if one of these steps throws.
     */
    public final boolean subscribe() {
        boolean went = true;

        try {
            if (this.locationListener == null) {
                this.locationListener = new EventForwarder(this);
            }
            if (!this.subscribed) {
                this.subscribed = true;
            }
            LocationSyncManager.getInstance().registerListener(this.channel,
                    (Map) null, this.locationListener);
            this.mapView.refresh();
        } catch (Exception e) {
            e.printStackTrace();
            went = false;
        }
        return went;
    }

    /**
     * Does nothing if subscribe never ran. Otherwise it also clears subscribed, so later location
     * lists are ignored until the next subscribe.
     */
    public final void unsubscribe() {
        if (this.locationListener != null) {
            LocationSyncManager.getInstance().removeListener(this.channel,
                    this.locationListener);
            this.subscribed = false;
            this.removeAll();
        }
    }

    public final LinkedBlockingDeque getMessageQueue() {
        return messageQueue;
    }

    public BuddyPointOverlay(Context context, MapView mapView) {
        // The unknown-user drawable is the default marker, so members of neither kind keep it in
        // refreshOverlay.
        super(
                context.getResources().getDrawable(
                        R.drawable.default_user_on_map_unknown), mapView);
        this.context = context;
        this.mapView = mapView;

        this.hiddenPaint = new Paint();
        // Alpha 0 makes anything drawn with this paint invisible.
        this.hiddenPaint.setAlpha(0);

        this.tpoPaint = new Paint();
        this.tpoPaint.setColor(this.context.getResources().getColor(
                R.color.TpoColor));
        this.tpoPaint.setStyle(Style.FILL);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.context.getResources().getColor(
                R.color.DetailedOverlayFill));
        this.fillPaint.setStyle(Style.FILL);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.context.getResources().getColor(
                R.color.DetailedOverlayLine));
        this.linePaint.setStyle(Style.STROKE);

        this.htmlPaint = new Paint();
        this.htmlPaint.setColor(this.context.getResources().getColor(
                R.color.DetailedOverlayHtml));
        this.htmlPaint.setStyle(Style.STROKE);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // getDipUnit scales dip to pixels. At a unit of 1.5 the results are markerWidth 70 (from
        // 70.5), bubbleHeight 295 and strokeWidth 3.
        this.markerWidth = (int) (47.0F * GraphUiHelper
                .getDipUnit(this.context));
        this.bubbleHeight = (int) (197.0F * GraphUiHelper
                .getDipUnit(this.context));
        this.strokeWidth = (int) (2.0F * GraphUiHelper
                .getDipUnit(this.context));
        // Keeps the outline at least 2 px on low-density screens, where 2 dip rounds down to less.
        this.strokeWidth = this.strokeWidth < 2 ? 2 : this.strokeWidth;
        this.linePaint.setStrokeWidth((float) this.strokeWidth);

        this.unknownDrawable = context.getResources().getDrawable(
                R.drawable.default_user_on_map_unknown);
        this.unknownBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.default_user_on_map_unknown);
        this.manDrawable = context.getResources().getDrawable(
                R.drawable.default_user_on_map_man);
        this.manBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.default_user_on_map_man);
        this.womanDrawable = context.getResources().getDrawable(
                R.drawable.default_user_on_map_woman);
        this.womanBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.default_user_on_map_woman);

        this.screenPoint = new Point();

        this.minLongitude = 180000000;
        this.maxLongitude = -180000000;
        this.minLatitude = 90000000;
        this.maxLatitude = -90000000;

        this.pendingPath = null;
        uiHandler = new UiHandler(this);

        File sdpath = Environment.getExternalStorageDirectory();
        // Voice files live under the external storage root. mkdirs makes the folder if it is
        // absent, and its result is not checked.
        voiceDir = new File(sdpath, "/data/com.evtabex.bicycle/cache/voice");
        voiceDir.mkdirs();

        // 消息气泡
        if (voiceBubbleView == null) {
            // Each bubble is inflated once and added to the map with wrap-content size. It stays
            // hidden until ShowBubbleRunnable positions it and shows it.
            voiceBubbleView = View.inflate(context,
                    R.layout.chatting_item_from_voice, null);
            this.mapView
                    .addView(
                            voiceBubbleView,
                            new MapView.LayoutParams(-2, -2, null, 3));
            voiceBubbleView.setVisibility(View.GONE);
        }

        if (textBubbleView == null) {
            textBubbleView = View.inflate(context,
                    R.layout.chatting_item_from, null);
            this.mapView
                    .addView(
                            textBubbleView,
                            new MapView.LayoutParams(-2, -2, null, 3));
            textBubbleView.setVisibility(View.GONE);
        }
        // The worker is started last, after the queue, lock, handler and both bubble views exist,
        // because processReceivedMessage uses all of them.
        this.workerThread = new Thread(this.workerTask);
        this.workerThread.start();
    }

    Handler uiHandler;

    View voiceBubbleView;

    View textBubbleView;

    public View currentView;

    /**
     * Builds the path from the voice message body, for example body 12345 gives 12345.amr in
     * voiceDir. VoicePlayClickListener and the worker both use it.
     */
    File voiceFile(long timestamp) {
        return new File(voiceDir, timestamp + ".amr");
    }

    /**
     * Runs on the worker thread with the lock held throughout. A sender with no location in the
     * channel is skipped without showing anything.
     */
    void processReceivedMessage(Message message) {
        lock.lock();
        try {
            String userId = JidUtils.parseJidUsername(message.getFrom());
            GeoLocation userLocation = LocationSyncManager.getInstance()
                    .findLocation(channel, userId);
            if (userLocation != null) {
                // 先显示气泡
                currentView = message.getType() == 706 ? voiceBubbleView
                        : textBubbleView;

                // Set before the UI is touched, so a state event for this message that arrives
                // from now on finds it through currentMessageId.
                currentMessageId = message.packetId;
                if (message.getType() == 706) {
                    View img = currentView
                            .findViewById(R.id.chatting_voice_play_content);
                    currentView.findViewById(R.id.chatting_voice_play_anim_tv);
                    currentView.findViewById(R.id.chatting_state_iv);
                    AnimImageView content = (AnimImageView) currentView
                            .findViewById(R.id.chatting_voice_anim);
                    content.setIncoming(true);
                    content.setType(1);
                    img
                            .setOnClickListener(new VoicePlayClickListener(
                                    this, message));
                    // UI changes from this thread go through uiHandler: 88001 carries the delivery
                    // state in arg1 and 88002 carries the text in obj.
                    android.os.Message uiMessage = this.uiHandler
                            .obtainMessage(88001);
                    uiMessage.arg1 = message.status;
                    uiMessage.sendToTarget();
                    XmlPullParser parser = DateTextUtils
                            .createXmlParser(message.extensionXml);
                    if (parser != null) {
                        try {
                            String voiceTime = ((DefaultPacketExtension) PacketParserUtils
                                    .parsePacketExtension("x",
                                            "http://jabber.org/protocol/message#voice",
                                            parser)).getValue("time");
                            // A voice extension without a time value shows a default of 1".
                            voiceTime = voiceTime == null ? "1\"" : voiceTime;
                            this.uiHandler.obtainMessage(88002, voiceTime).sendToTarget();
                            ((TextView) currentView.findViewById(R.id.chatting_content_itv)).setText(voiceTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else {
                    String body = message.getBody();
                    this.uiHandler.obtainMessage(88002, body).sendToTarget();
                }
                // Posted after the content messages, so the handler applies the text and state
                // before the bubble is placed and shown.
                this.uiHandler.post(new ShowBubbleRunnable(this, userLocation));

                if (message.getType() == 706) {
                    // Waits while the status is 3, one second per turn, for at most 31 turns
                    // because remaining counts from 30 down to 0. After each wait it refreshes the
                    // status from ChatManager.
                    for (int remaining = 30; message.status == 3
                            && remaining >= 0; --remaining) {
                        // 等待发送成功
                        this.stateChanged.await(1L, TimeUnit.SECONDS);

                        try {
                            message.status = ChatManager.getInstance()
                                    .getUnreadCountFor(message.packetId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    android.os.Message stateMessage = this.uiHandler
                            .obtainMessage(88001);
                    stateMessage.arg1 = message.status;
                    stateMessage.sendToTarget();

                    File file = voiceFile(Long.parseLong(message.getBody()));
                    // Plays if the status is 4 or the file already exists. Otherwise the bubble
                    // stays up without playback and the worker moves on.
                    if (message.status == 4 || file.exists()) {
                        playVoice(file.getAbsolutePath());
                        // 等待播放完毕
                        while (playing) {
                            this.playbackDone.await(2L, TimeUnit.SECONDS);
                        }
                    }
                }

                // Runs for every shown message, text or voice, with the sender's address and the
                // message id. It is skipped if an earlier step threw.
                ChatManager.getInstance().login(userLocation.getAddress(),
                        currentMessageId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlock comes first and the id is cleared afterwards. Until then, a state event can
            // still match this message.
            this.lock.unlock();
            this.currentMessageId = null;
        }
    }

    @Override
    protected final boolean onTap(int i) {
        return true;
    }

    /**
     * Picks the member whose box contains the tap and which lies nearest to the tapped point. If
     * none matches, both bubbles are hidden.
     */
    @Override
    public final boolean onTap(GeoPoint point, MapView mapView) {

        this.tapPoint = point;
        this.projection = mapView.getProjection();
        this.projection.toPixels(this.tapPoint, this.screenPoint);

        Point p = new Point();
        GeoLocation tapLocation = null;
        double bestDistance = Double.POSITIVE_INFINITY;

        for (int i = 0; i < this.locations.size(); ++i) {
            GeoLocation l = (GeoLocation) this.locations.get(i);
            // Members with a latitude of zero or less are never hit-tested.
            if (l.getLatitude() <= 0.0D) {
                continue;
            }
            GeoPoint g = new GeoPoint(l.getLatitudeE6(), l.getLongitudeE6());
            this.projection = mapView.getProjection();
            this.projection.toPixels(g, p);

            // The box is centred half a marker height above the anchor, and its side is the action
            // bar height. For example, an anchor at (100,200) with a 40 px bitmap and a 48 px bar
            // gives x in (76,124) and y in (156,204), both ends excluded.
            p.y -= this.unknownBitmap.getHeight() / 2;
            int width = GraphUiHelper.getActionBarHeight(this.context);
            p.x -= width / 2;
            p.y -= width / 2;

            if ((this.screenPoint.x <= p.x)
                    || (this.screenPoint.x >= p.x + width)
                    || (this.screenPoint.y <= p.y)
                    || (this.screenPoint.y >= p.y + width)
                    || (l.distanceTo(point) >= bestDistance)) {
                continue;
            }
            tapLocation = l;
            bestDistance = l.distanceTo(point);
        }
        if (tapLocation != null) {
            String tapInfo = " -> tap on needle: " + tapLocation.username;
            try {
                // Exceptions from the listener are swallowed, so the tap still reaches
                // super.onTap.
                if (this.tapListener != null)
                    this.tapListener.onLocationSelected(tapLocation);
            } catch (Exception ignored) {

            }
        } else {
            this.voiceBubbleView.setVisibility(View.GONE);
            this.textBubbleView.setVisibility(View.GONE);
        }

        return super.onTap(point, mapView);
    }

    /**
     * Toggles playback. When idle, it replaces any earlier player and starts the file
     * synchronously. When already playing, it stops playback and signals playbackDone so the
     * worker stops waiting. Both paths send 88000 to update the animation.
     */
    final void playVoice(String filePath) {
        if (!playing) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = new MediaPlayer();
            try {
                this.mediaPlayer.setDataSource(filePath);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                // The flag is set only after start succeeds. A failed prepare or start leaves it
                // false, so the worker does not wait for playback.
                playing = true;
                this.uiHandler.sendEmptyMessage(88000);

                // 设置播放完后要做的工作
                this.mediaPlayer.setOnCompletionListener(new BuddyVoiceCompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            playing = false;
            this.lock.lock();
            try {
                this.playbackDone.signalAll();
            } finally {
                this.lock.unlock();
            }
            this.uiHandler.sendEmptyMessage(88000);
        }
    }

    /**
     * Builds one OverlayItem per location. Kind one gets the woman marker, kind two the man
     * marker, and all others keep the default unknown marker.
     */
    private void refreshOverlay() {

        List markers = new ArrayList();

        Iterator iterator = locations.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            GeoLocation location = (GeoLocation) o;
            String text = location.username;
            OverlayItem marker = new OverlayItem(location.toGeoPoint(), text,
                    "");
            if (location.isKindOne()) {
                marker.setMarker(womanDrawable);
            } else if (location.isKindTwo()) {
                marker.setMarker(manDrawable);
            }
            markers.add(marker);
        }

        removeAll();

        // With no members, the overlay is only cleared; the empty list is not added.
        if (markers.size() > 0) {
            addItem(markers);
        }

        try {
            if (this.mapView != null) {
                this.mapView.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the handler thread for the three worker codes: 88000 syncs the play animation with
     * the playing flag, 88001 applies a delivery state, and 88002 sets the bubble text.
     */
    public final void handleUiMessage(android.os.Message msg) {
        switch (msg.what) {
        case 88000:
            // 播放状态变化
            AnimImageView voiceAnim = (AnimImageView) this.voiceBubbleView
                    .findViewById(R.id.chatting_voice_anim);
            if (playing) {
                voiceAnim.setVisibility(View.VISIBLE);
                voiceAnim.startPlaying();
            } else {
                voiceAnim.stopPlaying();
                voiceAnim.setVisibility(View.GONE);
            }
            break;
        case 88001:
            applyMessageState(msg.arg1);
            break;
        case 88002:
            // Writes into whichever bubble currentView points to at the moment the message is
            // handled.
            EmoteTextView chattingTextView = (EmoteTextView) this.currentView
                    .findViewById(R.id.chatting_content_itv);
            chattingTextView.setText((String) msg.obj);
            break;
        default:
            break;
        }
    }

    /**
     * State 44 shows the failed icon, state 3 shows the loading animation, and any other state
     * shows the play control. Only the voice bubble is changed, and nothing happens if it has no
     * state icon.
     */
    private void applyMessageState(int deliverState) {
        View voiceContent = this.voiceBubbleView
                .findViewById(R.id.chatting_voice_play_content);
        ImageView sendingProgress = (ImageView) this.voiceBubbleView
                .findViewById(R.id.chatting_state_iv);
        AnimImageView uploadAnim = (AnimImageView) this.voiceBubbleView
                .findViewById(R.id.chatting_voice_loading);
        if (sendingProgress != null) {
            if (deliverState == 44) {
                sendingProgress.setImageResource(R.drawable.msg_state_failed);
                sendingProgress.setVisibility(View.VISIBLE);

                uploadAnim.setVisibility(View.GONE);
                uploadAnim.stopPlaying();

                voiceContent.setVisibility(View.GONE);
            } else if (deliverState == 3) {
                sendingProgress.setImageResource(R.drawable.msg_state_sending);
                sendingProgress.setVisibility(View.GONE);

                uploadAnim.setVisibility(View.VISIBLE);
                uploadAnim.startPlaying();

                voiceContent.setVisibility(View.GONE);
            } else {
                sendingProgress.setVisibility(View.GONE);

                uploadAnim.setVisibility(View.GONE);
                uploadAnim.stopPlaying();

                voiceContent.setVisibility(View.VISIBLE);
            }

        }
    }
}
