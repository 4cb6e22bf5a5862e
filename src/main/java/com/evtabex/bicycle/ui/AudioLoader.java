package com.evtabex.bicycle.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

/**
 * Reads an audio file's media store row into a Media entry, appends it to the list and refreshes
 * the adapter. Shaped like VideoLoader.
 */
public final class AudioLoader implements Runnable {

	private final Context context;
	private final Uri uri;
	private BaseAdapter adapter;
	private List list;

	public AudioLoader(Context context, Uri uri, List list, BaseAdapter adapter) {
		this.context = context;
		this.uri = uri;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			// Indices read below: 1 display name, 2 duration, 3 mime type, 4 size, 5 data path.
			String[] contentColumns = { "_id", "_display_name", "duration", "mime_type", "_size", "_data" };
			Cursor cursor;
			if (uri.getScheme() == null || uri.getScheme().equals("file")) {
				// A path or file uri is looked up by its path in the external audio table.
				String path = uri.getScheme() == null ? uri.toString() : uri.getPath();
				cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						contentColumns, "_data= ?", new String[] { path }, null);
			} else {
				cursor = context.getContentResolver().query(uri, contentColumns, null, null, null);
			}
			Media media = null;
			try {
				if (cursor != null && cursor.moveToFirst()) {
					media = new Media();
					media.setThumbnail(cursor.getString(1));
					media.setSource(cursor.getString(5));
					media.setMimeType(cursor.getString(3));
					media.setTime(cursor.getLong(2));
					media.setDate(cursor.getLong(4));
					media.setNote(String.valueOf(System.currentTimeMillis()));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (media != null) {
				if (list != null) {
					list.add(media);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				GraphUiHelper.showToast(context, "音频文件不存在", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
