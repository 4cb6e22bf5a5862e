// Stand-in for the Baidu SDK class MKOfflineMap: offline city packages kept as records in this process;
// a started package "downloads" in steps on the main thread and reports each step to the listener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;

    /** id, name, package size in bytes */
    private static final Object[][] CITIES = {
        { 131, "北京市", 71233024 }, { 289, "上海市", 58015744 }, { 158, "长沙市", 28131328 },
        { 257, "广州市", 42467328 }, { 340, "深圳市", 39845888 }, { 179, "杭州市", 33554432 },
        { 218, "武汉市", 31981568 },
    };
    private static final int[] HOT = { 131, 289, 257, 340 };
    /** Download records by city id, shared by every MKOfflineMap of the process. */
    private static final LinkedHashMap<Integer, MKOLUpdateElement> RECORDS = new LinkedHashMap<Integer, MKOLUpdateElement>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MapController controller, MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    /** Stops reporting to the listener; records and downloads carry on for the process. */
    public void destroy() {
        listener = null;
    }

    private static MKOLSearchRecord record(Object[] row) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = (Integer) row[0];
        r.cityName = (String) row[1];
        r.size = (Integer) row[2];
        return r;
    }

    private static Object[] city(int id) {
        for (Object[] row : CITIES) if ((Integer) row[0] == id) return row;
        return null;
    }

    /** Counts the packages already complete and reports them as newly found offline data. */
    public int scan() {
        int n = 0;
        synchronized (RECORDS) {
            for (MKOLUpdateElement e : RECORDS.values()) if (e.status == MKOLUpdateElement.FINISHED) n++;
        }
        final int count = n;
        if (count > 0) {
            main.post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onGetOfflineMapState(TYPE_NEW_OFFLINE, count);
                }
            });
        }
        return count;
    }

    /** All package records, or null when there are none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (RECORDS) {
            return RECORDS.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(RECORDS.values());
        }
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        synchronized (RECORDS) {
            return RECORDS.get(cityId);
        }
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        for (int id : HOT) list.add(record(city(id)));
        return list;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        if (name == null) return null;
        String key = name.replace("市", "");
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        for (Object[] row : CITIES) {
            if (key.length() > 0 && ((String) row[1]).startsWith(key)) list.add(record(row));
        }
        return list.isEmpty() ? null : list;
    }

    /** Starts (or resumes) a city's package; false for an unknown city or one already complete. */
    public boolean start(final int cityId) {
        Object[] row = city(cityId);
        if (row == null) return false;
        final MKOLUpdateElement e;
        synchronized (RECORDS) {
            MKOLUpdateElement known = RECORDS.get(cityId);
            if (known != null && (known.status == MKOLUpdateElement.FINISHED || known.status == MKOLUpdateElement.DOWNLOADING))
                return false;
            if (known == null) {
                known = new MKOLUpdateElement();
                known.cityID = cityId;
                known.cityName = (String) row[1];
                known.size = (Integer) row[2];
                RECORDS.put(cityId, known);
            }
            known.status = MKOLUpdateElement.DOWNLOADING;
            e = known;
        }
        main.post(new Runnable() {
            public void run() {
                if (e.status != MKOLUpdateElement.DOWNLOADING) return;
                e.ratio = Math.min(100, e.ratio + 10);
                if (e.ratio >= 100) e.status = MKOLUpdateElement.FINISHED;
                else main.postDelayed(this, 200);
                if (listener != null) listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
            }
        });
        return true;
    }
}
