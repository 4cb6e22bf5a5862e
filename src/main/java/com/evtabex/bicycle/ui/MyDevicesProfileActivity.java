/*
 * Screen listing the user's Devices in a ListView, loaded asynchronously on create and changed
 * through dialogs and sub-activities. Results come back through onActivityResult, keyed by request
 * code. A picked Goods becomes a new Devices saved by DeviceSaveTask, a manually entered device is
 * appended in place, and picked images become Media uploaded by MediaUploadTask to the device at
 * the static selectedPosition. The camera works without a result: openCamera marks
 * AppSettings.lastSyncTime and onResume uploads recent photos when it finds the mark. Static
 * helpers take the activity as a parameter and work on its devices list, its adapter and
 * selectedPosition. Deletions and manual entry are refused while the network is unavailable or the
 * application is not online.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.imgpick.CustomGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDevicesProfileActivity extends MyActivity {

	private ListView deviceList;

	LayoutInflater inflater;

	/**
	 * Backing list for adapter; it is changed in place and then notifyDataSetChanged is called.
	 */
	List<Devices> devices = new ArrayList<Devices>();

	/**
	 * Static, so every instance of this activity shares it; media results, setDeviceCover and
	 * deleteDeviceMedia all act on devices.get(selectedPosition).
	 */
	static int selectedPosition = 0;

	private final int ACTION_GALLERY_MEIDA = 2002;

	private final int ACTION_COMBINED_MEIDA = 2003;

	// requestCode
	protected final int ACTION_ADD_DEVICES_GETGOODS = 22;

	protected final int ACTION_ADD_DEVICES_MANTUALLY = 2004;

	/**
	 * Created as a field initializer, before onCreate runs.
	 */
	DeviceListAdapter adapter = new DeviceListAdapter(this);

	private DisplayImageOptions imageOptions;

	private int pendingPosition = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.setContentView(R.layout.settings_devices);
		this.setupIconListener();
		this.setTitleText("我的装备库");
		this.deviceList = (ListView) findViewById(R.id.DevicesList);
		this.deviceList
				.setOnItemClickListener(new DeviceItemClickListener(this));
		this.deviceList.setAdapter(this.adapter);
		// defaultphoto is used while loading, for an empty URI and on failure; images are cached
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defaultphoto)
				.showImageForEmptyUri(R.drawable.defaultphoto)
				.showImageOnFail(R.drawable.defaultphoto).cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		final Button addButton = (Button) this.findViewById(R.id.Button);
		addButton.setOnClickListener(new DeviceActionClickListener(this));
		addButton.setText(R.string.addDevices);

		// The list stays empty until this task completes.
		new LoadDevicesTask(this).execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; for every handled code, data is expected to be non-null.
		if (resultCode == RESULT_OK) {
			if (requestCode == ACTION_ADD_DEVICES_GETGOODS) {
				// The Goods id goes into lastUpdate, which showDeviceDetail later sends as
				// goodsId. The device is passed to DeviceSaveTask instead of being added to the
				// list here.
				Goods good = data.getParcelableExtra("goods");
				Devices device = new Devices();
				device.brand = good.brandName;

				device.owner = good.img;

				device.lastUpdate = good.id;

				device.model = good.name;

				device.serial = good.description;

				device.type = 0;

				new DeviceSaveTask(this).execute(device);
			} else if (requestCode == ACTION_ADD_DEVICES_MANTUALLY) {
				Devices device = (Devices) data
						.getParcelableExtra("devices");

				// Added locally and shown at once; no save task runs for this path.
				devices.add(device);
				adapter.notifyDataSetChanged();

			} else if (requestCode == ACTION_COMBINED_MEIDA) {
				data.getParcelableArrayListExtra("medias");
			} else if (requestCode == 1
					|| requestCode == 3) {
				// These codes carry a single image URI, wrapped in a one-item list so it takes the
				// same upload path as a multi-pick.
				Uri fileUri = data.getData();
				List<Media> medias = new ArrayList<Media>();
				Media media = ImageMediaLoader.loadMedia(this,
						fileUri);
				// selectedPosition must be a valid index into devices here.
				Devices selectedDevice = devices.get(selectedPosition);
				medias.add(media);
				new MediaUploadTask(this, selectedDevice, medias)
						.execute();

			} else if (requestCode == ACTION_GALLERY_MEIDA) {

				// Each path becomes a file URI; for example, three picked paths give three Media
				// sent in one upload task.
				final String[] allPath = data
						.getStringArrayExtra("all_path");
				List<Media> medias = new ArrayList<Media>();
				for (int a = 0; a < allPath.length; a++) {

					Media media = ImageMediaLoader
							.loadMedia(this, Uri.fromFile(new File(
									allPath[a])));
					medias.add(media);
				}
				Devices selectedDevice = devices.get(selectedPosition);
				new MediaUploadTask(this, selectedDevice, medias)
						.execute();
			}
		}
	}

	public final void showDeviceDetail(final int position) {
		final Devices device = devices.get(position);
		// A lastUpdate of 0 means no linked goods, so tapping such a device does nothing.
		if (device.lastUpdate != 0L) {
			final Intent intent = new Intent(this, TopicDetail.class);
			intent.putExtra("goodsId", Long.valueOf(device.lastUpdate));
			intent.putExtra("mode", 1);
			startActivity(intent);
		}
	}

	protected final void openGalleryPicker() {

		final Intent photoPickerIntent = new Intent(
				"luminous.ACTION_MULTIPLE_PICK");
		// setClass makes the intent explicit, so CustomGalleryActivity is launched whatever the
		// action string is.
		photoPickerIntent.setClass(MyDevicesProfileActivity.this,
				CustomGalleryActivity.class);
		this.startActivityForResult(photoPickerIntent, ACTION_GALLERY_MEIDA);
	}

	protected final void openCamera() {

		try {

			final Intent imageCaptureIntent = new Intent(
					MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);

			// Marks the camera launch for onResume, which then collects recent photos, because the
			// camera is started without requesting a result.
			AppSettings.lastSyncTime = System.currentTimeMillis();

			this.startActivity(imageCaptureIntent);

		} catch (final ActivityNotFoundException e) {
			// With no camera app the user only sees a toast; lastSyncTime has already been set by
			// then.
			Toast.makeText(this, R.string.photoPickerNotFoundText,
					Toast.LENGTH_LONG).show();
		}

	}

	static void showPhotoOptionsDialog(
			final MyDevicesProfileActivity activity, final int position) {
		final ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
				android.R.style.Theme_Light);
		final ArrayAdapter<CharSequence> items = ArrayAdapter
				.createFromResource(wrapper, R.array.photo_op_items2,
						android.R.layout.simple_list_item_1);
		final AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.strSelect_op);
		// -1 means no item starts selected; the listener is given the device position.
		builder.setSingleChoiceItems(items, -1, new DeviceIndexDialogListener(
				activity, position));
		builder.create().show();
	}

	static void confirmDeleteDevice(final MyDevicesProfileActivity activity,
			final int position) {
		// Checked in order: network available, then online, then position in range; an
		// out-of-range position does nothing.
		if (!ConnectivityUtils.isNetworkAvailable(activity)) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u5220\u9664",
					true);
		} else if (!BicycleApplication.getInstance().isOnline()) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u5220\u9664",
					true);
		} else if (position >= 0 && position < activity.devices.size()) {
			final Devices device = activity.devices.get(position);
			new AlertDialog.Builder(activity)
					.setTitle("\u63d0\u793a")
					.setMessage("\u786e\u5b9a\u5220\u9664\uff1f")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("\u786e\u5b9a",
							new DeviceRemoveClickListener(activity, device))
					.setNegativeButton("\u8fd4\u56de",
							new DialogNoOpClickListener(activity)).show();
		}
	}

	static int getContentWidth(final MyDevicesProfileActivity activity) {
		// Screen width minus 5dp in pixels; if dpToPx returns 15, a 1080-pixel screen gives 1065.
		return GraphUiHelper.getScreenWidth(activity)
				- GraphUiHelper.dpToPx(activity, 5.0F);
	}

	static void setDeviceCover(final MyDevicesProfileActivity activity,
			final int mediaIndex) {
		final Devices device = activity.devices.get(selectedPosition);
		// The cover is stored in device.owner as the media id in string form. mediaIndex must be
		// valid in device.media.
		device.owner = String.valueOf(((Media) device.media.get(mediaIndex))
				.getId());
		// The whole device is saved again to store the new cover.
		new DeviceSaveTask(activity).execute(device);
	}

	static void showPickPhotoDialog(final MyDevicesProfileActivity activity) {
		final ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
				android.R.style.Theme_Light);
		final ArrayAdapter<CharSequence> items = ArrayAdapter
				.createFromResource(wrapper, R.array.pick_photo_items1,
						android.R.layout.simple_list_item_1);
		final AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(items, -1, new DeviceDialogClickListener(
				activity));
		builder.create().show();
	}

	static void deleteDeviceMedia(final MyDevicesProfileActivity activity,
			final int mediaIndex) {
		if (!ConnectivityUtils.isNetworkAvailable(activity)) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u5220\u9664",
					true);
		} else if (!BicycleApplication.getInstance().isOnline()) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u5220\u9664",
					true);
		} else {
			final Devices device = activity.devices.get(selectedPosition);
			// The item is removed locally only after deleteMedia returns without throwing; on
			// failure a toast is shown and the item stays.
			final Object item = device.media.get(mediaIndex);
			if (MediaManager.getInstance() != null) {
				try {
					final Media media = (Media) item;
					MediaManager.getInstance().deleteMedia(media.getId());
					device.media.remove(mediaIndex);
				} catch (final Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(activity, "删除失败", true);
				}
			}
			// Runs even when MediaManager has no instance and nothing was deleted.
			activity.adapter.notifyDataSetChanged();
		}
	}

	static void openManualDevices(final MyDevicesProfileActivity activity) {
		if (!ConnectivityUtils.isNetworkAvailable(activity)) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u6ca1\u6709\u7f51\u7edc,\u65e0\u6cd5\u64cd\u4f5c",
					true);
		} else if (!BicycleApplication.getInstance().isOnline()) {
			GraphUiHelper.showToast(activity,
					"\u5f53\u524d\u4e3a\u79bb\u7ebf\u6a21\u5f0f,\u65e0\u6cd5\u64cd\u4f5c",
					true);
		} else {
			// The new device comes back through onActivityResult under
			// ACTION_ADD_DEVICES_MANTUALLY.
			activity.startActivityForResult(new Intent(activity,
					ManualDevicesActivity.class),
					activity.ACTION_ADD_DEVICES_MANTUALLY);
		}
	}

	@Override
	protected void onBeemSessionStart() {

	}

	@Override
	protected void onServiceUnbound() {

	}

	@Override
	public void onResume() {

		// The base class registers the receivers and binds the service before the camera check
		// runs.
		super.onResume();
		// A positive value means openCamera ran. If selectedPosition is out of range, the mark is
		// not cleared and the check happens again on the next resume.
		if (AppSettings.lastSyncTime > 0) {
			if (selectedPosition >= 0 && devices.size() > selectedPosition) {
				List<Uri> photos = Camera.queryRecentPhotos(this);
				List<Media> mMedia = new ArrayList<Media>();
				for (Uri uri : photos) {
					Media media = ImageMediaLoader.loadMedia(
							MyDevicesProfileActivity.this, uri);
					mMedia.add(media);
				}

				// Cleared before uploading so later resumes do not upload the same photos again.
				AppSettings.lastSyncTime = 0;

				Devices selectedDevice = devices.get(selectedPosition);
				new MediaUploadTask(this, selectedDevice, mMedia)
						.execute();

			}

		}

	}

}
