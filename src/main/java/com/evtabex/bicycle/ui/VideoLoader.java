/*
 * Reads a video's media store row into a Media record and adds it to a list and adapter. run maps
 * a raw path or file uri to a content uri with queryVideoUri, queries that row once, and fills the
 * Media from fixed column positions. When there is no matching uri or no row, a toast is shown
 * instead.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

public final class VideoLoader implements Runnable {

	private final Context context;
	private final Uri uri;
	/**
	 * run skips adapter and list when either is null.
	 */
	private BaseAdapter adapter;
	private List list;
	private VideoCallback callback;

	public VideoLoader(Context context, Uri uri, List list, BaseAdapter adapter) {
		this.context = context;
		this.uri = uri;
		this.list = list;
		this.adapter = adapter;
	}

	/** Looks up the content uri of a video file, first on external then on internal storage. */
	private static Uri queryVideoUri(Context context, String path) {
		Uri uri = null;
		String[] contentColumns = { "_id" };
		Cursor cursor = context
				.getContentResolver()
				.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						contentColumns, "_data= ?",
						new String[] { path }, null);
		// The first matching row's id is appended to the table uri, so id 7 gives the external
		// video uri ending in /7.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int colidx = cursor.getColumnIndexOrThrow("_id");
					long id = cursor.getLong(colidx);
					uri = Uri.withAppendedPath(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							String.valueOf(id));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Internal storage is tried only when the external lookup found nothing or threw.
		if (uri == null) {
			cursor = context
					.getContentResolver()
					.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
							contentColumns, "_data= ?",
							new String[] { path }, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int colidx = cursor.getColumnIndexOrThrow("_id");
						long id = cursor.getLong(colidx);
						uri = Uri.withAppendedPath(
								MediaStore.Video.Media.INTERNAL_CONTENT_URI,
								String.valueOf(id));
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return uri;
	}

	@Override
	public final void run() {
		try {
			Uri u = this.uri;

			// Paths and file uris are mapped to a media store content uri; content uris are
			// queried as given. If no row matches, u becomes null, no query is made, and the
			// not-found message is shown.
			if (u.getScheme() == null) {
				u = queryVideoUri(context, u.toString());
			} else if (u.getScheme().equals("file")) {
				u =queryVideoUri(context, u.getPath());;
			}
			// The indexes used below follow this array: 1 is the display name, 3 the duration, 8
			// the mime type, 9 the size and 10 the data path. The other columns are fetched but
			// not read.
			String[] contentColumns = { "_id",
					"_display_name", "title",
					"duration", "artist",
					"album", "datetaken",
					"mini_thumb_magic", "mime_type",
					"_size", "_data" };
			Cursor cursor = u == null ? null : context.getContentResolver().query(u,
					contentColumns, null, null, null);
			Media media = null;
			try {
				if (cursor != null && cursor.moveToFirst()) {
					media = new Media();
					// The display name becomes the thumbnail text and the data path becomes the
					// source. ImageMediaLoader instead stores the given uri as the source.
					media.setThumbnail(cursor.getString(1));
					media.setSource(cursor.getString(10));
					media.setMimeType(cursor.getString(8));
					// The duration column goes into setTime.
					media.setTime(cursor.getLong(3));
					// The size column goes into setDate, the same as in ImageMediaLoader.
					media.setDate(cursor.getLong(9));
					media.setNote(String.valueOf(System.currentTimeMillis()));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// The Media is added to list first, and the adapter is then notified on this same
			// thread.
			if (media != null) {
				if (list != null) {
					list.add(media);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (callback != null) {
					VideoCallback current = callback;
				}
			} else {
				GraphUiHelper.showToast(context, "视频文件不存\ufffd?", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
