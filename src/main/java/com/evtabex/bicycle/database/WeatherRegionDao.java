/*
 * Looks up weather region data in a bundled SQLite file: province ids by name, city codes by
 * province and name, and area lists by parent id. On first use getDbFile copies the db_weather.db
 * asset to db_weather2.db under the external storage directory. Each lookup then opens that file,
 * scans one table, and closes the cursor and database in its finally block. Names are matched
 * loosely after their suffixes are trimmed, and a lookup that finds nothing or hits an IOException
 * returns 0, null or an empty list.
 */
package com.evtabex.bicycle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class WeatherRegionDao {
    private Context context = null;

    public WeatherRegionDao(Context context) {
        super();
        this.context = context;
    }

    private File getDbFile() throws IOException {
        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/data/com.evtabex.bicycle/packfiles/");
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(f, "db_weather2.db");
        // The copy is written to a .tmp file and renamed into place only when it is complete, so
        // an interrupted copy never leaves a partial file under the final name, which the exists()
        // check would accept.
        if (!f.exists()) {
            File tmp = new File(f.getPath() + ".tmp");
            InputStream is = context.getAssets().open("db_weather.db");
            try {
                OutputStream os = new FileOutputStream(tmp);
                try {
                    int len;
                    byte[] buffer = new byte[1024];
                    while (0 < (len = is.read(buffer))) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            // If the rename fails, the temporary copy is removed and an IOException is thrown,
            // which each lookup catches.
            if (!tmp.renameTo(f)) {
                tmp.delete();
                throw new IOException("Cannot rename " + tmp.getPath());
            }
        }
        return f;
    }

    public final int getProvinceId(String province) {
        int id = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        if (province.indexOf("省") != -1) {
            province = province.substring(0, province.indexOf("省"));
        }
        // The 直辖市 check must run before the 市 check, because cutting at 市 first would turn X直辖市
        // into X直辖, which no longer contains 直辖市.
        if (province.indexOf("直辖市") != -1) {
            province = province.substring(0, province.indexOf("直辖市"));
        }
        if (province.indexOf("市") != -1) {
            province = province.substring(0, province.indexOf("市"));
        }

        try {
            db = SQLiteDatabase.openOrCreateDatabase(getDbFile(), null);
            c = db.query("provinces", null, null, null, null, null, null);
            // The first row in table order whose name equals the trimmed name, is contained in it,
            // or contains it wins. An empty name matches the first row, because every string
            // contains the empty string.
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                if (province.equals(name)
                        || province.indexOf(name) != -1
                        || name.indexOf(province) != -1) {
                    id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    public final String getCityCode(int provinceId, String city) {
        String provinceKey = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        if (city.indexOf('.') != -1) {
            // Everything up to and including the first dot is dropped, so A.B市 becomes B after the
            // 市 step.
            city = city.substring(city.indexOf('.') + 1);
        }
        if (city.indexOf("直辖市") != -1) {
            city = city.substring(0, city.indexOf("直辖市"));
        }
        if (city.indexOf("市") != -1) {
            city = city.substring(0, city.indexOf("市"));
        }

        try {
            db = SQLiteDatabase.openOrCreateDatabase(getDbFile(), null);
            // provinceId is concatenated into the selection, so only cities whose province_id
            // equals it are scanned; a 0 from getProvinceId selects rows with province_id 0.
            c = db.query("citys", null, " province_id= " + provinceId, null, null, null, null);
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                if (city.equals(name)
                        || city.indexOf(name) != -1
                        || name.indexOf(city) != -1) {
                    provinceKey = c.getString(c.getColumnIndexOrThrow("city_num"));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Returns the city_num text of the first matching city, or null when none matches or the
        // file could not be prepared.
        return provinceKey;
    }

    public final List getAreas(final int pId) {
        final List array = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(getDbFile(), null);
            c = db.query("areas", null, "parent_id= " + pId, null, null, null, null);
            if (c != null) {
                // moveToFirst returns false for an empty result, which leaves the list empty. Only
                // IOException is caught, so a database error propagates after the finally block
                // closes the cursor and database.
                if (c.moveToFirst()) {
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);

                        final Label area = new Label();
                        area.code = c.getInt(c.getColumnIndexOrThrow("area_id")); // 数据库表字段
                        area.text = c.getString(c.getColumnIndexOrThrow("area_name"));
                        array.add(area);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return array;
    }

}
