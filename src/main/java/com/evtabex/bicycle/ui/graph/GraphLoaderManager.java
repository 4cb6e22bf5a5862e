/*
 * Holds one shared loader that starts background track loads, either by track id or from a
 * Workout, for the map, graph and overlay controllers. Two flags, one per kind of load, stop a
 * second load of the same kind from starting until the matching static clear method resets that
 * flag. The manager also registers an event forwarder with LocationService, so service events
 * reach its own handler.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对应图的数据载入单例类.
 */
public final class GraphLoaderManager {

    /**
     * GraphLoaderManager单例.
     */
    private static GraphLoaderManager instance = null;

    Context context;

    /**
     * 消息处理Handler.
     */
    Handler handler;

    /**
     * 观察者列表.
     */
    final List listeners;

    /**
     * 服务事件侦听器.
     */
    private EventListener serviceListener;

    private AudioManager audioManager;

    /**
     * Set while a workout load runs; loadByWorkout starts nothing new until clearWorkoutLoading
     * resets it.
     */
    boolean workoutLoading;

    /**
     * Set while a track-id load runs; loadByTime starts nothing new until clearTimeLoading resets
     * it.
     */
    boolean timeLoading;

    /**
     * 构造函数.
     */
    private GraphLoaderManager(Context ctx) {
        // A copy-on-write list, so it can be iterated while listeners are added or removed.
        listeners = new CopyOnWriteArrayList();
        serviceListener = new EndoEventForwarder(this, (byte) 0);
        workoutLoading = false;
        timeLoading = false;
        context = ctx;
        handler = new EndoEventHandler(this);
        audioManager = (AudioManager) ctx
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Creates the single instance on the first call with that call's Context; contexts passed
     * later are ignored.
     */
    public static GraphLoaderManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new GraphLoaderManager(ctx);
        }
        return instance;
    }

    public final static void checkDebugFlag() {
    	// 是否输出复杂日志(debug模式).
        boolean verbose = AppConfig.verboseLogging;
    }

    static void clearWorkoutLoading(GraphLoaderManager manager) {
        manager.workoutLoading = false;
    }

    static void onEndoEvent() {
    }

    static void clearTimeLoading(GraphLoaderManager manager) {
        manager.timeLoading = false;
    }

    /**
     * 注册侦听器.
     */
    public final void register() {
        // register and unregister use the same forwarder, created once in the constructor, so the
        // removal matches the earlier addition.
        LocationService.getInstance().addPoiListener(serviceListener);
    }

    /**
     * 通过时间load数据.
     */
    public final synchronized void loadByTime(long lId,
            MapViewController mapCtr, GraphController gphCtrl,
            TrackOverlay lCtr, boolean flag) {
        if (!timeLoading) {
            // Non-positive ids return before the flag is set, so they never block later loads.
            if (lId <= 0L) {
                return;
            }
            // The flag is set before the task starts; because the method is synchronized, two
            // threads cannot both pass the check.
            timeLoading = true;
            TrackLoadTask task = new TrackLoadTask(this, lId, mapCtr, gphCtrl,
                    lCtr, flag);
            task.execute();
        }
    }

    /**
     * 由Workout数据load数据.
     */
    public final synchronized void loadByWorkout(Workout wrk,
            MapViewController mapCtr, GraphController gphCtrl,
            TrackOverlay lCtr, boolean hasSegment, boolean update,
            boolean saveSegment) {
        if (wrk != null && !workoutLoading) {
            workoutLoading = true;
            TrackLoadTask task = new TrackLoadTask(this, wrk, mapCtr, gphCtrl,
                    lCtr, hasSegment, update, saveSegment);
            task.execute();
        } else {
            // A null workout, or a workout load already running, leaves the method without
            // starting a task.
            String msg = "Workout 为空. mGuardTpLoaderWorkout:" + workoutLoading;
        }
    }

    /**
     * 取消注册侦听器.
     */
    public final void unregister() {
        LocationService.getInstance().removePoiListener(serviceListener);
    }
}
