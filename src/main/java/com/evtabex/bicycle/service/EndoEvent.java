/*
 * EndoEvent carries an integer id, an untyped data payload and an extra object. A static table
 * maps ids to readable names, which getEventName and toString use. Subclasses fix the id and the
 * shape of data, as EventUIUpdateAll does. Only eventId and data go into a Parcel, so extra is
 * null on the reading side.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class EndoEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new EndoEventCreator();
    private final int eventId;
    public Object data;
    public Object extra;
    /**
     * A public, mutable static map filled once when the class loads. Keys mix decimal and hex
     * literals: 0x440 is 1088 and 0x442 is 1090, so the four group chat member ids run from 1088
     * to 1091.
     */
    public static Map eventNames;

    static {
        eventNames = new HashMap();
        eventNames.put(Integer.valueOf(2), "UI_MAP_UPDATE_EVT");
        eventNames.put(Integer.valueOf(4), "UI_MAP_FIRST_FIX_EVT");
        eventNames.put(Integer.valueOf(444), "UI_RESUME_ACTIVITY_EVT");
        eventNames.put(Integer.valueOf(7), "UI_UPDATE_MAIN_ZONES_EVT");
        eventNames.put(Integer.valueOf(8), "UI_GPS_STATUS_EVT");
        eventNames.put(Integer.valueOf(9), "WORKOUT_NEW_EVT");
        eventNames.put(Integer.valueOf(11), "WORKOUT_STOP_EVT");
        eventNames.put(Integer.valueOf(13), "WORKOUT_LOCATION_EVT");
        eventNames.put(Integer.valueOf(133), "WORKOUT_MEMBER_LOCATION_EVT");
        eventNames.put(Integer.valueOf(14), "WORKOUT_TRACK_TIMER_EVT");
        eventNames.put(Integer.valueOf(15), "WORKOUT_SHUTDOWN_EVT");
        eventNames.put(Integer.valueOf(16), "WORKOUT_BUTTON_START_EVT");
        eventNames.put(Integer.valueOf(166), "WORKOUT_BUTTON_STOP_EVT");
        eventNames.put(Integer.valueOf(17), "WORKOUT_GET_UI_EVT");
        eventNames.put(Integer.valueOf(18), "WORKOUT_GPS_STATUS_EVT");
        eventNames.put(Integer.valueOf(0x2e630), "WORKOUT_GPS_SATELLITE_EVT");
        eventNames.put(Integer.valueOf(0x30d40), "WORKOUT_NEARBY_MEMBER_EVT");
        eventNames.put(Integer.valueOf(0x5208), "WORKOUT_NEARBY_TRAFFIC_INFORMATION_EVT");
        eventNames.put(Integer.valueOf(58), "UI_UPDATE_GOAL_EVT");
        eventNames.put(Integer.valueOf(63), "WORKOUT_STOPPED_EVT");
        eventNames.put(Integer.valueOf(688), "ACTIVITY_RESUMED_EVT");
        eventNames.put(Integer.valueOf(69), "WAKE_UP_GPS_CHECK_EVT");
        eventNames.put(Integer.valueOf(70), "ACTIVITY_FOCUS_CHANGED");
        eventNames.put(Integer.valueOf(755), "WORKOUT_DOWNLOADED_START_EVT");
        eventNames.put(Integer.valueOf(766), "WORKOUT_DOWNLOADED_OK_EVT");
        eventNames.put(Integer.valueOf(777), "WORKOUT_DOWNLOADED_CANCELLED_EVT");
        eventNames.put(Integer.valueOf(788), "WORKOUT_DOWNLOADED_FAIL_EVT");
        eventNames.put(Integer.valueOf(799), "WORKOUT_DOWNLOADED_CANCELL_EVT");
        eventNames.put(Integer.valueOf(980), "DATA_LOAD");
        eventNames.put(Integer.valueOf(981), "DATA_REFRESH");
        eventNames.put(Integer.valueOf(982), "DATA_MORE");
        eventNames.put(Integer.valueOf(983), "MESSAGE_NEW");
        eventNames.put(Integer.valueOf(984), "MESSAGE_READED");
        eventNames.put(Integer.valueOf(987), "MESSAGE_PRESENCE");
        eventNames.put(Integer.valueOf(933), "MESSAGE_DEL");
        eventNames.put(Integer.valueOf(10001), "MSG_STATE_EVT");
        eventNames.put(Integer.valueOf(85), "LOCATION_STATUS_OUT_OF_SERVICE_EVT");
        eventNames.put(Integer.valueOf(86), "LOCATION_STATUS_AVAILABLE_EVT");
        eventNames.put(Integer.valueOf(0x440), "GROUP_CHAT_MEMBER_JOINED");
        eventNames.put(Integer.valueOf(1089), "GROUP_CHAT_MEMBER_LEFT");
        eventNames.put(Integer.valueOf(0x442), "GROUP_CHAT_MEMBER_ADD");
        eventNames.put(Integer.valueOf(1091), "GROUP_CHAT_MEMBER_KICKED");
        eventNames.put(Integer.valueOf(92), "TASK_START_EVT");
        eventNames.put(Integer.valueOf(93), "TASK_FINISH_EVT");
        eventNames.put(Integer.valueOf(94), "TASK_CANCELLED_EVT");
        eventNames.put(Integer.valueOf(95), "TASK_FAIL_EVT");
        eventNames.put(Integer.valueOf(96), "ROSTER_ADDED_EVT");
        eventNames.put(Integer.valueOf(97), "ROSTER_DELETED_EVT");
        eventNames.put(Integer.valueOf(98), "ROSTER_UPDATE_EVT");
        eventNames.put(Integer.valueOf(99), "ROSTER_PRESENCE_CHANGED_EVT");
        eventNames.put(Integer.valueOf(59), "WORKOUT_AUTO_RESUME_EVT");
        eventNames.put(Integer.valueOf(60), "WORKOUT_AUTO_PAUSE_EVT");
        eventNames.put(Integer.valueOf(102), "UPGRADE_RESULT_EVT");
        eventNames.put(Integer.valueOf(855), "WORKOUT_UPLOAD_START_EVT");
        eventNames.put(Integer.valueOf(866), "WORKOUT_UPLOAD_OK_EVT");
        eventNames.put(Integer.valueOf(877), "WORKOUT_UPLOAD_CANCELLED_EVT");
        eventNames.put(Integer.valueOf(888), "WORKOUT_UPLOAD_FAIL_EVT");
        eventNames.put(Integer.valueOf(899), "WORKOUT_UPLOAD_CANCELL_EVT");
        eventNames.put(Integer.valueOf(1000009), "POINT_UPDATE_EVT");
    }

    /**
     * data and extra start as null; the two-argument constructor then sets data.
     */
    public EndoEvent(int id) {
        data = null;
        extra = null;
        eventId = id;
    }

    public EndoEvent(int id, Object data) {
        this.data = null;
        extra = null;
        eventId = id;
        this.data = data;
    }

    /**
     * Reads eventId and then data, the order writeToParcel uses. extra is not parceled, so it
     * stays null here.
     */
    public EndoEvent(Parcel parcel) {
        data = null;
        extra = null;
        eventId = parcel.readInt();
        data = parcel.readValue(null);
    }

    public final int getEventId() {
        return eventId;
    }

    /**
     * Unknown ids give "". For example, id 6, used by EventUIUpdateAll, has no entry in the table.
     */
    public final String getEventName() {
        if (eventNames.containsKey(Integer.valueOf(eventId)))
            return (String) eventNames.get(Integer.valueOf(eventId));
        else
            return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For example, id 9 gives "event id: 9 event name: WORKOUT_NEW_EVT".
     */
    @Override
    public String toString() {
        return (new StringBuilder("event id: ")).append(eventId).append(" event name: ").append(getEventName()).toString();
    }

    /**
     * Parcel.writeValue accepts only the value types Parcel supports and throws at write time for
     * any other kind of data.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(eventId);
        parcel.writeValue(data);
    }
}
