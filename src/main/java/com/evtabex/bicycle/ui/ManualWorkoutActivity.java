/*
 * Runs a full-screen editor for one Topic, either a new one filled with defaults or one passed in
 * the launching intent, and saves it. The editor is a stack of pages held in a ViewFlipper.
 * onCreate builds the root page of ManualWorkoutButton rows, and each static show*Entry helper
 * inflates a sub-page and pushes it with pushView. popEntry, which the back key also calls, slides
 * back or leaves the screen. Listener classes write the edits into the shared topic, points and
 * mediaList fields, and refreshFields copies them back into the root rows. onActivityResult routes
 * results by request code: 2 is the camera, 3 the gallery, 1 the route editor, and 4 a step that
 * forwards to the route editor.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NoScrollListView;
import com.evtabex.bicycle.ui.views.NumberPickerCompat;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ManualWorkoutActivity extends MyActivity {

    /**
     * The Topic being edited. Every entry page reads from it and every confirm listener writes to
     * it.
     */
    Topic topic;
    /**
     * Set only when an existing topic came in the intent, as a copy taken before any edit.
     */
    Topic originalTopic;
    AvatarAdapter avatarAdapter;
    View dateView;
	/**
	 * Shows the points of interest on the root page and is rebuilt from points when the route
	 * editor returns.
	 */
	PoiListAdapter poiAdapter;
    SaveWorkoutTask uploadTask = null;
    
	private ManualWorkoutButton subjectButton;
	private ManualWorkoutButton sportButton;
	private ManualWorkoutButton goalTypeButton;
	private ManualWorkoutButton descriptionButton;
	private ManualWorkoutButton canVisibleButton;
	private ManualWorkoutButton routeButton;
	private ManualWorkoutButton startTimeButton;
    private ManualWorkoutButton endTimeButton;
    private ManualWorkoutButton maxUsersButton;
	RadioGroup visibilityGroup;
	
	View goalTypeView;
	GoalTypeInfo goalTypeInfo;
	ViewFlipper flipper;
	
	private LayoutInflater inflater;
	
	/**
	 * Number of pages in the flipper. pushView increments it and popEntry decrements it. It is 1
	 * once onCreate adds the root page, so popping at depth 1 takes the exit path.
	 */
	int stackDepth;
	Long pendingTime;
	/**
	 * The route points. refreshFields, validateTopic and the route editor intents all read this
	 * list, and request code 1 replaces it.
	 */
	List points;
	int entryType = 0; //0:圈子，4:位置主题
	/**
	 * Mode 1 hides most rows, relabels the title and the save button, and at the end of onCreate
	 * marks the topic public and dirty with start and end set to the current time.
	 */
	private int mode = 0;
	
	/**
	 * Holds the topic's media, plus any images the loader adds. The same list object is handed to
	 * avatarAdapter and to ImageMediaLoader, so all three see one collection.
	 */
	List mediaList = new ArrayList();
	/**
	 * Holds the MediaStore URI made in capturePhoto until onActivityResult reads it. The camera
	 * may return no data, so this is the only place the output location survives.
	 */
	private Uri selectedImageUri;
	ImageGridView imageGridView;
	View.OnClickListener photoClickListener = new PhotoClickListener(this);
	View.OnLongClickListener photoLongClickListener = new ManualPhotoLongClickListener(this);
	private View.OnClickListener backClickListener = new ManualWorkoutBackClickListener(this);
	View.OnClickListener closeClickListener = new CloseClickListener(this);
	/**
	 * Created during field initialisation on the thread that builds the activity. onActivityResult
	 * uses it to queue image loading as a separate step.
	 */
	private Handler handler = new Handler();

    /**
     * Returns local midnight of the picked day in epoch milliseconds. DatePicker.getMonth is
     * 0-based, and so is the GregorianCalendar month argument, so the value passes through
     * unchanged. requestFocus is called before reading the picker.
     */
    static long getPickedDate(DatePicker picker)
    {
        picker.requestFocus();
        return new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0)
                .getTimeInMillis();
    }

    /**
     * Returns milliseconds since midnight, for example 14:30 gives 14*3600000 + 30*60000 =
     * 52,200,000. The largest value, 23:59, is about 86.3 million, which fits in an int.
     */
    static long getPickedTimeOfDay(TimePicker picker)
    {
        picker.requestFocus();
        return picker.getCurrentHour().intValue() * 3600 * 1000 + picker.getCurrentMinute().intValue() * 60 * 1000;
    }
    
    /**
     * Builds an entry page with a title, a visible single-button bar labelled OK, and the given
     * listener on the back icon. The caller still has to attach the OK click listener and push the
     * page.
     */
    final View createEntryView(int layoutId, int labelResource, View.OnClickListener backListener)
    {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        ((TextView)view.findViewById(R.id.TitleText)).setText(labelResource);
        View buttonParent = view.findViewById(R.id.OneButton);
        buttonParent.setVisibility(View.VISIBLE);
        
        View backButton = view.findViewById(R.id.EndoIconContainer);
        // Some layouts have no back icon, so the lookup may return null.
        if (backButton!=null) {
        	backButton.setOnClickListener(backListener);
        }
        
        Button button = (Button)buttonParent.findViewById(R.id.Button);
        button.setText(R.string.strOk);
        return view;
    }
    
    /**
     * Wires the back icon, when the layout has one, to the shared back listener.
     */
    private void bindBackButton(View parent)
    {
        View backButton = parent.findViewById(R.id.EndoIconContainer);
        if (backButton!=null) {
        	backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * The Theme_Light wrapper styles both the dialog and its list rows. Passing -1 means no item
     * starts selected, and AvatarChoiceListener handles the tap.
     */
    static void showPickPhotoDialog(ManualWorkoutActivity activity)
    {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_photo_items1,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        builder.setSingleChoiceItems(adapter, -1, new AvatarChoiceListener(activity));
        builder.create().show();
    }

    /**
     * Same dialog pattern as showPickPhotoDialog. The photo index is passed through to
     * PhotoOpChoiceListener so the chosen operation knows which mediaList entry it targets.
     */
    static void showPhotoOperationDialog(ManualWorkoutActivity activity, int index)
    {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.photo_op_items2,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.strSelect_op);
        builder.setSingleChoiceItems(adapter, -1, new PhotoOpChoiceListener(activity, index));
        builder.create().show();
    }

    static void removePoi(ManualWorkoutActivity activity, PointOfInterest interest)
    {
        // The topic is marked dirty only when the adapter removal returns normally. Any exception
        // is printed and leaves the dirty flag as it was.
        try {
            activity.poiAdapter.removePoi(interest);
            activity.topic.setDirty(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A topic is valid only when getCountry is non-null and non-empty and points holds at least
     * one entry. Each failure shows a toast, and entryType 0 or 4 selects a more specific message
     * for the missing-points case.
     */
    static boolean validateTopic(ManualWorkoutActivity activity, Topic topic)
    {
        boolean valid;
        if (topic.getCountry() != null && !topic.getCountry().equals("")) {
            if (activity.points != null && activity.points.size() != 0) {
                valid = true;
            } else {
                String message = "没有设定线路规化图";
                if (activity.entryType == 0) { //圈子
                    message = "没有设定圈子所在位置";
                } else if (activity.entryType == 4) { //位置主题
                    message = "没有设定主题所在位置";
                }
                GraphUiHelper.showToast(activity, message, false);
                valid = false;
            }
        } else {
            GraphUiHelper.showToast(activity, "主题&标题不能为空", false);
            valid = false;
        }
        return valid;
    }

    /**
     * which == 1 edits the start time and any other value edits the end time. The page is stored
     * in dateView and pushed onto the flipper.
     */
    static View showDateEntry(ManualWorkoutActivity activity, int which)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_startdate, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1))
                .setText(which == 1 ? R.string.strSetManualStarttimeHeader : R.string.strSetManualEndtimeHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strChangeDate);
        DatePicker picker = (DatePicker) view.findViewById(R.id.DatePicker);
        Long time = Long.valueOf(which == 1 ? activity.topic.getStartTime() : activity.topic.getEndTime());
        Date date = new Date(time.longValue());
        // Date.getYear counts from 1900, so 1900 is added back. getMonth is already 0-based, as
        // updateDate expects.
        picker.updateDate(date.getYear() + 1900, date.getMonth(), date.getDate());
        DateConfirmListener listener = new DateConfirmListener(activity, picker, which);
        Button button = (Button) view.findViewById(R.id.Button);
        button.setText(R.string.strOk);
        button.setOnClickListener(listener);
        activity.dateView = view;
        activity.pushView(view);
        return view;
    }

    /**
     * showNext lands on the new page only while the current child is the last one. Every push and
     * pop keeps the top page current, which preserves this.
     */
    final void pushView(View view)
    {
        stackDepth++;
        flipper.addView(view);
        flipper.setInAnimation(SlideAnimations.slideInFromRight());
        flipper.setOutAnimation(SlideAnimations.slideOutToLeft());
        flipper.showNext();
    }

    /**
     * Mirrors showDateEntry for the time of day, but only builds and returns the view. It does not
     * push the view or store it in a field.
     */
    static View createTimeEntry(ManualWorkoutActivity activity, int which)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_starttime, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1))
                .setText(which == 1 ? R.string.strSetManualStarttimeHeader : R.string.strSetManualEndtimeHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strChangeTime);
        TimePicker picker = (TimePicker) view.findViewById(R.id.TimePicker);
        Long time = Long.valueOf(which == 1 ? activity.topic.getStartTime() : activity.topic.getEndTime());
        Date date = new Date(time.longValue());
        picker.setCurrentHour(date.getHours());
        picker.setCurrentMinute(date.getMinutes());
        TimeConfirmListener listener = new TimeConfirmListener(activity, which, picker);
        Button button = (Button) view.findViewById(R.id.Button);
        button.setText(R.string.strOk);
        button.setOnClickListener(listener);
        return view;
    }

    /**
     * Only media with a positive id are accepted. Otherwise the toast asks the user to save the
     * image first. The id is stored as a string in topic.title.
     */
    static void setCoverPhoto(ManualWorkoutActivity activity, int index)
    {
        Media media = (Media) activity.mediaList.get(index);
        if (media.getId() > 0L) {
            try {
                activity.topic.title = String.valueOf(media.getId());
                GraphUiHelper.showToast(activity, "封面设置成功.", true);
            } catch (Exception e) {
                e.printStackTrace();
                GraphUiHelper.showToast(activity, "封面设置失败.", true);
            }
        } else {
            GraphUiHelper.showToast(activity, "需要先保存图，才能设置为封面.", true);
        }
    }

    /**
     * The index selects the Media object before the dialog opens, so DeleteMediaClickListener
     * receives the object itself rather than a position.
     */
    static void confirmDeletePhoto(ManualWorkoutActivity activity, int index)
    {
        String.valueOf(index);
        Media media = (Media) activity.mediaList.get(index);
        new AlertDialog.Builder(activity)
                .setTitle("确定删除？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DeleteMediaClickListener(activity, media))
                .setNegativeButton("返回", new CancelDeleteClickListener(activity))
                .show();
    }

    /**
     * For entryType 0 the page uses the group subject label; other types use the generic one. The
     * text field is prefilled from topic.getCountry, which validateTopic also checks.
     */
    static View showSubjectEntry(ManualWorkoutActivity activity)
    {
        int labelResource;
        if (activity.entryType == 0) { //圈子
            labelResource = R.string.strGroupSubject;
        } else {
            labelResource = R.string.strSubject;
        }
        View view = activity.createEntryView(R.layout.manual_entry_subject, labelResource, activity.closeClickListener);
        ((TextView) view.findViewById(R.id.Tip)).setText(labelResource);
        EditText subjectText = (EditText) view.findViewById(R.id.Subject);
        subjectText.setHint(labelResource);
        if (activity.topic.getCountry() != null) {
            subjectText.setText(activity.topic.getCountry());
        }
        ((Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button))
                .setOnClickListener(new SubjectConfirmListener(activity, view));
        activity.pushView(view);
        return view;
    }

    /**
     * Reuses the manual_entry_sport layout and its SportList. The goal type and goal role pages
     * use the same layout with different adapters.
     */
    static View showSportEntry(ManualWorkoutActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_sport, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleText)).setText(R.string.strSelectSport);
        SportListAdapter adapter = new SportListAdapter(activity);
        ListView sportList = (ListView) view.findViewById(R.id.SportList);
        ListViewStyler.applyListStyle(activity, sportList);
        sportList.setAdapter(adapter);
        sportList.setOnItemClickListener(new ManualSportItemClickListener(activity, adapter));
        activity.pushView(view);
        return view;
    }

    static View showGoalTypeEntry(ManualWorkoutActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_sport, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleText)).setText(R.string.strGoalType);
        // The adapter receives entryType, so the list it offers can depend on the kind of entry.
        GoalTypeListAdapter adapter = new GoalTypeListAdapter(activity, activity.entryType);
        ListView goalTypeList = (ListView) view.findViewById(R.id.SportList);
        ListViewStyler.applyListStyle(activity, goalTypeList);
        goalTypeList.setAdapter(adapter);
        goalTypeList.setOnItemClickListener(new GoalTypeItemClickListener(activity, adapter));
        // Kept in a field so code outside this method can refer to this page after it is pushed.
        activity.goalTypeView = view;
        activity.pushView(view);
        return view;
    }
    
    /**
     * Copies the topic state into the root rows. Rows with no value (null subject, sport version
     * 0, null description, no points) keep whatever text they already show.
     */
    final void refreshFields()
    {
    	if (topic.getCountry()!=null) {
    		subjectButton.valueView.setText(topic.getCountry());
    	}
    	
    	if (topic.getVersion()>0) {
    		sportButton.valueView.setText(SportType.getNameFor(this, topic.getVersion()).toUpperCase());
    		sportButton.iconView.setImageDrawable(SportType.createIcon(topic.getVersion(),R.color.EndoGreen));
    	}
    	
    	// This local variable shadows the goalTypeInfo field and does not update it.
    	GoalTypeInfo goalTypeInfo = new GoalTypeInfo(topic.sourceType);
    	String value = getResources().getString(goalTypeInfo.labelResource);
    	// For learn-type goals the label gains a suffix naming the sport from sourceId, for
    	// example "<goal label> - <sport label>".
    	if(SportInfo.isLearnType(goalTypeInfo.typeId)){
    		SportInfo sportInfo = new SportInfo(topic.sourceId);
    		value += " - "+getResources().getString(sportInfo.labelResource);
    	}
		
		goalTypeButton.valueView.setText(value);
    	
		maxUsersButton.valueView.setText(String.valueOf(topic.getRankValue()));

    	if (topic.getZipCode()!=null) {
    		descriptionButton.valueView.setText(topic.getZipCode());
    	}
    	
    	// The route row shows the first point's title, or "first - last" when there are two or
    	// more. With points A, B and C it shows "A - C".
    	if (points!=null && points.size()>0) {
        	StringBuffer sb = new StringBuffer();
        	PointOfInterest poi = (PointOfInterest)points.get(0);
        	sb.append(poi.getTitle());
        	if (points.size() > 1)
        	{
        		sb.append(" - ");
            	poi = (PointOfInterest)points.get(points.size()-1);
            	sb.append(poi.getTitle());
			}
        	routeButton.valueView.setText(sb.toString());
		}
    	
    	// SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so the
    	// boxed Long works directly.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    	startTimeButton.valueView.setText(formatter.format(Long.valueOf(topic.getStartTime())));
    	endTimeButton.valueView.setText(formatter.format(Long.valueOf(topic.getEndTime())));
    	
    	// A reply count of 1 selects the public radio button; any other value selects the
    	// non-public one.
    	if(topic.getReplyCount()==1){ //公开
    		visibilityGroup.check(R.id.rg_radiobutton_public);
    	}else{
    		visibilityGroup.check(R.id.rg_radiobutton_unpublic);
    	}
    }

    /**
     * Caps the picker at 20, or 4 when sourceType is 3 or 4. A larger stored rankValue is clamped
     * down first so setValue stays within range. For example, rankValue 10 with sourceType 3
     * becomes 4 on the topic itself, even if the user then backs out.
     */
    static View showMaxUsersEntry(ManualWorkoutActivity activity)
    {
        View view = activity.createEntryView(R.layout.manual_entry_maxuser, R.string.strMaxUser, activity.closeClickListener);
        NumberPickerCompat picker = NumberPickerCompat.create(view, R.id.NumberPicker);
        int maxUsers = 20;
        if (activity.topic.sourceType == 3 || activity.topic.sourceType == 4) {
            maxUsers = 4;
        }
        if (activity.topic.getRankValue() > maxUsers) {
            activity.topic.setRankValue(maxUsers);
        }
        picker.setMinValue(0);
        picker.setMaxValue(maxUsers);
        picker.setValue(activity.topic.getRankValue());
        ((Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button))
                .setOnClickListener(new MaxUsersConfirmListener(activity, picker));
        activity.pushView(view);
        return view;
    }
    
    /**
     * The current view must be captured before showPrevious changes it, so that the page being
     * left is the one removed after the slide-back starts.
     */
    final void popEntry()
    {
    	View topView = flipper.getCurrentView();
        stackDepth--;
    	// At the root page a dirty topic triggers a confirmation dialog, and a clean one finishes
    	// with no transition animation. stackDepth has already dropped to 0 by this point.
    	if (stackDepth<=0) {
    		if (topic.isDirty()) {
    			new AlertDialog.Builder(this)
				.setTitle("您确定不保存当前修改并退出？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",new ExitConfirmListener(this))
            	.setNegativeButton("返回",new ExitCancelListener(this))
            	.show();
			} else {
				finish();
				overridePendingTransition(0, 0);
			}
		} else {
	        flipper.setInAnimation(SlideAnimations.slideInFromLeft());
	        flipper.setOutAnimation(SlideAnimations.slideOutToRight());
	        flipper.showPrevious();
	        flipper.removeView(topView);			
		}
    }

    /**
     * Besides the description text, this page builds the photo grid. avatarAdapter is created here
     * and shares mediaList, and it takes its image size from the grid.
     */
    static View showDescriptionEntry(ManualWorkoutActivity activity)
    {
        View view = activity.createEntryView(R.layout.manual_entry_description,
                activity.entryType == 0 ? R.string.strGroupDescription : R.string.strDescription,
                activity.closeClickListener);
        activity.imageGridView = (ImageGridView) view.findViewById(R.id.photo_post_select_grid);
        activity.avatarAdapter = new AvatarAdapter(activity);
        activity.avatarAdapter.reset();
        activity.avatarAdapter.setMediaList(activity.mediaList);
        activity.avatarAdapter.setOnPhotoClickListener(activity.photoClickListener);
        activity.avatarAdapter.setOnPhotoLongClickListener(activity.photoLongClickListener);
        activity.imageGridView.setAdapter(activity.avatarAdapter);
        activity.avatarAdapter.setImageWidth(activity.imageGridView.getImageWidth());
        activity.avatarAdapter.setImageHeight(activity.imageGridView.getImageHeight());
        EditText descriptionText = (EditText) view.findViewById(R.id.Description);
        if (activity.topic.getZipCode() != null) {
            descriptionText.setText(activity.topic.getZipCode());
        }
        ((Button) view.findViewById(R.id.OneButton).findViewById(R.id.Button))
                .setOnClickListener(new DescriptionConfirmListener(activity, view));
        activity.pushView(view);
        return view;
    }

    /**
     * The visible checkbox starts checked only when replyCount is 1. PrivacyConfirmListener
     * receives the checkbox to read its state on OK.
     */
    static View showPrivacyEntry(ManualWorkoutActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_privacy, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strSetManualPrivacyHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strSetManualPrivacyHeaderDesc);
        CheckBox visibleBox = (CheckBox) view.findViewById(R.id.CanVisible);
        if (activity.topic.getReplyCount() == 1) {
            visibleBox.setChecked(true);
        }
        view.findViewById(R.id.CanLive);
        view.findViewById(R.id.CanInvite);
        PrivacyConfirmListener listener = new PrivacyConfirmListener(activity, visibleBox);
        Button button = (Button) view.findViewById(R.id.Button);
        button.setText(R.string.strOk);
        button.setOnClickListener(listener);
        activity.pushView(view);
        return view;
    }

    /**
     * Each call creates and runs a new SaveWorkoutTask and replaces the reference held in
     * uploadTask.
     */
    static void startUpload(ManualWorkoutActivity activity)
    {
        activity.uploadTask = new SaveWorkoutTask(activity);
        activity.uploadTask.execute();
    }

    /**
     * Reads activity.goalTypeInfo.typeId, so the goalTypeInfo field must already be set before
     * this page opens.
     */
    static View showGoalRoleEntry(ManualWorkoutActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.manual_entry_sport, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleText)).setText(R.string.strGoalRole);
        GoalRoleListAdapter adapter = new GoalRoleListAdapter(activity, activity.goalTypeInfo.typeId);
        ListView goalRoleList = (ListView) view.findViewById(R.id.SportList);
        ListViewStyler.applyListStyle(activity, goalRoleList);
        goalRoleList.setAdapter(adapter);
        goalRoleList.setOnItemClickListener(new GoalRoleItemClickListener(activity, adapter));
        activity.pushView(view);
        return view;
    }

    @Override
	protected final void onBeemSessionStart() {
	}

    @Override
	protected final void onServiceUnbound() {
	}

    /**
     * 从相册或者图片中选择图片
     */
    protected final void pickPhoto() {
        // Request code 3 marks a gallery pick in onActivityResult. When no app can handle the
        // chooser intent, the user sees a toast instead.
        try{
        	Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT, null);
         	intent1.setType("image/*");
         	startActivityForResult(Intent.createChooser(intent1, getString(R.string.strSelectPhotoApp)), 3);
    	} catch(ActivityNotFoundException e) {
    		Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
    	}
     }

    /**
     * 拍照获取图片
     */
    protected final void capturePhoto()
    {
        // Inserts an empty MediaStore image row to get an output URI and passes it to the camera
        // under request code 2. Any failure is logged and shown as the same toast used for a
        // missing picker.
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            selectedImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
            startActivityForResult(intent, 2);
        } catch(Exception e) {
        	e.printStackTrace();
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    	// Cancelled or failed results are ignored for every request code.
    	if(resultCode != Activity.RESULT_OK)
            return;
    	
    	if(requestCode == 2 || requestCode == 3)
    	{
    	    try {
    	    	// A gallery pick always takes the URI from the result. A camera result replaces
    	    	// the stored output URI only when it carries data of its own.
    	    	if(requestCode == 3 || (intent != null && intent.getData() != null)) {
    	    		selectedImageUri = intent.getData();
    	    	}
    	    	if(selectedImageUri == null) {
    	    		GraphUiHelper.showToast(getApplication(), "无法获取图片地址!", false);
    	    	} else {
        	    	// Loading is posted to the handler rather than run inline. The loader gets
        	    	// mediaList and avatarAdapter so it can add the image and refresh the grid.
        	    	ImageMediaLoader loader = new ImageMediaLoader(this, selectedImageUri, mediaList, avatarAdapter);
        	    	handler.post(loader);
    	    	}
            } catch(Exception e) {
            	e.printStackTrace();
            }
    	} else if (requestCode == 1) {
    		// The route editor's result replaces points completely. The adapter is cleared before
    		// refilling so no old entries remain, and then the root rows are refreshed.
    		points = intent.getParcelableArrayListExtra("points");
    		poiAdapter.pois.clear();
    		poiAdapter.addPois(points);
    		refreshFields();
		} else if (requestCode == 4) {
			// Forwards the current points and any returned workout to ManualWorkoutRouteActivity
			// under request code 1, so its result arrives through the branch above.
			Workout workout = intent.getParcelableExtra("workout");
			
			Intent intent1 = new Intent(this, ManualWorkoutRouteActivity.class);
			if (points!=null)
			{
				intent1.putParcelableArrayListExtra("points", (ArrayList)points);
			}
			if (workout != null) {
				intent1.putExtra("workout", workout);
			}
			startActivityForResult(intent1, 1);
	        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
    }
    
    @Override
	public void onBackPressed()
    {
        // Routes the system back key through the page stack, so it closes one entry page at a
        // time.
        popEntry();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		poiAdapter = new PoiListAdapter(this, 0);
		
		if (getIntent()!=null) {
			// Both mode and type default to 0 when absent. type is overridden below by the topic's
			// own type whenever a topic was supplied.
			topic = (Topic)getIntent().getParcelableExtra("topic");
			mode = getIntent().getIntExtra("mode", 0);
			entryType = getIntent().getIntExtra("type", 0);
		}
		// New topics get defaults that depend on entryType. Type 0 starts public (replyCount 1)
		// with stage 4, and other types start non-public with stage 5.
		if(topic == null)
		{
			topic = new Topic();
			topic.setCreateTime(GraphUiHelper.nowMillis());
			if(entryType == 0){
				topic.setSubCount(1);
				topic.setReplyCount(1); //[公开]
				topic.setShareCount(1);
				topic.setRankValue(0);
				topic.setStage(4);
			} else{
				topic.setSubCount(1);
				topic.setReplyCount(0); //[不公开]
				topic.setShareCount(1);
				topic.setRankValue(0);
				topic.setStage(5);
			}
			topic.setTopicType(entryType);
			topic.sourceType = 1;
			topic.setFavoriteCount(1);
			topic.setLevel(1);
			// The current time is stored as a string in region and then copied into both start and
			// end time, so a new topic starts with zero duration.
			topic.setRegion(String.valueOf(System.currentTimeMillis()));
			topic.setStartTime(topic.getRegion());
			topic.setEndTime(topic.getRegion());
			topic.setName(Session.getInstance().getUserInfo().getUsername());
			topic.username = Session.getInstance().getUserInfo().getUsername();
		}else{
			originalTopic = topic.copy();
			entryType = topic.getTopicType();

			// An existing topic's media and points are copied into the editor's own list and
			// adapter. points keeps a reference to the topic's list rather than a copy.
			if (topic.medias!=null) {
				mediaList.addAll(topic.medias);
			}
			if (topic.pointsOfInterest!=null)
			{
				points = topic.pointsOfInterest;
				poiAdapter.addPois(topic.pointsOfInterest);
			}
		}
		
		getSupportActionBar().hide();
        setContentView(R.layout.manual_entry_container_view);
		flipper = (ViewFlipper)findViewById(R.id.flipper);

		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.manual_entry_main, null);
        bindBackButton(view);
        TextView textView = (TextView)view.findViewById(R.id.TitleText);
        
        // The title depends on entryType: 0, 2 and 4 each get their own text, and other types keep
        // the layout default. Mode 1 then overrides it.
        if(entryType == 0){ //圈子
        	textView.setText(R.string.strManualEntry2);
        } else if(entryType == 2){
        	textView.setText(R.string.strManualEntry);
        }else if(entryType == 4){ //位置主题
        	textView.setText("位置主题");
        }
        
        if(mode == 1){
        	((TextView)view.findViewById(R.id.TitleText)).setText(R.string.strManualEntry3);
        }
       
        subjectButton = (ManualWorkoutButton)view.findViewById(R.id.SubjectButton);
        subjectButton.setBackgroundResource(R.color.icon_text_button_color);
        if(entryType == 0){ //圈子
        	subjectButton.setContent(R.drawable.motivation_icon_basic, R.string.strGroupSubjectDesc, R.string.strGroupSubject);
        }else if(entryType == 4){ //位置主题
        	subjectButton.setContent(R.drawable.motivation_icon_basic, R.string.strLocSubjectDesc, R.string.strSubject);
        }else{
        	subjectButton.setContent(R.drawable.motivation_icon_basic, R.string.strSubject, R.string.strSubject);
        }
		subjectButton.setOnClickListener(new SubjectButtonListener(this));
        if(mode == 1){
        	subjectButton.setVisibility(View.GONE);
        }
        
        sportButton = (ManualWorkoutButton)view.findViewById(R.id.SportButton);
        sportButton.setBackgroundResource(R.color.icon_text_button_color);
        sportButton.setContent(R.drawable.motivation_icon_beat_a_friend, R.string.strSubjectType, R.string.strSubjectType);
        sportButton.setOnClickListener(new SportButtonListener(this));
        // Sport and goal type rows show only for entry types other than 0, 3 and 4, and never in
        // mode 1.
        if(mode == 1 || entryType == 0 || entryType == 3 || entryType == 4){
        	sportButton.setVisibility(View.GONE);
        }
        
        goalTypeButton = (ManualWorkoutButton)view.findViewById(R.id.GoalTypeButton);
        goalTypeButton.setBackgroundResource(R.color.icon_text_button_color);
        goalTypeButton.setContent(R.drawable.motivation_icon_beat_a_friend, R.string.strGoalType, R.string.strGoalType);
        goalTypeButton.setOnClickListener(new GoalTypeButtonListener(this));
        if(mode == 1 || entryType == 0 || entryType == 3 || entryType == 4){
        	goalTypeButton.setVisibility(View.GONE);
        }
        
        maxUsersButton = (ManualWorkoutButton)view.findViewById(R.id.MaxUsersButton);
        maxUsersButton.setBackgroundResource(R.color.icon_text_button_color);
        maxUsersButton.setContent(R.drawable.motivation_icon_beat_a_friend, R.string.strMaxUser, R.string.strMaxUser);
        maxUsersButton.setOnClickListener(new MaxUsersButtonListener(this));
        // The max-users row is hidden regardless of mode or entry type, so showMaxUsersEntry
        // cannot be reached from this row on this page.
        maxUsersButton.setVisibility(View.GONE);
        
        descriptionButton = (ManualWorkoutButton)view.findViewById(R.id.DescriptionButton);
        descriptionButton.setBackgroundResource(R.color.icon_text_button_color);
        if(entryType == 0){ //圈子
        	descriptionButton.setContent(R.drawable.motivation_icon_manual_entry, R.string.strGroupDescriptionDesc, R.string.strGroupDescription);
        }else{ //其他
        	descriptionButton.setContent(R.drawable.motivation_icon_manual_entry, R.string.strDescriptionDesc, R.string.strDescription);
        }
		descriptionButton.setOnClickListener(new DescriptionButtonListener(this));
        if(mode == 1 || entryType == 3){
        	descriptionButton.setVisibility(View.GONE);
        }
        
        canVisibleButton = (ManualWorkoutButton)view.findViewById(R.id.CanVisibleButton);
        canVisibleButton.setBackgroundResource(R.color.icon_text_button_color);
        canVisibleButton.setContent(R.drawable.setting_privacy, R.string.strCanVisible, R.string.strCanVisible);
        canVisibleButton.setOnClickListener(new CanVisibleButtonListener(this));
        canVisibleButton.setVisibility(View.GONE);
        if(mode == 1 || entryType == 3){
        	canVisibleButton.setVisibility(View.GONE);
        }
        
        routeButton = (ManualWorkoutButton)view.findViewById(R.id.RouteButton);
        routeButton.setBackgroundResource(R.color.icon_text_button_color);
        if(entryType == 0){ //圈子
        	routeButton.setContent(R.drawable.motivation_icon_route, R.string.strGroupRouteDef, R.string.strGroupRouteDef);
        }else if(entryType == 4){ //位置主题
        	routeButton.setContent(R.drawable.motivation_icon_route, R.string.strLocRouteDefDesc, R.string.strLocRouteDef);
        }else{ //其他
        	routeButton.setContent(R.drawable.motivation_icon_route, R.string.strRouteDefDesc, R.string.strRouteDef);
        }
        routeButton.setOnClickListener(new RouteButtonListener(this));
        routeButton.hideSeparator();
        if(mode == 1){
        	routeButton.setVisibility(View.GONE);
        }
        
        NoScrollListView poiListView = (NoScrollListView)view.findViewById(R.id.PoiListView);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnLongClickListener(new PoiListLongClickListener(this));
        // The POI list and its separator are hidden in mode 1 and for entry types 0 and 4. For
        // those types the route row alone summarises the points.
        if(mode == 1 || entryType == 0 || entryType == 4){
        	poiListView.setVisibility(View.GONE);
        	view.findViewById(R.id.routeItemSepa).setVisibility(View.GONE);
        }
        
        startTimeButton = (ManualWorkoutButton)view.findViewById(R.id.StartTimeButton);
        startTimeButton.setBackgroundResource(R.color.icon_text_button_color);
        startTimeButton.setContent(R.drawable.manual_change_start_time, R.string.strStartTime, R.string.strStartTime);
        startTimeButton.setOnClickListener(new StartTimeButtonListener(this));
        // Start and end time rows are hidden for entry types 0, 3 and 4. Mode 1 does not hide
        // them.
        if(entryType == 3 || entryType == 0 || entryType == 4){
        	startTimeButton.setVisibility(View.GONE);
        }
        
        endTimeButton = (ManualWorkoutButton)view.findViewById(R.id.EndTimeButton);
        endTimeButton.setBackgroundResource(R.color.icon_text_button_color);
        endTimeButton.setContent(R.drawable.motivation_icon_goal_time, R.string.strEndTime, R.string.strEndTime);
        endTimeButton.setOnClickListener(new EndTimeButtonListener(this));
        if(entryType == 3 || entryType == 0 || entryType == 4){
        	endTimeButton.setVisibility(View.GONE);
        }
        

        visibilityGroup = (RadioGroup)view.findViewById(R.id.rg_radiogroup_fw); 
        // Entry type 4 hides the visibility choice and forces the topic public. This runs before
        // refreshFields, so the radio group reflects it.
        if(entryType == 4){ //位置主题
        	view.findViewById(R.id.fw_layout).setVisibility(View.GONE);
        	topic.setReplyCount(1);
        }

        Button button1 = (Button)view.findViewById(R.id.Button);
		if(mode == 1){
			button1.setText(R.string.strManualEntry3);
		} else{
			button1.setText(R.string.strSave);
		}
		button1.setOnClickListener(new ManualWorkoutSaveClickListener(this));
		
		
		// refreshFields runs before the mode 1 adjustments below, so in mode 1 the time rows first
		// show the earlier values. The topic fields are then set to the current time.
		refreshFields(); 
		flipper.addView(view);
        // The root page is the only page, so the depth is reset to 1 here whatever pushView
        // counted before.
        stackDepth = 1; 
		if(mode == 1){
			topic.setReplyCount(1); //公开
			topic.setStartTime(String.valueOf(System.currentTimeMillis()));
			topic.setEndTime(topic.getStartTime());
			topic.setDirty(true);
		}
	}
}
