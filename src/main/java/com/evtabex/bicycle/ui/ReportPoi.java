package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.ReportManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a point of interest at my position: a description, up to eight photos and the friends
 * to tell.
 */
public class ReportPoi extends MyActivity {
	static final String TAG = "ReportPoi";
	List selectedPhotos = new ArrayList();
	AvatarAdapter photoAdapter;
	MediaGridAdapter friendsAdapter;
	private List friends = new ArrayList();
	private EditText descriptionInput;
	private TextView friendsText;
	private Uri captureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		descriptionInput = new EditText(this);
		root.addView(descriptionInput);
		Button addPhoto = new Button(this);
		addPhoto.setText("添加照片");
		addPhoto.setOnClickListener(new PoiButtonClickListener(this));
		root.addView(addPhoto);
		GridView photoGrid = new GridView(this);
		photoGrid.setNumColumns(4);
		photoAdapter = new AvatarAdapter(this);
		photoAdapter.setOnItemLongClickListener(new PoiPhotoLongClickListener(this));
		photoAdapter.setItems(selectedPhotos);
		photoGrid.setAdapter(photoAdapter);
		root.addView(photoGrid);
		friendsText = new TextView(this);
		root.addView(friendsText);
		GridView friendsGrid = new GridView(this);
		friendsGrid.setNumColumns(4);
		friendsAdapter = new MediaGridAdapter(this);
		friendsAdapter.setEditMode();
		friendsGrid.setAdapter(friendsAdapter);
		friendsGrid.setOnItemClickListener(new ReportPoiFriendsClickListener(this));
		root.addView(friendsGrid);
		Button send = new Button(this);
		send.setText("提交");
		send.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				submit();
			}
		});
		root.addView(send);
		setContentView(root);
	}

	final void handleButtonClick() {
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new PoiAddDialogClickListener(this)).show();
	}

	final void capturePhoto() {
		captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), 1);
	}

	final void openPhotoPicker() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT, null).setType("image/*"), 2);
	}

	final void openContactSelector() {
		startActivityForResult(new Intent(this, ContactSelector.class), 1000);
	}

	private void submit() {
		GeoPoint point = LocationService.getLastGeoPoint();
		if (point == null) {
			GraphUiHelper.showToast(this, "无法获取当前位置", false);
			return;
		}
		PointOfInterest poi = new PointOfInterest(point);
		poi.description = descriptionInput.getText().toString();
		poi.title = poi.description;
		poi.mediaList = selectedPhotos;
		poi.putValue("friends", android.text.TextUtils.join(",", friends));
		ReportManager.getInstance().submitReport(poi);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || (data == null && requestCode != 1)) {
			return;
		}
		if (requestCode == 1 || requestCode == 2) {
			Uri uri = requestCode == 1 && captureUri != null ? captureUri : data == null ? null : data.getData();
			Media media = uri == null ? null : ImageMediaLoader.loadMedia(this, uri);
			if (media != null) {
				selectedPhotos.add(media);
				photoAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 1000 && data.getStringArrayListExtra("jids") != null) {
			friends.addAll(data.getStringArrayListExtra("jids"));
			friendsText.setText(android.text.TextUtils.join(", ", friends));
		}
	}
}
