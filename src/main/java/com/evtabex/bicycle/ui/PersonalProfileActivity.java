/*
 * Shows the current user's profile on a page-flipping settings screen and lets the user edit and
 * save it. The root page holds summary buttons and an avatar grid. Each start*Dialog method builds
 * an editor page and pushes it with addPage, and goBack pops it again or, at the root, exits,
 * asking first when edits are unsaved. Edited values live in static setting holders:
 * applyLoadedUserInfo fills them once after LoadProfileTask runs, and saveSettings sends only the
 * changed ones through SaveProfileTask while a session is online. Avatars come from the camera or
 * gallery, pass through a crop step in onActivityResult, are stored with MediaManager, and their
 * ids are joined into userInfo.remark.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.settings.IntValue;
import com.evtabex.bicycle.ui.settings.LengthValue;
import com.evtabex.bicycle.ui.settings.StringValue;
import com.evtabex.bicycle.ui.settings.WeightValue;
import com.evtabex.bicycle.ui.views.HeightPicker;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NumberPickerCompat;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * A screen that shows the profile of current user, the settings are then able to be edited.
 */
public class PersonalProfileActivity extends MyActivity {
	/**
	 * These holders are static, so every instance of this screen shares them and edited values
	 * outlive one activity; the holders' isChanged results decide what saveSettings sends and
	 * whether goBack asks before leaving.
	 */
	public static StringValue nickname = new StringValue();
	public static StringValue sing = new StringValue();
	public static StringValue email = new StringValue();
    public static StringValue mobileNo = new StringValue();
    public static IntValue jobType = new IntValue();
	public static StringValue birthday = new StringValue();
	public static StringValue intro = new StringValue();
	public static WeightValue weight = new WeightValue();
    public static LengthValue height = new LengthValue();
    /**
     * A value of 0 selects metric labels in refreshSettingsDescriptions and the pickers; any other
     * value selects pound and feet/inch labels.
     */
    public static IntValue unitSystem = new IntValue();
    /**
     * Read by applyLoadedUserInfo and updated in place by setAvatar, deleteAvatar and the crop
     * result handling in onActivityResult.
     */
    UserInfo userInfo;
    private LayoutInflater inflater;

	@Override protected final void onBeemSessionStart() {
	}

	@Override protected final void onServiceUnbound() {
	}

    private View contentView;
	/**
	 * Holds the root page first, then one page per open editor; pageDepth tracks how many are
	 * stacked.
	 */
	EndoFlipper flipper;
	boolean firstLoad = true;
	/**
	 * The root page counts as 1; addPage adds one and goBack takes one away.
	 */
	private int pageDepth = 1;

    private long userId;

	/**
	 * Every layout passed here must contain a TitleText view, since its lookup result is used
	 * without a null check.
	 */
	private View createTitledView(int layoutId, int titleId) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, null);

		TextView textView = (TextView)view.findViewById(R.id.TitleText);
		textView.setText(titleId);

		return view;
	}

	private View createTitledViewWithButton(int layoutId, int titleId, OnClickListener onOkClickListener) {
		View view = createTitledView(layoutId, titleId);

		// The given listener goes to the icon container, not to the button; each caller wires the
		// OK button itself after this returns.
		View oneButtonView = view.findViewById(R.id.OneButton);
		oneButtonView.setVisibility(View.VISIBLE);
		setIconClickListener(view, onOkClickListener);

		Button button = (Button)oneButtonView.findViewById(R.id.Button);
		button.setText(R.string.strOk);

		return view;
	}

	private void refreshSettingsDescriptions(View settingsPage) {
		if (settingsPage != null) {
			View weightView = settingsPage.findViewById(R.id.WeightSettingsButton);
			View heightView = settingsPage.findViewById(R.id.HeightSettingsButton);

			if (weightView != null) {
				if (weight.isInitialized()) {
					// One decimal is kept after conversion, so a converted weight of 158.73 shows
					// as 158.7 followed by the pounds label.
					String weightString = String.format("%.1f", weight.getValueIn(unitSystem));
					if (unitSystem.getValue() == 0) {
						weightString += " " + getString(R.string.strKg);
					} else {
						weightString += " " + getString(R.string.strPounds);
					}

					TextView descriptionView = (TextView)weightView.findViewById(R.id.Description);
					descriptionView.setText(weightString);
				}
			}

			if (heightView != null) {
				if (height.isInitialized()) {
					String heightString;
					if (unitSystem.getValue() == 0)	{
						// Metric height is truncated to whole centimetres, so 175.8 shows as 175.
						heightString = String.format("%d", (int)height.getValue());
						heightString += " " + getString(R.string.strCm);
					} else {
						// The cast binds before the division, so total inches are truncated and
						// then integer-divided: 70.9 gives 70 / 12 = 5 feet, while 70.9 % 12 =
						// 10.9 rounds to 11, shown as 5' 11".
						int feet = (int)height.getValueIn(unitSystem) / 12;
						int inches = (int)Math.round(height.getValueIn(unitSystem) % 12);
						heightString = String.format("%d' %d\"", feet, inches);
					}

					TextView descriptionView = (TextView)heightView.findViewById(R.id.Description);
					descriptionView.setText(heightString);
				}
			}
		}
	}

	OnClickListener iconClickListener;

	OnClickListener okClickListener;

	private static void setIconClickListener(View view, OnClickListener onClick) {
		// Pages without EndoIconContainer are left unchanged.
		View endoIconView = view.findViewById(R.id.EndoIconContainer);
		if (endoIconView != null) {
			endoIconView.setOnClickListener(onClick);
		}
	}

	static void showAvatarSourceDialog(PersonalProfileActivity activity) {
		// The light-theme wrapper styles both the dialog and its list rows; selection index -1
		// leaves no row preselected, and the listener receives the activity so it can act on the
		// tapped row.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_photo_items1,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(adapter, -1, new ChoiceDialogClickListener(activity));
		builder.create().show();
	}

	/**
	 * position is the avatar grid index that the chosen operation will apply to.
	 */
	static void showPhotoOperationDialog(PersonalProfileActivity activity, int position) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.photo_op_items,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.strSelect_op);
		builder.setSingleChoiceItems(adapter, -1, new ValueDialogClickListener(activity, position));
		builder.create().show();
	}

	static void refreshDescriptions(PersonalProfileActivity activity, View view) {
		activity.refreshSettingsDescriptions(view);
	}

	private void addPage(View view) {
		// The new page goes to the end of the flipper and slides in from the right; goBack
		// reverses this with the opposite slide and removes the page.
		pageDepth++;
		flipper.addView(view);
		flipper.setInAnimation(SlideAnimations.slideInFromRight());
		flipper.setOutAnimation(SlideAnimations.slideOutToLeft());
		flipper.showNext();
	}

	static void setAvatar(PersonalProfileActivity activity, int position) {
		// Grid items are either id strings from the loaded remark list or Media objects from a
		// fresh crop; any other item yields id 0, which skips the update entirely.
		Object item = activity.avatarAdapter.getItem(position);
		long mediaId;
		if (item instanceof String) {
			mediaId = Long.parseLong((String) item);
		} else if (item instanceof Media) {
			mediaId = ((Media) item).getId();
		} else {
			mediaId = 0L;
		}
		if (MediaManager.getInstance() != null && mediaId > 0L) {
			try {
				// The chosen media id is kept locally in userInfo's nickname field and sent in a
				// fresh UserInfo on which only the nickname is set; success and failure are each
				// reported by a toast.
				activity.userInfo.setNickname(String.valueOf(mediaId));
				UserInfo info = new UserInfo();
				info.setNickname(String.valueOf(mediaId));
				Session.getInstance().updateUserInfo(info);
				GraphUiHelper.showToast(activity, "\u5934\u50cf\u8bbe\u7f6e\u6210\u529f.", true);
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(activity, "\u5934\u50cf\u8bbe\u7f6e\u5931\u8d25.", true);
			}
		}
	}

	// Copies the loaded user info into the setting values, only on the first load
	static void applyLoadedUserInfo(PersonalProfileActivity activity) {
		// saving is cleared on every call, first load or not, so a busy indicator shown next uses
		// the loading text unless saving is set again.
		activity.saving = false;
		if (activity.firstLoad) {
			nickname.setValue(activity.userInfo.getAvatar());
			sing.setValue(activity.userInfo.getHobbies());
			email.setValue(activity.userInfo.getCity());
			mobileNo.setValue(activity.userInfo.getCountry());
			jobType.setValue(activity.userInfo.rating);
			birthday.setValue(activity.userInfo.getBirthday());
			intro.setValue(activity.userInfo.getMotto());
			// A weight or height of 0 or less is not applied, so that holder keeps its earlier
			// state and the summary shows the hint text while it stays uninitialized.
			if (activity.userInfo.getWeight() > 0.0F) {
				weight.setValue(activity.userInfo.getWeight());
			}
			if (activity.userInfo.getHeight() > 0.0F) {
				height.setValue(activity.userInfo.getHeight());
			}
			if (activity.userInfo.remark != null) {
				// remark holds comma-joined media ids: "12,34" adds the strings "12" and "34" to
				// the grid; because firstLoad is cleared below, a later load cannot add them a
				// second time.
				for (String avatarId : activity.userInfo.remark.split(",")) {
					activity.avatars.add(avatarId);
				}
				activity.avatarAdapter.notifyDataSetChanged();
			}
		}
		activity.firstLoad = false;
	}

	static void deleteAvatar(PersonalProfileActivity activity, int position) {
		Object item = activity.avatarAdapter.getItem(position);
		// String and Media items differ only in how the id is read; in both branches the item is
		// removed after deleteMedia returns, so a failing delete leaves the grid as it was, and if
		// the deleted id is the one held in userInfo's nickname that field is cleared locally.
		if (item instanceof String) {
			if (MediaManager.getInstance() != null) {
				try {
					long mediaId = Long.parseLong((String) item);
					MediaManager.getInstance().deleteMedia(mediaId);
					activity.avatars.remove(position);
					activity.avatarAdapter.notifyDataSetChanged();
					if (activity.userInfo.getNickname() != null && activity.userInfo.getNickname().equals(String.valueOf(mediaId))) {
						activity.userInfo.setNickname(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(activity, "\u5220\u9664\u5931\u8d25.", true);
				}
			}
		} else if (item instanceof Media) {
			if (MediaManager.getInstance() != null) {
				try {
					Media media = (Media) item;
					MediaManager.getInstance().deleteMedia(media.getId());
					activity.avatars.remove(position);
					activity.avatarAdapter.notifyDataSetChanged();
					if (activity.userInfo.getNickname() != null && activity.userInfo.getNickname().equals(String.valueOf(media.getId()))) {
						activity.userInfo.setNickname(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(activity, "\u5220\u9664\u5931\u8d25.", true);
				}
			}
			activity.avatarAdapter.notifyDataSetChanged();
		}
	}

	static void showBusyIndicator(PersonalProfileActivity activity) {
		// Only pages whose layout has BusyAnim get the indicator; SettingNoteText and BusySpinner
		// are then looked up without null checks, so such pages need both.
		View currentView = activity.flipper.getCurrentView();
		ImageView busyAnim = (ImageView) currentView.findViewById(R.id.BusyAnim);
		if (busyAnim != null) {
			busyAnim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinetely));
			TextView noteText = (TextView) currentView.findViewById(R.id.SettingNoteText);
			noteText.setText(activity.saving ? R.string.strSettingsSaving : R.string.strSettingsLoading);
			if (currentView.findViewById(R.id.OneButton) != null) {
				Button cancelBtn = (Button) currentView.findViewById(R.id.OneButton).findViewById(R.id.Button);
				cancelBtn.setText(R.string.strCancel);
				cancelBtn.setOnClickListener(new CancelClickListener(activity));
			}
			currentView.findViewById(R.id.BusySpinner).setVisibility(View.VISIBLE);
			// busyTask runs after AppConfig.busyTimeoutMillis unless cancelPendingTasks removes it
			// first.
			activity.uiHandler.postDelayed(activity.busyTask, AppConfig.busyTimeoutMillis);
		}
	}

	static void showLoadFailed(PersonalProfileActivity activity) {
		// wasSaving is captured before the flags are cleared, because the failure text below must
		// tell a failed save from a failed load.
		boolean wasSaving = activity.saving;
		activity.cancelPendingTasks();
		// After a failed load, reloadPending is set and the summary is redrawn from whatever the
		// holders hold; after a failed save only the flag is cleared.
		if (!activity.saving) {
			activity.reloadPending = true;
			activity.showSettingsSummary();
		} else {
			activity.saving = false;
		}
		activity.saving = false;
		View currentView = activity.flipper.getCurrentView();
		ImageView busyAnim = (ImageView) currentView.findViewById(R.id.BusyAnim);
		if (busyAnim != null) {
			busyAnim.setVisibility(View.GONE);
			TextView noteText = (TextView) currentView.findViewById(R.id.SettingNoteText);
			if (noteText != null) {
				noteText.setText(!wasSaving ? R.string.strSettingsLoadFailed : R.string.strSettingsSaveFailed);
				currentView.findViewById(R.id.BusySpinner).setVisibility(View.VISIBLE);
				if (currentView.findViewById(R.id.OneButton) != null) {
					Button retryBtn = (Button) currentView.findViewById(R.id.OneButton).findViewById(R.id.Button);
					// The button on the failed page is relabelled with the save text and rebound
					// to RefreshClickListener.
					retryBtn.setText(R.string.strSave);
					retryBtn.setOnClickListener(new RefreshClickListener(activity));
				}
			}
		}
	}

	// Collects the changed settings and sends them, or closes the screen when nothing changed
	static void saveSettings(PersonalProfileActivity activity) {
		// Only changed holders are copied into the outgoing UserInfo, each through the setter
		// matching the getter applyLoadedUserInfo read it from: nickname to avatar, sing to
		// hobbies, email to city, mobileNo to country, jobType to rating, birthday to birthday and
		// intro to motto; height and weight go in as doubles under plain keys.
		UserInfo info = new UserInfo();
		if (nickname.isChanged()) {
			info.setAvatar(nickname.getValue());
			activity.settingsChanged = true;
		}
		if (sing.isChanged()) {
			info.setHobbies(sing.getValue());
			activity.settingsChanged = true;
		}
		if (email.isChanged()) {
			info.setCity(email.getValue());
			activity.settingsChanged = true;
		}
		if (mobileNo.isChanged()) {
			info.setCountry(mobileNo.getValue());
			activity.settingsChanged = true;
		}
		if (jobType.isChanged()) {
			info.rating = jobType.getValue();
			activity.settingsChanged = true;
		}
		if (birthday.isChanged()) {
			info.setBirthday(birthday.getValue());
			activity.settingsChanged = true;
		}
		if (intro.isChanged()) {
			info.setMotto(intro.getValue());
			activity.settingsChanged = true;
		}
		if (height.isChanged()) {
			info.putDouble("height", height.getValue());
			activity.settingsChanged = true;
		}
		if (weight.isChanged()) {
			info.putDouble("weight", weight.getValue());
			activity.settingsChanged = true;
		}
		// This method only ever sets settingsChanged to true, so a true value left by goBack or an
		// earlier call also leads to sending, even when no holder reports a change now.
		if (activity.settingsChanged) {
			try {
				// Without an online session nothing is sent and the screen stays open, so the
				// edits remain in the holders.
				if (Session.getInstance() != null && Session.getInstance().isOnline()) {
					new SaveProfileTask(activity).execute(info);
				} else {
					GraphUiHelper.showToast(activity,
							"\u79bb\u7ebf\u72b6\u6001\u65e0\u6cd5\u4fdd\u5b58\u4fee\u6539\u7684\u5185\u5bb9\u3002",
							true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(activity,
						"\u51fa\u9519\u4e86\u65e0\u6cd5\u4fdd\u5b58\u4fee\u6539\u7684\u5185\u5bb9\u3002", true);
			}
		} else {
			// With nothing changed, Save simply closes the screen.
			activity.finish();
		}
	}

	/**
	 * Resets nickname, sing, email, jobType, mobileNo, intro and birthday; weight, height and
	 * unitSystem keep their values.
	 */
	static void resetValues() {
		nickname.reset();
		sing.reset();
		email.reset();
		jobType.reset();
		mobileNo.reset();
		intro.reset();
		birthday.reset();
	}

	final void cancelPendingTasks() {
		// Removing both runnables stops a pending timeout from firing after the outcome is already
		// on screen.
		uiHandler.removeCallbacks(loadTimeoutTask);
		uiHandler.removeCallbacks(busyTask);
	}

	final void showSettingsSummary() {
		// Each summary button takes its description from its holder; a button whose holder is
		// uninitialized keeps its current text, except weight and height, which fall back to a
		// hint string.
		SettingsButton alias = (SettingsButton)findViewById(R.id.NameSettingsButton);
		alias.setTitle(R.string.strNickname);
		if (nickname.isInitialized()) {
			alias.setDescription(nickname.getValue());
		}

		SettingsButton sgin = (SettingsButton)findViewById(R.id.SingSettingsButton);
		sgin.setTitle(R.string.strSing);
		if (sing.isInitialized()) {
			sgin.setDescription(sing.getValue());
		}

		SettingsButton email = (SettingsButton)findViewById(R.id.EmailSettingsButton);
		email.setTitle(R.string.strLoginDialogEmail);
		if (this.email.isInitialized()) {
			email.setDescription(this.email.getValue());
		}

        SettingsButton mobileNo = (SettingsButton)findViewById(R.id.MobileNoSettingsButton);
        mobileNo.setTitle(R.string.strMobileNo);
        if (this.mobileNo.isInitialized()) {
            mobileNo.setDescription(this.mobileNo.getValue());
        }

        SettingsButton jobType = (SettingsButton)findViewById(R.id.JobtypeSettingsButton);
        jobType.setTitle(R.string.strJobType);
        if (this.jobType.isInitialized()) {
            // The job value is used directly as an index into the job_types array, so it must lie
            // within that array's bounds.
            jobType.setDescription(getResources().getStringArray(R.array.job_types)[this.jobType.getValue()]);
        }

        SettingsButton birthDay = (SettingsButton)findViewById(R.id.BdaySettingsButton);
        birthDay.setTitle(R.string.strDateOfBirth);
		if (birthday.isInitialized()) {
            // The stored birthday string is turned into millis and shown in the device's default
            // date format.
            Date date = new Date(GraphUiHelper.parseDateToMillis(birthday.getValue()));
            java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance();
            birthDay.setDescription(dateFormat.format(date));
		}

		SettingsButton weight = (SettingsButton)findViewById(R.id.WeightSettingsButton);
		weight.setTitle(R.string.strWeight);
		if (this.weight.isInitialized()) {
			// Weight and height text come from refreshSettingsDescriptions, which searches the
			// whole flipper and so finds the buttons on the root page.
			refreshSettingsDescriptions(flipper);
		} else {
			weight.setDescription(R.string.strWeightDesc);
		}

		SettingsButton height = (SettingsButton)findViewById(R.id.HeightSettingsButton);
		height.setTitle(R.string.strHeight);
		if (this.height.isInitialized()) {
			refreshSettingsDescriptions(flipper);
		} else {
			height.setDescription(R.string.strHeightDesc);
		}

		SettingsButton intro = (SettingsButton)findViewById(R.id.IntorSettingsButton);
		intro.setTitle(R.string.strIntro);
		if (this.intro.isInitialized()) {
			intro.setDescription(this.intro.getValue());
		}
	}

	final void goBack() {
		// The current page is captured before flipping so that it can be removed once the previous
		// page is showing.
		View oldView = flipper.getCurrentView();

		pageDepth--;
		// At the root page the depth goes back to 1, so after a dismissed exit prompt a sub-page
		// opened next still flips back to the root page.
		if (pageDepth <= 0) {
			pageDepth = 1;
			// settingsChanged is never cleared in this method, so once any holder has reported a
			// change, every later back press at the root asks again.
			if (nickname.isChanged()) {
				settingsChanged = true;
			}
            if (sing.isChanged()) {
                settingsChanged = true;
            }
            if (email.isChanged()) {
                settingsChanged = true;
            }
            if (mobileNo.isChanged()) {
                settingsChanged = true;
            }
            if(jobType.isChanged()){
                settingsChanged = true;
            }

			if(birthday.isChanged()){
				settingsChanged = true;
			}
            if(intro.isChanged()){
                settingsChanged = true;
            }
            if(height.isChanged()){
                settingsChanged = true;
            }
            if(weight.isChanged()){
                settingsChanged = true;
            }
            // 有未保存的修改时先确认再退出
            if(settingsChanged){
                 // What happens after the prompt is left to ExitDialogClickListener for the
                 // positive button and NoOpDialogClickListener for the negative one.
                 new AlertDialog.Builder(this).setTitle("您确定不保存当前修改并退出？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new ExitDialogClickListener(this)).setNegativeButton("返回", new NoOpDialogClickListener(this)).show();
            }else{
                finish();
                // Zero animations make the close immediate.
                overridePendingTransition(0, 0);
            }
		} else {
			// This reverses addPage: the previous page slides in from the left, and the popped
			// page is removed so the flipper only holds the open stack.
			flipper.setInAnimation(SlideAnimations.slideInFromLeft());
			flipper.setOutAnimation(SlideAnimations.slideOutToRight());
			flipper.showPrevious();
			flipper.removeView(oldView);
		}
	}

    private final File cacheDir;
    Handler uiHandler;
    boolean reloadPending;

    boolean avatarChanged = false; // 头像是否有改变

    boolean settingsChanged = false; // 账户的设置项是否有变化

    public PersonalProfileActivity() {
        // The media cache folder sits under external storage and is created when the activity
        // object is built, before onCreate runs.
        File baseDir = Environment.getExternalStorageDirectory();
        cacheDir = new File(baseDir, "/data/com.evtabex.bicycle/cache/media");
        cacheDir.mkdirs();
        // The handler binds to the looper of the constructing thread, which for an activity is the
        // main thread, so runnables posted to it touch views safely.
        uiHandler = new Handler();
        saving = false;
        reloadPending = false;

        firstLoad = true;

        // These runnables and listeners all hold this activity and are created once here, so every
        // page wires the same instances.
        loadTimeoutTask = new DeferredUpdateRunnable(this);
        busyTask = new DeferredRefreshRunnable(this);

        iconClickListener = new KeyboardDismissClickListener(this);
        okClickListener = new ActionClickListener(this);
    }

    /**
     * The quoted IMG is literal, so names are IMG_ followed by date and time digits.
     */
    SimpleDateFormat imageNameFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

    private void startCrop() {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        // setDataAndType below replaces this type and also sets the data URI.
        cropIntent.setType("image/*");

        String str = "图片文件地址:" + inputUri.toString();
        cropIntent.setDataAndType(inputUri, "image/*");
        // Requests a square 800 by 800 crop; return-data false asks the cropper to write the image
        // to the output URI rather than return it in the result.
        cropIntent.putExtra("outputX", 800);
        cropIntent.putExtra("outputY", 800);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);


        cropIntent.putExtra("return-data", false);

        try {
            File cacheDir = this.cacheDir;
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            String imageFileName = imageNameFormat.format(date);
            String fileName =  imageFileName + ".jpg";
            // croppedFile and outputUri stay in fields because onActivityResult reads both when
            // handling REQUEST_CROP.
            croppedFile = new File(cacheDir, fileName);

            outputUri = Uri.fromFile(croppedFile);
            cropIntent.putExtra("output", outputUri);

            // onActivityResult reads outputUri for REQUEST_CROP.
            startActivityForResult(cropIntent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast covers any failure while building the file or starting the crop activity.
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_CROP = 2;
    private final static int REQUEST_GALLERY = 3;

    private Uri inputUri;
    private Uri outputUri;
    private File croppedFile;

    protected final void resetLoadState() {
        // Clears both timeouts and the saving flag; reloadPending is left as it is.
        cancelPendingTasks();
        saving = false;
        if (reloadPending) {
            saving = false;
        }
    }

    protected final void openGallery() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            pickIntent.setType("image/*");
            // A chooser lets the user pick any app that can return an image; if none exists a
            // toast is shown instead.
            startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.strSelectPhotoApp)), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /** Camera intent is here.
     */
    protected final void openCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes to a cache file named like the crop output but with a _camera
            // suffix, and inputUri keeps that location for the crop step.
            inputUri = Uri.fromFile(new File(cacheDir, imageNameFormat.format(new Date()) + "_camera.jpg"));
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, inputUri);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // A URI returned in the result replaces the file path set by openCamera;
                    // without one, that path is what gets cropped.
                    if (data != null && data.getData() != null) {
                        inputUri = data.getData();
                    }
                    startCrop();
                    return;
                case REQUEST_GALLERY:
                    // Gallery results are cropped from the URI the picker returned.
                    inputUri = data.getData();
                    startCrop();
                    return;
                case REQUEST_CROP:
                    // The crop output is wrapped as an avatar Media, saved through MediaManager
                    // and then appended to the grid.
                    Media mm = new Media();

                    try {
                        mm.setId(userId);
                        String callbackUri = outputUri.toString();
                        mm.setSource(callbackUri);
                        mm.setSize(10000L);
                        mm.setObjectType("avatar");
                        mm.setMimeType("image/jpeg");
                        mm.setNote(String.valueOf(System.currentTimeMillis()));
                        long mSize = croppedFile.length();    //计算文件大小
                        mm.setDate(mSize);

                        MediaManager.getInstance().saveMedia(mm);
                        avatarChanged = true;
                        avatars.add(mm);
                        avatarAdapter.notifyDataSetChanged();
                        // remark is rebuilt from the whole list, so a list holding "12" and a
                        // Media with id 57 gives "12,57", the same form applyLoadedUserInfo
                        // splits.
                        Iterator iterator = avatars.iterator();
                        StringBuffer avaurlBuffer = new StringBuffer();
                        while (iterator.hasNext()) {
                            Object o = iterator.next();

                            if (avaurlBuffer.length() > 0) {
                                avaurlBuffer.append(",");
                            }

                            if (o instanceof Media) {
                                avaurlBuffer.append(((Media) o).getId());
                            } else {
                                avaurlBuffer.append(o);
                            }
                        }
                        // 这里组装了头像的Id
                        userInfo.remark = avaurlBuffer.toString();

                        boolean active = BicycleApplication.getInstance().getActive();
                        if (active) {
                            GraphUiHelper.showToast(this, "添加的照片已经在上传到服务器.", true);
                        } else {
                            GraphUiHelper.showToast(this, "您当前是离线状态 ,暂时保存在本地,等在线状态时会自动上传到服务器!", true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        GraphUiHelper.showToast(this, "照片保存失败.", true);
                        // On failure mm is removed again; if saveMedia itself threw, mm was never
                        // added and the remove finds nothing.
                        avatars.remove(mm);
                    }
            }
        }
    }

    @Override public void onBackPressed() {
        goBack();
    }

    /**
     * true selects the saving text in showBusyIndicator and the save-failure text in
     * showLoadFailed.
     */
    boolean saving;
    private Runnable loadTimeoutTask;
    Runnable busyTask;

	/**
	 * Mixes String ids from the loaded remark with Media objects from new crops; setAvatar,
	 * deleteAvatar and the remark rebuild each handle both kinds.
	 */
	List avatars = new ArrayList();

    AvatarAdapter avatarAdapter = null;

	OnClickListener avatarClickListener = new EditClickListener(this);

    View.OnLongClickListener avatarLongClickListener = new ProfileItemLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		contentView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_sub_container, null);
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Intent intent = getIntent();
        if ( intent!=null ) {
            // 个人账户设置界面的参数
            Bundle bundle = intent.getExtras();
        }
		// content_main is hidden so that only the flipper pages are visible.
		findViewById(R.id.content_main).setVisibility(View.GONE);
		flipper = (EndoFlipper)contentView.findViewById(R.id.flipper);

		EndoFlipper ef = flipper;
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.settings_personal, null);
        TextView title = (TextView)view.findViewById(R.id.TitleText);
        title.setText(R.string.strSettingsAccount);
        setIconClickListener(view, this.iconClickListener);

        View oneButtonView = view.findViewById(R.id.OneButton);
		oneButtonView.setVisibility(View.VISIBLE);
        // Set the title of save button.
		Button saveBtn = (Button)oneButtonView.findViewById(R.id.Button);
		saveBtn.setText(R.string.strSave);

        // This is the same button as saveBtn, looked up a second time to attach the save listener.
        Button saveButton = (Button)view.findViewById(R.id.OneButton).findViewById(R.id.Button);
        saveButton.setOnClickListener(new PersonalProfileSaveClickListener(this));

        ImageGridView grid = (ImageGridView)view.findViewById(R.id.avatar_grid);
        avatarAdapter = new AvatarAdapter(this);
        avatarAdapter.enableAddButton();

        avatarAdapter.setOnItemClickListener(this.avatarClickListener);
        avatarAdapter.setOnItemLongClickListener(this.avatarLongClickListener);

        avatarAdapter.setItems(avatars);
        // Item sizes come from the grid itself, so avatar cells match the grid's image dimensions.
        int imageWidth = grid.getImageWidth();
        int imageHeight = grid.getImageHeight();

        avatarAdapter.setItemWidth(imageWidth);
        avatarAdapter.setItemHeight(imageHeight);
        grid.setAdapter(avatarAdapter);

		// The root page becomes the flipper's first page, matching the starting pageDepth of 1.
		ef.setRootView(view);

		// The screen reports a cancelled result unless something sets it later.
		setResult(RESULT_CANCELED);

		// Loading starts at once; applyLoadedUserInfo copies the result into the holders only for
		// this first load.
		new LoadProfileTask(this).execute();
	}

	public void startBdayDialog(View view) {
		// settingsView is the summary button that BirthDateClickListener receives along with the
		// picker.
		final View settingsView = view.findViewById(R.id.BdaySettingsButton);
		final View birthDateView = createTitledViewWithButton(R.layout.settings_birthdate, R.string.strDateOfBirth, okClickListener);

		GregorianCalendar date = new GregorianCalendar();
		// With no birthday stored, the picker starts thirty years before the current date in UTC.
		date.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (birthday.isInitialized()) {
			date.setTimeInMillis(GraphUiHelper.parseDateToMillis(birthday.getValue()));
		} else {
			date.setTimeInMillis(System.currentTimeMillis());
			date.set(Calendar.YEAR, date.get(Calendar.YEAR) - 30);
		}
		// Time fields are fixed at 12:00:00, and only the year, month and day are passed to the
		// picker.
		date.set(Calendar.HOUR_OF_DAY, 12);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);

		final DatePicker datePicker = (DatePicker)birthDateView.findViewById(R.id.DatePicker);
		datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

		Button okBtn = (Button)birthDateView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new BirthDateClickListener(this, datePicker, (SettingsButton)settingsView));

		addPage(birthDateView);
	}

	public void startEmailDialog(View view) {
		final View emailView = view.findViewById(R.id.EmailSettingsButton);
		final View emailEntryView = createTitledViewWithButton(R.layout.email_query, R.string.strSettingsChangeEmail, okClickListener);

        // the edit text for email.
		EditText emailTxt = (EditText)emailEntryView.findViewById(R.id.Email);
		if (email.isInitialized()) {
			emailTxt.setText(email.getValue());
		}

		Button okBtn = (Button)emailEntryView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new EmailEditListener(this, emailEntryView, emailView));

		addPage(emailEntryView);
	}

	public void startHeightDialog(View view) {
		final View heightView = createTitledViewWithButton(R.layout.settings_height, R.string.strSettingsChangeHeight, okClickListener);
		final HeightPicker heightPicker = (HeightPicker)heightView.findViewById(R.id.HeightPicker);
		// Nothing opens if the layout lacks a HeightPicker.
		if (heightPicker != null) {
			// Without a stored height, 175 is used; in imperial it becomes 175 / 2.54 ≈ 68.9
			// inches.
			float heightValue = 175.0F;
			if ( height.isInitialized()) {
				heightValue = (float)height.getValue();
			}
			int unitId = unitSystem.isInitialized() ? unitSystem.getValue() : 0;
			if (unitId == 1) {
				heightValue /= 2.54; // Convert to inches
			}

			final int checkedUnit = unitSystem.isInitialized() ? unitSystem.getValue() : 0;
			// Imperial relabels the picker's two columns as feet and inches; metric gives the
			// centimetre column a TwoDigitFormatter.
			if (unitSystem.isInitialized() && checkedUnit != 0) {
				heightPicker.setImperial(true);

				TextView meterLabel = (TextView)heightPicker.findViewById(R.id.MeterLabel);
				TextView centimeterLabel = (TextView)heightPicker.findViewById(R.id.CentimeterLabel);

				meterLabel.setText(R.string.strFt);
				centimeterLabel.setText(R.string.strIn);

				heightPicker.setValueInches(heightValue);
			} else {
				NumberPickerCompat centimeterPicker = NumberPickerCompat.create(heightPicker, R.id.CentimeterPicker);
				centimeterPicker.setFormatter(new TwoDigitFormatter(this));

				heightPicker.setImperial(false);
				heightPicker.setValueCentimeters(heightValue);
			}

			Button okBtn = (Button)heightView.findViewById(R.id.OneButton).findViewById(R.id.Button);
			okBtn.setOnClickListener(new HeightPickerClickListener(this, heightPicker));

			addPage(heightView);
		}
	}

	public void startIntorDialog(View view) {
		final View introView = view.findViewById(R.id.IntorSettingsButton);
		final View introDialogView = createTitledViewWithButton(R.layout.settings_text, R.string.strSettingsChangeIntor, okClickListener);

		TextView textView = (TextView)introDialogView.findViewById(R.id.Tip);
		textView.setText(R.string.strSettingsChangeIntorTip);

		EditText introTxt = (EditText)introDialogView.findViewById(R.id.Text);
		if (intro.isInitialized()) {
			introTxt.setText(intro.getValue());
		}

		Button okBtn = (Button)introDialogView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new IntroEditListener(this, introDialogView, introView));

		addPage(introDialogView);
	}

	public void startJobtypeDialog(View view) {
		final SettingsButton introView = (SettingsButton)view.findViewById(R.id.JobtypeSettingsButton);
		// Reuses the manual_entry_sport layout and the intro title string; there is no OK button,
		// and a tap on a list row goes to JobTypeItemClickListener together with the summary
		// button.
		final View introDialogView = createTitledView(R.layout.manual_entry_sport, R.string.strSettingsChangeIntor);

		setIconClickListener(introDialogView, okClickListener);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.job_types, R.layout.spinner_item);
        ListView list = (ListView)introDialogView.findViewById(R.id.SportList);
        ListViewStyler.applyListStyle(this, list);
        list.setAdapter(adapter);
        OnItemClickListener jobTypeClickListener = new JobTypeItemClickListener(this, introView);
        list.setOnItemClickListener(jobTypeClickListener);

		addPage(introDialogView);
	}

	public void startMobileNoDialog(View view) {
		final View mobileNoButton = view.findViewById(R.id.MobileNoSettingsButton);
		// settings_text is shared by the mobile number, sing, intro and nickname pages; only the
		// Tip text, the prefilled value and the OK listener differ.
		final View mobileNoDialogView = createTitledViewWithButton(R.layout.settings_text, R.string.strSettingsChangeMobileNo, okClickListener);

		TextView textView = (TextView)mobileNoDialogView.findViewById(R.id.Tip);
		textView.setText(R.string.strSettingsChangeMobileNoTip);

		EditText mobileTxt = (EditText)mobileNoDialogView.findViewById(R.id.Text);
		if (mobileNo.isInitialized()) {
			mobileTxt.setText(mobileNo.getValue());
		}

		Button okBtn = (Button)mobileNoDialogView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new MobileNoEditListener(this, mobileNoDialogView, mobileNoButton));

		addPage(mobileNoDialogView);
	}

	public void startSingDialog(View view) {
		final View singView = view.findViewById(R.id.SingSettingsButton);
		final View singDialogView = createTitledViewWithButton(R.layout.settings_text, R.string.strSettingsChangeSing, okClickListener);

		TextView textView = (TextView)singDialogView.findViewById(R.id.Tip);
		textView.setText(R.string.strSing);

		EditText singTxt = (EditText)singDialogView.findViewById(R.id.Text);
		if (sing.isInitialized()) {
			singTxt.setText(sing.getValue());
		}

		Button okBtn = (Button)singDialogView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new SingEditListener(this, singDialogView, singView));

		addPage(singDialogView);
	}

	public void  startUsernameDialog(View view) {
		final View aliasView = view.findViewById(R.id.NameSettingsButton);
		final View aliasDialogView = createTitledViewWithButton(R.layout.settings_text, R.string.strSettingsChangeNickname, okClickListener);

		TextView textView = (TextView)aliasDialogView.findViewById(R.id.Tip);
		textView.setText(R.string.strNickname);

		EditText aliasTxt = (EditText)aliasDialogView.findViewById(R.id.Text);
		if (nickname.isInitialized()) {
			aliasTxt.setText(nickname.getValue());
		}

		Button okBtn = (Button)aliasDialogView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		okBtn.setOnClickListener(new NicknameEditListener(this, aliasDialogView, aliasView));

		addPage(aliasDialogView);
	}

	public void startWeightDialog(View view) {
		final View weightView = createTitledViewWithButton(R.layout.settings_weight, R.string.strSettingsChangeWeight, okClickListener);
		final NumberPickerCompat np = NumberPickerCompat.create(weightView, R.id.NumberPicker);
		// Nothing opens if the layout lacks a NumberPicker.
		if (np != null) {
			// The metric range is 20–250; in pounds the value is multiplied by about 2.205 and the
			// range becomes 44–551, for example 70 kg → 154.35 → 154, and 20 and 250 kg map to
			// 44.1 and 551.25.
			int minValue = 20;
			int maxValue = 250;

			double weightValue = 70.0;
			if (weight.isInitialized()) {
				weightValue = weight.getValue();
			}
			int unitSystemType = unitSystem.isInitialized() ? unitSystem.getValue() : 0;
			if (unitSystemType == 1) {
				TextView weightLabel = (TextView)weightView.findViewById(R.id.WeightLabel);
				weightLabel.setText(R.string.strPounds);

				weightValue *= 2.2049999237060547;
				maxValue = 551;
				minValue = 44;
			}
			np.setMaxValue(maxValue);
			np.setMinValue(minValue);
			np.setValue((int)Math.round(weightValue));

			Button okBtn = (Button)weightView.findViewById(R.id.OneButton).findViewById(R.id.Button);
			okBtn.setOnClickListener(new PickerClickListener(this, np));

			addPage(weightView);
		}
	}

}
