/*
 * Builds a Media record for an image given as a plain path, a file uri or a content uri, and hands
 * it to a list and adapter or to a handler. run calls the static loadMedia, which maps paths to a
 * media store content uri through queryUriByPath. When no row matches, loadMedia falls back to
 * reading the file itself, then adds the last known location and cached weather when they are
 * available. Any exception in run shows a toast and, when a handler is set, sends message 95.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.baidu.location.BDLocation;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.WeatherLoader;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageMediaLoader implements Runnable {

	private static String TAG = "RunAddImage";
	private final Context context;
	private final Uri uri;
	private final BaseAdapter adapter;
	private static Lock lock = new ReentrantLock();
	private final List list;
	private Handler handler;
	/**
	 * Shared by all instances; loadMedia resolves the content uri into a local variable of its
	 * own and leaves this field unset.
	 */
	private static Uri lastUri = null;

	/**
	 * List-and-adapter form: run adds the Media to list and notifies adapter, and handler stays
	 * null.
	 */
	public ImageMediaLoader(Context context, Uri uri, List list,
			BaseAdapter adapter) {
		this.context = context;
		this.uri = uri;
		this.list = list;
		this.adapter = adapter;
	}

	/**
	 * Handler form: run posts the Media as message 93 and errors as message 95, and list and
	 * adapter stay null.
	 */
	public ImageMediaLoader(Context context, Handler handler, Uri uri) {
		this.context = context;
		this.uri = uri;
		this.list = null;
		this.adapter = null;
		this.handler = handler;

	}

	/** Looks up the content uri of an image file, first on external then on internal storage. */
	private static Uri queryUriByPath(Context conext, String path) {
		Uri uri = null;
		String[] contentColumns = { "_id" };
		Cursor cursor = conext
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentColumns,
						"_data= ?", new String[] { path },
						null);
		// The id of the first matching row is appended to the table uri, so id 42 gives
		// EXTERNAL_CONTENT_URI followed by /42.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int colidx = cursor.getColumnIndexOrThrow("_id");
					long id = cursor.getLong(colidx);
					uri = Uri.withAppendedPath(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							String.valueOf(id));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The internal table is queried only when the external lookup found no row or threw.
		if (uri == null) {
			cursor = conext
					.getContentResolver()
					.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
							contentColumns, "_data= ?",
							new String[] { path }, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int colidx = cursor.getColumnIndexOrThrow("_id");
						long id = cursor.getLong(colidx);
						uri = Uri.withAppendedPath(
								MediaStore.Images.Media.INTERNAL_CONTENT_URI,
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

	/**
	 * Returns null when the file is missing, when the content query gives no row, or when the
	 * row's path names no existing file. Otherwise the Media carries the file name or title as
	 * thumbnail, the uri text as source, a mime type, the file length as date and the current time
	 * as note.
	 */
	public static Media loadMedia(Context context, Uri u) {
		Media mediaInfo = null;
		String filepath = null;
		Uri lastUri;
		// A uri without a scheme is taken as a raw path, and a file uri as its path. Both set
		// filepath, so the direct file fallback below can run.
		if (u.getScheme() == null) {
			filepath = u.toString();
			lastUri = queryUriByPath(context, u.toString());
		} else if (u.getScheme().equals("file")) {
			filepath = Uri.decode(u.getPath());
			lastUri = queryUriByPath(context, u.getPath());
		} else {// content uri
			lastUri = u;
		}
		// With no media store row but a path, the Media is built from the file itself with a fixed
		// image/jpeg type.
		if (lastUri == null && filepath != null) {
			File file = new File(filepath);
			if (!file.exists()) {
				GraphUiHelper.showToast(context, "文件不存在!", false);
				return mediaInfo;
			}
			mediaInfo = new Media();
			mediaInfo.setThumbnail(file.getName());
			mediaInfo.setSource(u.toString());
			String format = "URI:" + mediaInfo.getSource();

			mediaInfo.setMimeType("image/jpeg");
			mediaInfo.setDate(file.length());
			mediaInfo.setNote(String.valueOf(System.currentTimeMillis()));
		} else {
			if (lastUri != null && lastUri.getScheme().equals("content")) {
				Cursor cursor = null;
				try {
					// Columns are read by position: 0 is the mime type, 1 the file path and 2 the
					// title; the size at 3 is not read.
					String[] contentColumns = { "mime_type",
							"_data", "title",
							"_size" };
					cursor = context.getContentResolver().query(lastUri,
							contentColumns, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						String filePath = cursor.getString(1);
						File file = new File(filePath);
						// A row whose path no longer exists on disk yields null, and the finally
						// block still closes the cursor.
						if (!file.exists()) {
							return mediaInfo;
						}
						mediaInfo = new Media();
						mediaInfo.setThumbnail(cursor.getString(2));
						mediaInfo.setSource(u.toString());
						String format = "URI:" + mediaInfo.getSource();
						mediaInfo.setMimeType(cursor.getString(0));
						mediaInfo.setDate(file.length());
						mediaInfo.setNote(String.valueOf(System
								.currentTimeMillis()));
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		if (mediaInfo != null) {
			if (LocationService.getInstance() != null) {
				LocationService.getInstance();
				BDLocation lastLocation = LocationService.getLastLocation();
				// Latitude and longitude are stored only when a last location exists.
				if (lastLocation != null) {
					mediaInfo.putDouble("lat",
							lastLocation.getLatitude());
					mediaInfo.putDouble("lon",
							lastLocation.getLongitude());
				}

				// The address is preferred, and the city is used only when the service has no
				// address; both values are read from lastLocation, not from the service.
				if (LocationService.getInstance().getAddress() != null) {
					mediaInfo.putValue("loc",
							lastLocation.getAddrStr());
				} else {
					if (LocationService.getInstance().getCity() != null) {
						mediaInfo.putValue("loc",
								lastLocation.getCity());
					}
				}
			}

			if (WeatherLoader.cachedWeather != null) {
				mediaInfo.setWeatherInfo(WeatherLoader.cachedWeather);
			}

		}
		return mediaInfo;
	}

	/**
	 * All work, including adapter notification and toasts, happens on whichever thread runs this.
	 */
	@Override
	public final void run() {
		Message msg;
		try {
			String tag = TAG;
			String message = "Uri:" + uri.toString();
			Media media = loadMedia(context, uri);
			// A null Media means the file or row was not found; otherwise each non-null sink
			// receives the same Media.
			if (media != null && list != null) {
				list.add(media);
			}

			if (media != null && adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (media != null && handler != null) {
				msg = Message.obtain(handler, 93);
				msg.obj = media;
				handler.sendMessage(msg);
			}
			if (media == null) {
				GraphUiHelper.showToast(context, "文件不存在!", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToast(context, "未知错误!", false);
			if (handler != null) {
				msg = Message.obtain(handler, 95);
				msg.obj = "未知错误!";
				handler.sendMessage(msg);
			}
		}

	}

}
