/*
 * Lets the user edit a point of interest that arrives in the launching intent under the extra
 * "poi": its title, its description and its attached image and audio media. The edited object goes
 * back as the activity result. onCreate builds the root page inside an EndoFlipper and splits the
 * incoming media into the images and audios lists that back the grid and list adapters.
 * startTitleDialog and startDescDialog push text-entry pages through addPage, and goBack pops
 * them, finishing the activity when depth reaches zero. Picking or capturing media uses request
 * codes 1, 3, 4 and 5, and onActivityResult posts loader tasks to uiHandler that append to those
 * lists. Title and description live in static StringValue fields, which savePoi copies back into
 * the poi.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.settings.StringValue;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NoScrollListView;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.util.ArrayList;
import java.util.List;

public class ManualRoutePoiActivity extends MyActivity{
	EndoFlipper flipper;
	LayoutInflater inflater;
	private View rootView;
	/**
	 * Image Media entries shown by avatarAdapter; filled by loadExistingMedia and
	 * ImageMediaLoader, and placed ahead of the audios in the list savePoi returns.
	 */
	List images = new ArrayList();
	/**
	 * Audio Media entries shown by audioAdapter; filled by loadExistingMedia and MediaLoadTask.
	 */
	List audios = new ArrayList();
	RoutePoiMediaAdapter audioAdapter = new RoutePoiMediaAdapter(this);
	PointOfInterest poi = null;
	/**
	 * Makes loadExistingMedia copy the incoming poi into the lists at most once per instance, so a
	 * repeated call does not add the same media twice.
	 */
	private boolean firstLoad = true;
	/**
	 * Static, so the value outlives this instance and is shared by every instance; onCreate loads
	 * it from the poi and savePoi writes it back only when isChanged reports an edit.
	 */
	public static StringValue titleValue = new StringValue();
	public static StringValue descriptionValue = new StringValue();
	
	/**
	 * Set by captureImage before the camera starts, so onActivityResult still has a target for
	 * request code 1 when the camera returns no data.
	 */
	private Uri imageUri;
	private Uri audioUri;
	
	/**
	 * Number of pages stacked in the flipper: onCreate sets 1 for the root page, each addPage adds
	 * one and each goBack removes one.
	 */
	private int depth;
	/**
	 * Created with the activity, so posted loader tasks run on the activity's thread after
	 * onActivityResult returns.
	 */
	private Handler uiHandler = new Handler();

	AvatarAdapter avatarAdapter;
	
	View.OnClickListener cancelListener = new ManualRoutePoiDeleteListener(this);
	View.OnClickListener optionClickListener = new ManualRoutePoiPlayListener(this);
	View.OnClickListener addImageListener = new RoutePoiDeleteListener(this);
	View.OnLongClickListener imageLongClickListener = new RoutePoiLongClickListener(this);
	
	View.OnClickListener dialogOkListener =  new RoutePoiHideKeyboardListener(this);
	
	/**
	 * Inflates the shared settings_text layout as a text-entry page: sets its heading, shows the
	 * single button labelled OK, and attaches handler to the icon container only when the layout
	 * has one; callers bind the OK button themselves.
	 */
	private View createDialogView(int textId, View.OnClickListener handler){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.settings_text, null);
		TextView textView = (TextView) view.findViewById(R.id.TitleText);
		textView.setText(textId);

		View oneButton = view.findViewById(R.id.OneButton);
		oneButton.setVisibility(View.VISIBLE);
		
		View iconContainer = view.findViewById(R.id.EndoIconContainer);
		if (iconContainer != null){
			iconContainer.setOnClickListener(handler);
		}
		
		Button button = (Button) oneButton.findViewById(R.id.Button);
		button.setText(R.string.strOk);
		return view;
	}
	
	/**
	 * Counts the page before showing it, so goBack's depth matches the pages in the flipper; the
	 * push animations are set before showNext so the switch uses them.
	 */
	private void addPage(View view){
		depth++;
		flipper.addView(view);
		flipper.setInAnimation(SlideAnimations.getPushInAnimation());
		flipper.setOutAnimation(SlideAnimations.getPushOutAnimation());
		flipper.showNext();
	}

	// Removes an audio entry and deletes it from storage if it was already saved
	static void deleteAudio(ManualRoutePoiActivity activity, int position)
	{
		// position indexes audios directly, so it must be within the list.
		Media media = (Media) activity.audios.get(position);
		// Only media with a positive id is deleted through MediaManager; others are just dropped
		// from the list, and a failed deletion is printed while the entry is still removed
		// locally.
		if (MediaManager.getInstance() != null && media.getId() > 0L)
		{
			try
			{
				MediaManager.getInstance().deleteMedia(media.getId());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		activity.audios.remove(position);
		// Notifying after the removal lets the audio list redraw without the entry.
		activity.audioAdapter.notifyDataSetChanged();
	}

	// Removes an image entry and deletes it from storage if it was already saved
	static void deleteImage(ManualRoutePoiActivity activity, int position)
	{
		Media media = (Media) activity.images.get(position);
		// Images are judged by needsUpload rather than by id: media that no longer needs upload is
		// deleted through the manager, pending media only locally.
		if (MediaManager.getInstance() != null && !media.needsUpload())
		{
			try
			{
				MediaManager.getInstance().deleteMedia(media.getId());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		activity.images.remove(position);
		activity.avatarAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the pick_photo_items1 entries as a single-choice list in the light theme with nothing
	 * preselected (-1); ManualRoutePoiDialogListener handles the chosen item.
	 */
	static void showPickPhotoDialog(ManualRoutePoiActivity activity)
	{
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_photo_items1,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(adapter, -1, new ManualRoutePoiDialogListener(activity));
		builder.create().show();
	}

	// Copies the edited values into the point of interest and returns it to the caller
	static void savePoi(ManualRoutePoiActivity activity)
	{
		// Requires poi to be non-null; values that StringValue does not report as changed leave
		// the poi's fields and dirty flag as they were.
		if (titleValue.isChanged())
		{
			activity.poi.title = titleValue.getValue();
			activity.poi.setDirty(true);
		}
		if (descriptionValue.isChanged())
		{
			activity.poi.description = descriptionValue.getValue();
			activity.poi.setDirty(true);
		}
		// Rebuilds the media list with every image first, then every audio.
		List mediaList = new ArrayList();
		mediaList.addAll(activity.images);
		mediaList.addAll(activity.audios);
		// Only a size difference sets dirty here: 3 original items against 2 now sets it, while
		// swapping one image for another (2 against 2) does not; a null original list skips the
		// check.
		if (activity.poi.mediaList != null && activity.poi.mediaList.size() != mediaList.size())
		{
			activity.poi.setDirty(true);
		}
		activity.poi.mediaList = mediaList;
		Intent intent = new Intent();
		// Returned under the same "poi" key that onCreate reads.
		intent.putExtra("poi", activity.poi);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	static void doNothing()
	{
	}
	
	final void goBack()
	{
		// Taken before showPrevious, so the page being left is the one removed.
		View view = flipper.getCurrentView();
		depth--;
		// The root page is depth 1, so a back press there reaches 0 and finishes with no
		// transition animation.
		if (depth == 0)
		{
			// The top-level view was removed. Finish the Activity
			finish();
			overridePendingTransition(0, 0);
		}
		else
		{
			flipper.setInAnimation(SlideAnimations.getPopInAnimation());
			flipper.setOutAnimation(SlideAnimations.getPopOutAnimation());
			flipper.showPrevious();
			// The page is removed only after the flipper has switched back to the previous one.
			flipper.removeView(view);
		}
	}

	@Override
	protected final void onBeemSessionStart() {
		// not used
	}

	@Override
	protected final void onServiceUnbound() {
		// not used
	}

	/**
	 * Copies title, description and media from the incoming poi into the static values and the two
	 * lists; media that is neither image nor audio goes into neither list and so is missing from
	 * what savePoi returns.
	 */
	private void loadExistingMedia() {
		if (firstLoad && poi != null) {
			titleValue.setValue(poi.title);
			descriptionValue.setValue(poi.description);
			if (poi.mediaList != null){
				for (Media m : (List<Media>) poi.mediaList){
					if (m.isImage()){
						images.add(m);
					} else if (m.isAudio()){
						audios.add(m);
					}
				}
			}
		}
		// Cleared even when poi is null, so later calls never load.
		firstLoad = false;
	}

	
	protected final void pickImage()
	{
		try
		{
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			photoPickerIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.strSelectPhotoApp)),
					3);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	protected final void pickAudio()
	{
		try
		{
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			photoPickerIntent.setType("audio/*");
			startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.strSelectPhotoApp)),
					4);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Addresses the sound recorder component directly for audio/amr with request code 5; if that
	 * component is absent the toast is shown.
	 */
	protected final void recordAudio()
	{
		try
		{
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			photoPickerIntent.setType("audio/amr");
			photoPickerIntent.setClassName("com.android.soundrecorder",
					"com.android.soundrecorder.SoundRecorder");
			startActivityForResult(photoPickerIntent, 5);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}
	
	protected final void captureImage()
	{
		try
		{
			Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// Inserts an empty MediaStore image row first, so the camera has an output uri to
			// write to (request code 1).
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(photoPickerIntent, 1);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// Codes 1 and 3 are images, 4 and 5 audio; any result other than RESULT_OK is ignored.
			if (requestCode == 1 || requestCode == 3)
			{
				// For a pick (3) the returned data always replaces imageUri, even with null; for a
				// capture (1) the uri from captureImage is kept unless the camera returned its
				// own.
				if (requestCode == 3 || (data != null && data.getData() != null)) {
					imageUri = data != null ? data.getData() : null;
				}
				if (imageUri == null){
					GraphUiHelper.showToast(getApplication(), "无法获取图片地址!", false);
				} else {
					// Posted rather than run inline, so loading happens after onActivityResult
					// returns; the loader gets the images list and avatarAdapter to update.
					ImageMediaLoader imageLoadTask = new ImageMediaLoader(this, imageUri, images, avatarAdapter);
					uiHandler.post(imageLoadTask);
				}
			} else if (requestCode == 5 || requestCode == 4) {
				// Both audio codes rely only on the returned data; with none, a toast is shown and
				// nothing is added.
				audioUri = data != null ? data.getData() : null;
				if (audioUri == null){
					GraphUiHelper.showToast(getApplication(), "无法获取音频地址!", false);
				} else {
					MediaLoadTask mediaLoadTask = new MediaLoadTask(this, audioUri, audios, audioAdapter);
					this.uiHandler.post(mediaLoadTask);
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back pops one flipper page, and leaves the activity only from the root page.
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.settings_sub_container, null);
		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setupIconListener();

		// Create the root view and add it in the ViewFlipper
		flipper = (EndoFlipper) rootView.findViewById(R.id.flipper);
		EndoFlipper flipper = this.flipper;

		LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater2.inflate(R.layout.manual_entry_route_poi, null);
		
		TextView textView = (TextView) view.findViewById(R.id.TitleText);
		textView.setText(R.string.strSettingsAccount);
		View oneButton = view.findViewById(R.id.OneButton);
		oneButton.setVisibility(View.VISIBLE);
		
		Button button = (Button) oneButton.findViewById(R.id.Button);
		button.setText(R.string.strSave);
		// Looks up the same button again and binds the save action to it.
		button = (Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button);
		button.setOnClickListener(new RoutePoiRefreshListener(this));
		
		ImageGridView imageGridView = (ImageGridView)view.findViewById(R.id.avatar_grid);
		avatarAdapter = new AvatarAdapter(this);
		avatarAdapter.enableAddButton();
		avatarAdapter.setItems(images);
		avatarAdapter.setOnItemClickListener(addImageListener);
		avatarAdapter.setOnItemLongClickListener(imageLongClickListener);
		// Cell size comes from the grid view, so adapter items match the grid's layout.
		avatarAdapter.setItemWidth(imageGridView.getImageWidth());
		avatarAdapter.setItemHeight(imageGridView.getImageHeight());
		imageGridView.setAdapter(avatarAdapter);

		NoScrollListView noScrollListView = (NoScrollListView) view.findViewById(R.id.AudioListView);
		noScrollListView.setAdapter(audioAdapter);
		
		View addImage = view.findViewById(R.id.image_add);
		addImage.setOnClickListener(addImageListener);

		View recordAudio = view.findViewById(R.id.voice_record);
		recordAudio.setOnClickListener(new RoutePoiSaveListener(this));
		
		View addAudio = view.findViewById(R.id.voice_add);
		addAudio.setOnClickListener(new RoutePoiCancelListener(this));
		flipper.setRootView(view);
		
		Intent intent = getIntent();
		// Read before loadExistingMedia, which needs it; without the extra, poi stays null and the
		// lists stay empty.
		poi = (PointOfInterest) intent.getParcelableExtra("poi");
		loadExistingMedia();
		
		SettingsButton titleButton = (SettingsButton)findViewById(R.id.TitleSettingsButton);
		titleButton.setTitle("名称");
		
		// The title button shows a value only once one exists, while the description button falls
		// back to a placeholder text.
		if (this.titleValue.isInitialized())
		{
			titleButton.setDescription(titleValue.getValue());
		}
		
		SettingsButton descriptionButton = (SettingsButton)findViewById(R.id.DescSettingsButton);
		descriptionButton.setTitle("描述");
		
		if (this.descriptionValue.isInitialized())
		{
			descriptionButton.setDescription(descriptionValue.getValue());
		} 
		else 
		{
			descriptionButton.setDescription("加入相关说明.");
		}
		// The root page counts as depth 1; see goBack.
		depth =1;
	}
	
	/**
	 * Pushes a description editor page prefilled with the stored value; the settings button looked
	 * up from view is handed to the save listener together with the page.
	 */
	public void startDescDialog(View view){
		View parentView = view.findViewById(R.id.DescSettingsButton);
		View viewDialog = createDialogView(R.string.strDesc, dialogOkListener);
		TextView tipTextView = (TextView) viewDialog.findViewById(R.id.Tip);
		tipTextView.setText(R.string.strDescriptionDesc);
		
		EditText text = (EditText) viewDialog.findViewById(R.id.Text);
		
		if (descriptionValue.isInitialized()) {
			text.setText(descriptionValue.getValue());
		}

		Button button = (Button) viewDialog.findViewById(R.id.OneButton).findViewById(R.id.Button);
		button.setOnClickListener(new RoutePoiSaveDescriptionListener(this, viewDialog, parentView));
		addPage(viewDialog);
	}
	
	/**
	 * Same flow as startDescDialog for the title, with the title tip text and
	 * RoutePoiSaveAddressListener.
	 */
	public void startTitleDialog(View view){
		View parentView = view.findViewById(R.id.TitleSettingsButton);
		View viewDialog = createDialogView(R.string.strTitle, dialogOkListener);
		
		TextView tipTextView = (TextView) viewDialog.findViewById(R.id.Tip);
		tipTextView.setText(R.string.strLocSubjectDesc);
		
		EditText text = (EditText) viewDialog.findViewById(R.id.Text);
		
		if (titleValue.isInitialized()) {
			text.setText(titleValue.getValue());
		}
		
		Button button = (Button) viewDialog.findViewById(R.id.OneButton).findViewById(R.id.Button);
		button.setOnClickListener(new RoutePoiSaveAddressListener(this, viewDialog, parentView));
		addPage(viewDialog);
	}
}
