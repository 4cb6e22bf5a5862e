package com.evtabex.imgpick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.PublisherTopic;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The photo picker: the device's images grouped by album, several picked and handed back to the caller (the topic form). */
@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

	/** The device's media store: one table of images with a phone's columns; a uri ending in an id names one row. */
	public static class Media extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, _data text, bucket_id text, bucket_display_name text,"
					+ " mime_type text, title text, _size integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (android.text.TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
				selection = "_id = ?";
				args = new String[] { uri.getLastPathSegment() };
			}
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void image(Activity context, String path, String bucket, String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.BUCKET_ID, bucket);
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.TITLE, new File(path).getName().replace(".jpg", ""));
		values.put(MediaStore.Images.Media.SIZE, new File(path).length());
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Test
	public void albumsListAndPickedPhotosReturnAsAllPath() throws Exception {
		AppStart.host();
		Robolectric.setupContentProvider(Media.class, "media");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		image(host, "/sdcard/DCIM/a.jpg", "1", "Camera");
		image(host, "/sdcard/Download/b.jpg", "2", "Download");
		image(host, "/sdcard/DCIM/c.jpg", "1", "Camera");

		// as Camera.startMultiPick and PublisherTopic.pickGalleryImages build it
		Intent pick = new Intent("luminous.ACTION_MULTIPLE_PICK").setClass(host, CustomGalleryActivity.class);
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, pick).setup().get();
		GridView folders = (GridView) gallery.flipper.getChildAt(0).findViewById(R.id.GridView);
		assertEquals(2, folders.getAdapter().getCount());
		View camera = folders.getAdapter().getView(0, null, folders);
		assertEquals("Camera", ((TextView) camera.findViewById(R.id.Name)).getText().toString());
		assertEquals("2", ((TextView) camera.findViewById(R.id.Count)).getText().toString());

		folders.performItemClick(camera, 0, 0);
		GridView photos = (GridView) gallery.flipper.getChildAt(1).findViewById(R.id.GridView);
		assertEquals(1, gallery.flipper.getDisplayedChild());
		assertEquals(2, photos.getAdapter().getCount());
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
		gallery.findViewById(R.id.ButtonContainer).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertArrayEquals(new String[] {"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"},
				shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));
	}

	@Test
	public void photoPickedForATopicJoinsItsPhotos() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Robolectric.setupContentProvider(Media.class, "media");
		PublisherTopic publisher = Robolectric.buildActivity(PublisherTopic.class,
				new Intent(RuntimeEnvironment.getApplication(), PublisherTopic.class).putExtra("type", 2)).setup().get();
		File lake = File.createTempFile("lake", ".jpg");
		image(publisher, lake.getPath(), "1", "Camera");

		// the photo grid's add cell, then "从相册选择"
		GridView grid = (GridView) publisher.findViewById(R.id.photo_post_select_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(publisher).getNextStartedActivityForResult();
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, pick.intent).setup().get();
		GridView folders = (GridView) gallery.flipper.getChildAt(0).findViewById(R.id.GridView);
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		GridView photos = (GridView) gallery.flipper.getChildAt(1).findViewById(R.id.GridView);
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		gallery.findViewById(R.id.ButtonContainer).performClick();
		shadowOf(publisher).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

		assertEquals(2, grid.getAdapter().getCount());
		com.evtabex.bicycle.service.Media photo = (com.evtabex.bicycle.service.Media) grid.getAdapter().getItem(0);
		assertEquals(lake.getName().replace(".jpg", ""), photo.getThumbnail());
		assertEquals("image/jpeg", photo.getMimeType());
	}
}
