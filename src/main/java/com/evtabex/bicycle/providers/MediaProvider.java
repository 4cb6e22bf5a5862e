/*
 * Serves the media table through an Android content provider with one collection URI. Every query,
 * insert, update and delete matches the URI first and throws IllegalArgumentException for anything
 * else. The database helper is built in onCreate, and each call opens the database through it:
 * readable for queries, writable for changes. Writes notify the content resolver, and query
 * cursors watch their request URI, so observers can reload after a change.
 */
package com.evtabex.bicycle.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class MediaProvider extends ContentProvider {

	public static final Uri contentUri = Uri
			.parse("content://com.evtabex.bicycle.providers.mediaprovider/media");
	/**
	 * The only pattern is the media collection, code 1. No pattern takes a row id, so a URI such
	 * as the one insert returns is rejected as unknown by every method here.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	/**
	 * Maps each column name to itself. With a projection map set, the query builder rejects
	 * requested columns that are not in it, so a new table column must be added here too.
	 */
	private static HashMap projectionMap;
	private MediaDatabaseHelper databaseHelper;

	static {
		uriMatcher
				.addURI("com.evtabex.bicycle.providers.mediaprovider", "media", 1);

		projectionMap = new HashMap();
		projectionMap.put("id", "id");
		projectionMap.put("topicID", "topicID");
		projectionMap.put("jid", "jid");
		projectionMap.put("size", "size");

		projectionMap.put("type", "type");
		projectionMap.put("height", "height");
		projectionMap.put("width", "width");
		projectionMap.put("url", "url");
		projectionMap.put("description", "description");
		projectionMap.put("creationDate", "creationDate");
		projectionMap.put("syncTime", "syncTime");
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case 1:
			int affected = db.delete("media", where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return affected;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.com.yml.bicycle.media";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (uriMatcher.match(uri) == 1) {
			ContentValues values = initialValues != null ? new ContentValues(
					initialValues) : new ContentValues();
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// syncTime is the null column hack, which lets an empty value set still insert a row.
			// insert reports failure as -1.
			long rowId = db.insert("media", "syncTime", values);
			if (rowId == -1) {
				throw new SQLException("Failed to insert row into " + uri);
			}
			// The appended number is SQLite's rowid. The id column is declared BIGINT, not INTEGER
			// PRIMARY KEY, so it is not the rowid and the two can differ.
			Uri notesUri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(notesUri, null);
			return notesUri;
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public boolean onCreate() {
		databaseHelper = new MediaDatabaseHelper(this, getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 1:
			qb.setTables("media");
			qb.setProjectionMap(projectionMap);
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			Cursor cursor = qb.query(db, projection, selection, selectionArgs,
					null, null, sortOrder);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.update("media", values, where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
