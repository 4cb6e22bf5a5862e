/*
 * Stores stat records as rows of one stat table (id, tag, action, extras) in QiYouStat.db and
 * reads them back as Article objects. Writes go through execute, which holds the write side of a
 * read-write lock shared by all instances, opens the writable database, runs the statement and
 * closes the database again. Reads hold the read side. Errors never reach callers: write errors go
 * to StatService.reportException, and read errors are printed while the rows already collected are
 * returned.
 */
package com.evtabex.bicycle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.service.Article;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Database used for storing stats.
 */
public final class StatDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    private static final int DATABASE_VERSION = 1;
    /**
     * The lock is static, so every helper in the process shares it, and true makes it fair,
     * granting waiting threads the lock roughly in arrival order.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    public StatDatabaseHelper(Context context) {
        super(context, "QiYouStat.db", null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // Exceptions from table creation are swallowed, so a failed CREATE leaves no stat
            // table, and later statements then fail inside execute or getAllStats.
            db.execSQL("CREATE TABLE stat(" +
                    "id INTEGER PRIMARY KEY," +
                    "tag TEXT," +
                    "action TEXT," +
                    "extras TEXT);"
            );
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void execute(final String statement, final Object... bindArgs) {
        SQLiteDatabase db = null;
        try {
            lock.writeLock().lock();
        } catch (Exception ignored) {
        }
        try {
            db = getWritableDatabase();
            db.execSQL(statement, bindArgs);
        } catch (Exception e) {
            e.getMessage();
            StatService.reportException(context, e);
        } finally {
            if (db != null) {
                db.close();
            }
            unlockWrite();
        }
    }

    private static void unlockRead() {
        try {
            lock.readLock().unlock();
        } catch (Exception ignored) {
        }
    }

    private static void unlockWrite() {
        try {
            // The unlock happens only when this thread holds the write lock, so the finally block
            // in execute does not throw IllegalMonitorStateException when lock() there did not
            // succeed.
            if (lock.isWriteLockedByCurrentThread()) lock.writeLock().unlock();
        } catch (Exception ignored) {
        }
    }

    public final void deleteStat(final long id) {
        // Locale.US keeps %d to ASCII digits; for example, id 42 yields DELETE FROM stat WHERE id
        // = '42'.
        execute(String.format(Locale.US, "DELETE FROM stat WHERE id = '%d' ", id));
    }

    public final void insertStat(final Article bean) {
        // Values are bound so that quotes in tag, action or extras cannot break the statement.
        execute("INSERT INTO stat(id,tag,action,extras) VALUES(?,?,?,?);",
                bean.id, bean.tag, bean.action, bean.extras);
    }

    public final List getAllStats() {
        try {
            lock.readLock().lock();
        } catch (Exception ignored) {
        }
        final List listSLB = new ArrayList();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor c = database.rawQuery("SELECT * FROM stat", null);
            if (c != null) {
                c.moveToFirst();
                // Rows are read by absolute position from 0 to getCount()-1, so an empty table
                // gives an empty list.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    Article bean = new Article();
                    bean.id = c.getLong(c.getColumnIndexOrThrow("id"));
                    bean.tag = c.getString(c.getColumnIndexOrThrow("tag"));
                    bean.action = c.getString(c.getColumnIndexOrThrow("action"));
                    bean.extras = c.getString(c.getColumnIndexOrThrow("extras"));
                    listSLB.add(bean);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            unlockRead();
        }
        return listSLB;
    }
}
