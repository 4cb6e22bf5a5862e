/*
 * Hosts a stack of sliding panels inside a ViewFlipper, from which the user picks a workout goal
 * or mode before returning to the caller. onCreate builds the main menu panel and sets flipDepth
 * to 1. The static create...View builders inflate further panels; showPanel pushes one and goBack
 * pops one, finishing the activity when the depth reaches zero. Results from child activities are
 * written to AppSettings, and onActivityResult finishes this activity once a child reports a
 * usable result. Back presses on the interval editor panel can open a save-changes dialog whose
 * callbacks are kept in a shared ConfirmDialogHolder.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalEditor;
import com.evtabex.bicycle.interval.IntervalManager;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.ProgramLoadTask;
import com.evtabex.bicycle.interval.ProgramSyncTask;
import com.evtabex.bicycle.interval.Refreshable;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.CaloriePicker;
import com.evtabex.bicycle.ui.views.DistancePicker;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.util.List;

public class MotivationActivity extends MyActivity
{

    /**
     * Decides how many panels have we drilled down, if it reaches 0, the
     * activity finishes
     */
    int flipDepth;
    /**
     * Main menu panel built in onCreate and the first child of the flipper. goBack never removes
     * it, because at depth 1 it finishes the activity instead.
     */
    private View containerView;

    /**
     * Holds one child per open panel, in push order. showPanel appends a child and goBack removes
     * the current one, so the child count tracks flipDepth.
     */
    ViewFlipper flipper;
    /**
     * Set in onCreate. The panel builders get their own inflater from the system service and do
     * not read this field.
     */
    LayoutInflater inflater;
    /**
     * intervalsNoteText, intervalList and busyAnimView are assigned only by createIntervalsView,
     * so refreshIntervals must not run before that panel has been built.
     */
    TextView intervalsNoteText;

    IntervalProgram intervalSettings;

    /** List view that displays custom intervals. */
    ListView intervalList;

    /** Busy animation while loading. */
    ImageView busyAnimView;

    private AbstractPlaceholder listener;

    /**
     * One listener instance shared by every panel; bindBackButton attaches it to each panel's back
     * icon.
     */
    View.OnClickListener clickListener = new MotivationBackListener(this);
    /**
     * Created in onCreate and again on demand in the dialog methods. It holds the dialog and the
     * callbacks its buttons use, so one holder serves both dialog ids 10 and 11.
     */
    ConfirmDialogHolder dialogHelper = null;
    ContactRecord intervalTracker = null;
    /**
     * pbFilter and title start as null and are read by createPersonalBestView. They must be set
     * before that panel is built, or null is passed to the title line and to PbManager.
     */
    String pbFilter = null;
    String title = null;


    /**
     * Starts the child and then overrides the transition. overridePendingTransition only takes
     * effect when called right after startActivity or finish, so the two calls must stay in this
     * order.
     */
    private void startActivityForResultSlide(Intent intent, int requestCode)
    {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    /**
     * Panels whose layout has no EndoIconContainer view get no back handler, and no error is
     * raised.
     */
    private void bindBackButton(View view)
    {
        View btn = view.findViewById(R.id.EndoIconContainer);
        if (btn != null)
            btn.setOnClickListener(clickListener);
    }

    /** Adds a panel to the flipper and slides it in. */
    static void showPanel(MotivationActivity activity, View view)
    {
        // Depth is raised once per push so that goBack's decrement matches it one for one. For
        // example, main menu (1), then goal panel (2), then distance panel (3) takes three back
        // steps to finish.
        activity.flipDepth++;
        activity.flipper.addView(view);
        // Animations are set on every push because goBack replaces them with the reverse pair.
        activity.flipper.setInAnimation(SlideAnimations.slideInFromRight());
        activity.flipper.setOutAnimation(SlideAnimations.slideOutToLeft());
        activity.flipper.showNext();
    }

    /**
     * Static entry point for collaborators that hold only the activity reference; removeAd is
     * passed unchanged to ProgramLoadTask.
     */
    static void requestIntervalRefresh(MotivationActivity activity, boolean removeAd)
    {
        activity.refreshIntervals(removeAd);
    }

    private void refreshIntervals(boolean removeAd)
    {
        // The list and note are hidden and the busy image is shown before the task check. The
        // panel therefore shows a loading state even when a load is already in flight and no new
        // task is created.
        intervalList.setVisibility(View.GONE);
        busyAnimView.setVisibility(View.VISIBLE);
        intervalsNoteText.setVisibility(View.GONE);
        IntervalManager manager = IntervalManager.getInstance(this);
        // only one refresh runs at a time
        if (manager.loadTask == null)
            manager.loadTask = new ProgramLoadTask(manager, intervalList, busyAnimView, intervalsNoteText, removeAd).execute(new Void[0]);
    }

    static View createPersonalBestView(MotivationActivity activity)
    {
        // Inflated with a null parent, so the root layout params of the layout file are not
        // applied until showPanel adds the view to the flipper.
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_pb_view, null);
        view.setBackgroundResource(PanelStyle.background);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(activity.title);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strSelectPbDescription);
        ListView pbList = (ListView) view.findViewById(R.id.PersonalBestList);
        ListViewStyler.applyListStyle(activity, pbList);
        pbList.setOnItemClickListener(new WorkoutPickListener(activity));
        ImageView busy = (ImageView) view.findViewById(R.id.BusyAnim);
        TextView note = (TextView) view.findViewById(R.id.PbNoteText);
        // Loading is delegated with the busy image and note text, so PbManager can switch between
        // them; the filter and title come from the activity fields.
        PbManager.getInstance().loadPbs(activity, pbList, busy, note, activity.pbFilter, activity.title, false);
        return view;
    }

    static View createDistanceGoalView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_distgoalcustom_view, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strDistGoalHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strSelectGoalDistance);
        DistancePicker picker = (DistancePicker) view.findViewById(R.id.DistancePicker);
        // The saved distance, in meters, is loaded only when the stored goal type is 1. Otherwise
        // the picker keeps the value it starts with.
        if (1 == AppSettings.getGoalType())
        {
            picker.setValueMeters(AppSettings.getGoalDistance());
        }
        // The TwoButtons row is made visible and reused as select and cancel: the left button
        // hands the picker to DistancePickListener and the right one finishes.
        View buttons = view.findViewById(R.id.TwoButtons);
        buttons.setVisibility(View.VISIBLE);
        Button select = (Button) buttons.findViewById(R.id.LeftButton);
        select.setText(R.string.strSelect);
        select.setOnClickListener(new DistancePickListener(activity, picker));
        Button cancel = (Button) buttons.findViewById(R.id.RightButton);
        cancel.setText(R.string.strCancel);
        cancel.setOnClickListener(new FinishListener(activity));
        return view;
    }

    static View createTimeGoalView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_timegoalcustom_view, null);
        activity.bindBackButton(view);
        TextView hintText = (TextView) view.findViewById(R.id.HourAndMinutsText);
        hintText.setText(R.string.strTimeGoalCustomDesc);
        hintText.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strTimeGoalHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strTimeGoalCustomDesc);
        TimePicker picker = (TimePicker) view.findViewById(R.id.MotivationTimePicker);
        // 24-hour mode lets the hour field hold a plain count of hours, with no AM/PM.
        picker.setIs24HourView(true);
        int hours;
        int minutes;
        // With goal type 2 the saved duration is split as minutes into hours and minutes; for
        // example, 95 gives hours 1 and minutes 35. Any other goal type starts the picker at 0:30.
        if (2 == AppSettings.getGoalType())
        {
            hours = (int) (AppSettings.getGoalDuration() / 60L);
            minutes = (int) (AppSettings.getGoalDuration() % 60L);
        } else
        {
            minutes = 30;
            hours = 0;
        }
        picker.setCurrentHour(hours);
        picker.setCurrentMinute(minutes);
        View buttons = view.findViewById(R.id.TwoButtons);
        buttons.setVisibility(View.VISIBLE);
        Button select = (Button) buttons.findViewById(R.id.LeftButton);
        select.setText(R.string.strSelect);
        select.setOnClickListener(new TimePickListener(activity, picker));
        Button cancel = (Button) buttons.findViewById(R.id.RightButton);
        cancel.setText(R.string.strCancel);
        cancel.setOnClickListener(new TimeGoalCancelListener(activity));
        return view;
    }

    static View createCalorieGoalView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_calgoalcustom_view, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strCalGoal);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strCalGoalSelect);
        // A stored calorie goal of 0 counts as unset and the suggested value is used instead. For
        // example, 0 leads to getSuggestedCalories(), while 500 stays 500.
        int calories = AppSettings.getGoalCal();
        int initial = calories == 0 ? AppSettings.getSuggestedCalories() : calories;
        CaloriePicker picker = (CaloriePicker) view.findViewById(R.id.MotivationCalPicker);
        picker.setValueClosestTo(initial);
        View buttons = view.findViewById(R.id.TwoButtons);
        buttons.setVisibility(View.VISIBLE);
        Button select = (Button) buttons.findViewById(R.id.LeftButton);
        select.setText(R.string.strSelect);
        select.setOnClickListener(new CaloriePickListener(activity, picker));
        Button cancel = (Button) buttons.findViewById(R.id.RightButton);
        cancel.setText(R.string.strCancel);
        cancel.setOnClickListener(new MotivationStartClickListener(activity));
        return view;
    }

    static View createGoalView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_goal_view, null);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strSelectGoal);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strSelectGoalDesc);
        MotivationButton mb = (MotivationButton) view.findViewById(R.id.DistGoalButton);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_goal_distance, R.string.strDistGoal, R.string.strDistGoalDesc);
        mb.setOnClickListener(new DistanceGoalClickListener(activity));
        mb = (MotivationButton) view.findViewById(R.id.TimeGoalButton);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinPoliceRes, R.string.strTimeGoal, R.string.strTimeGoalDesc);
        mb.setOnClickListener(new TimeGoalClickListener(activity));
        mb = (MotivationButton) view.findViewById(R.id.CalorieGoalButton);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinAccidentRes, R.string.strCalGoal, R.string.strCalGoalDesc);
        mb.setOnClickListener(new CalorieGoalClickListener(activity));
        return view;
    }

    static View createBeatAFriendView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_beatafriend_view, null);
        view.setBackgroundResource(PanelStyle.background);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleLine1)).setText(R.string.strBeatAFriendHeader);
        ((TextView) view.findViewById(R.id.TitleLine2)).setText(R.string.strBeatAFriendDescription);
        ListView friendList = (ListView) view.findViewById(R.id.BeatAFriendList);
        ListViewStyler.applyListStyle(activity, friendList);
        // Contacts are read synchronously, so the busy image is hidden straight away in both
        // branches below.
        List friends = ContactService.getInstance().getContacts();
        // The click listener and the adapter receive the same list, so a clicked position refers
        // to the same contact in both.
        friendList.setOnItemClickListener(new ContactPickListener(activity, friends));
        ImageView busy = (ImageView) view.findViewById(R.id.BusyAnim);
        TextView note = (TextView) view.findViewById(R.id.BeatAFriendNoteText);
        // With no contacts only the note is shown, and the list keeps whatever visibility its
        // layout gives it.
        if (friends.isEmpty())
        {
            busy.setVisibility(View.GONE);
            note.setVisibility(View.VISIBLE);
        } else
        {
            busy.setVisibility(View.GONE);
            note.setVisibility(View.GONE);
            friendList.setVisibility(View.VISIBLE);
            friendList.setAdapter(new ContactSelectAdapter(activity, friends));
        }
        return view;
    }

    static View createIntervalsView(MotivationActivity activity)
    {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.motivation_intervals_view, null);
        view.setBackgroundResource(PanelStyle.background);
        activity.bindBackButton(view);
        ((TextView) view.findViewById(R.id.TitleText)).setText(R.string.strIntervals);
        View buttonContainer = view.findViewById(R.id.ButtonContainer);
        ((ImageView) view.findViewById(R.id.ButtonIcon)).setImageResource(R.drawable.htc_header_button_add);
        view.findViewById(R.id.ButtonIcon).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.ButtonText)).setText(R.string.strAdd);
        buttonContainer.setOnClickListener(new CreateIntervalClickListener(activity));
        // These views are stored on the activity rather than in locals, so refreshIntervals can
        // reach them after this method returns.
        activity.intervalList = (ListView) view.findViewById(R.id.IntervalList);
        ListViewStyler.applyListStyle(activity, activity.intervalList);
        activity.intervalList.setOnItemClickListener(new IntervalItemClickListener(activity));
        activity.busyAnimView = (ImageView) view.findViewById(R.id.BusyAnim);
        activity.intervalsNoteText = (TextView) view.findViewById(R.id.IntervalsNoteText);
        IntervalManager manager = IntervalManager.getInstance(activity);
        // The manager's listener is replaced with one bound to this activity each time the panel
        // is built, before the sync task starts.
        manager.listener = new MotivationIntervalTask(activity);
        new ProgramSyncTask(manager, activity.busyAnimView).execute(new Void[0]);
        return view;
    }

    private void showSaveChangesDialog()
    {
        if (dialogHelper == null)
            dialogHelper = new ConfirmDialogHolder(this);

        // The cancel callback wraps the interval-start callback. It must be assigned before
        // showDialog(10), which onCreateDialog maps to the save-changes dialog.
        Refreshable refresh = createIntervalCallback();
        dialogHelper.cancelCallback = new IntervalActionCallback(this, refresh);
        showDialog(10);
    }

    static void showDeleteProgramDialog(MotivationActivity activity)
    {
        if (activity.dialogHelper == null)
            activity.dialogHelper = new ConfirmDialogHolder(activity);

        // Only okCallback is set here; id 11 matches the delete-program dialog built in
        // onCreateDialog.
        activity.dialogHelper.okCallback = new DeleteConfirmCallback(activity);
        activity.showDialog(11);
    }

    // 启动新Activity并有切换滑动画面
    public final void startActivityClassForResultSlide(Class homeActivityClass, int requestCode)
    {
        // Same transition as startActivityForResultSlide, but the intent is built from the given
        // class.
        Intent intent = new Intent(this, homeActivityClass);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Zero resources turn off the exit animation. This applies to every finish, including
        // those called from goBack and onActivityResult.
        overridePendingTransition(0, 0);
    }

    /**
     * These factories give callers new listener or callback objects bound to this activity; for
     * example, showSaveChangesDialog uses createIntervalCallback.
     */
    protected final View.OnClickListener createPrimaryListener()
    {
        return new SelectTaskListener(this);
    }

    protected final View.OnClickListener createSecondaryListener()
    {
        return new ResetListener(this);
    }


    protected final Refreshable createIntervalCallback()
    {
        return new StartIntervalCallback(this);
    }


    public final void goBack()
    {
        // The current panel is captured before showPrevious changes it, so the panel that slid out
        // is the one removed.
        View current = flipper.getCurrentView();

        flipDepth--;
        // Depth 0 means only the main menu was showing, so the activity finishes instead of
        // flipping.
        if (flipDepth == 0)
        {
            finish();
        } else
        {
            flipper.setInAnimation(SlideAnimations.slideInFromLeft());
            flipper.setOutAnimation(SlideAnimations.slideOutToRight());
            flipper.showPrevious();
            // Removing the popped panel keeps the flipper's children in step with flipDepth, so
            // the next showPanel reaches the newly added view.
            flipper.removeView(current);
        }
    }

    /**
     * 选择运动主题
     */
    public final void pickTopic()
    {
        Intent intent = new Intent();
        intent.setClass(this, TopicSelector.class);
        // Request code 8 is handled in onActivityResult, which expects a Topic parcelable under
        // the key topic.
        intent.putExtra("type", 2);
        intent.putExtra("title", "选择活动计划");
        startActivityForResultSlide(intent, 8);
    }

    public final void pickRouteNodes()
    {
        Intent intent = new Intent(this, AddressSelectorForMap.class);
        // Request code 2 is handled in onActivityResult, which expects a parcelable list under the
        // key points.
        intent.putExtra("isLoadRouteNode", true);
        intent.putExtra("isLoadCurrentLoc", true);
        startActivityForResultSlide(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 2 and 8 match pickRouteNodes and pickTopic. The other codes get their own
        // transitions and handling below.
        switch (requestCode)
        {
            case 2:
                // RESULT_OK is checked before data is read, because a child that is cancelled can
                // return a null Intent.
                if (resultCode == RESULT_OK)
                {
                    // An OK result with no points extra leaves this activity open.
                    if (data.hasExtra("points"))
                    {
                        AppSettings.savePointsOfInterest(data.getParcelableArrayListExtra("points"));
                        finish();
                    }
                }
                break;
            case 18:
                // No break: after the return transition, code 18 is handled exactly like code 8.
                overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
            case 8:
                if(RESULT_OK == resultCode)
                {
                    Topic topic = (Topic) data.getParcelableExtra("topic");
                    if(topic != null)
                    {
                        // A workout-type topic is refused with a toast, and the break leaves the
                        // activity open for another pick. Any other topic is stored as the goal
                        // and the activity finishes.
                        if(topic.isWorkoutType())
                        {
                            GraphUiHelper.showToast(this, "无效的主题", false);
                            break;
                        }
                        String txt = "选择的主题：" + topic.getCountry();
                        AppSettings.setTopicGoal(topic);
                        finish();
                    }
                }
                break;
            case 13:
                // If the result is OK and listener is set, the case ends with no further action.
                // Otherwise control falls through to the 14/16 handling below.
                overridePendingTransition(R.anim.hold, R.anim.exit_bottom);
                if (RESULT_OK == resultCode && listener != null)
                {
                    AbstractPlaceholder current = listener;
                    break;
                }
            case 14:
            case 16:
                // An OK result is passed up to this activity's caller before finishing. Any other
                // result only plays the return slide and leaves the panel stack as it is.
                if (resultCode == RESULT_OK)
                {
                    setResult(resultCode);
                    finish();
                } else
                {
                    overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
                }
                break;
            default:
                break;
        }
    }//onActivityResult

    @Override
    public void onBackPressed()
    {
        // The editor's mode is consulted only when the interval editor's view is the panel on
        // screen.
        if (IntervalEditor.getInstance(this).view != null
                && flipper.getCurrentView() == IntervalEditor.getInstance(this).view
                && IntervalEditor.getInstance(this).isEditing())
        {
            // While editing, the program's current hash is compared with savedHash. A difference
            // opens the save-changes dialog; equal hashes call switchToView without popping the
            // panel.
            if (IntervalEditor.getInstance(this).program.hashCode() != IntervalEditor.getInstance(this).savedHash)
            {
                showSaveChangesDialog();
            } else
            {
                IntervalEditor.getInstance(this).switchToView();
            }
        }
        else if (IntervalEditor.getInstance(this).view != null
                && flipper.getCurrentView() == IntervalEditor.getInstance(this).view
                && IntervalEditor.getInstance(this).isInserting())
        {
            // While inserting, the comparison is with originalHash instead; an unchanged program
            // pops the panel with goBack.
            if (IntervalEditor.getInstance(this).program.hashCode() != IntervalEditor.getInstance(this).originalHash)
            {
                showSaveChangesDialog();
            } else
            {
                goBack();
            }
        } else
        {
            // Leaving the editor in view mode reloads the interval list first, so the list panel
            // underneath is refreshed. Every other panel just pops.
            if (IntervalEditor.getInstance(this).view != null
                    && flipper.getCurrentView() == IntervalEditor.getInstance(this).view
                    && IntervalEditor.getInstance(this).isViewing())
            {
                refreshIntervals(false);
            }
            goBack();
        }
    }

    /**
     * 入口页面，选中各个分目标的入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called with this context before the static AppSettings getters used below and in the
        // panel builders.
        AppSettings.getInstance(this);
        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.motivation_container_view, null);

        // The action bar is hidden; each panel supplies its own title line and back icon.
        getSupportActionBar().hide();
        setContentView(view);

        flipper = (ViewFlipper) view.findViewById(R.id.flipper);

        // main view
        View mainView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.motivation_main_view, null);
        // Each menu row follows the same steps: find the button and its separator, set visibility,
        // background, content and listener. Rows set to GONE still get listeners, so showing them
        // again only needs a visibility change.
        MotivationButton mb;
        View separator;

        bindBackButton(mainView);
        ((TextView) mainView.findViewById(R.id.TitleText)).setText(R.string.strSelectGoal);

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonBasic);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_goal_distance, R.string.strBasicWorkout, R.string.strBasicWorkoutDesc);
        mb.setOnClickListener(new FinishWithCodeListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoal);
        separator = mainView.findViewById(R.id.MotivationButtonGoalSeparator);
        mb.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_goal, R.string.strSetAGoal, R.string.strSetAGoalDesc);
        mb.setOnClickListener(new ShowPanelListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoalTopic);
        separator = mainView.findViewById(R.id.MotivationButtonGoalTopicSeparator);
        separator.setVisibility(View.VISIBLE);
        mb.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_route, R.string.strMotivationGoalTopic, R.string.strMotivationGoalTopicDesc);
        mb.setOnClickListener(new RunListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoalLocation);
        separator = mainView.findViewById(R.id.MotivationButtonGoalLocationSeparator);
        separator.setVisibility(View.VISIBLE);
        mb.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_pb_distance, R.string.strMotivationGoalLocation, R.string.strMotivationGoalLocationDesc);
        mb.setOnClickListener(new StopListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoalDist);
        separator = mainView.findViewById(R.id.MotivationButtonGoalDistSeparator);
        mb.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_goal_distance, R.string.strDistGoal, R.string.strDistGoalDesc);
        mb.setOnClickListener(new ShowDistanceGoalListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoalTime);
        separator = mainView.findViewById(R.id.MotivationButtonGoalTimeSeparator);
        mb.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinPoliceRes, R.string.strTimeGoal, R.string.strTimeGoalDesc);
        mb.setOnClickListener(new ShowTimeGoalListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonGoalCal);
        separator = mainView.findViewById(R.id.MotivationButtonGoalCalSeparator);
        mb.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinAccidentRes, R.string.strCalGoal, R.string.strCalGoalDesc);
        mb.setOnClickListener(new ShowCalorieGoalListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonBeatAFriend);
        separator = mainView.findViewById(R.id.MotivationButtonBeatAFriendSeparator);
        mb.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_beat_a_friend, R.string.strBeatAFriend, R.string.strBeatAFriendDesc);
        mb.setOnClickListener(new ShowBeatAFriendListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonBeatYourself);
        separator = mainView.findViewById(R.id.MotivationButtonBeatYourselfSeparator);
        mb.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinRes, R.string.strBeatYourself, R.string.strBeatYourselfDesc);
        mb.setOnClickListener(new BeatYourselfLaunchListener(this));


        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonRoute);
        separator = mainView.findViewById(R.id.MotivationButtonRouteSeparator);
        mb.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_route, R.string.strFollowRoute, R.string.strFollowRouteDesc);
        mb.setOnClickListener(new RoutesLaunchListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationIntervals);
        separator = mainView.findViewById(R.id.MotivationButtonIntervalSeparator);
        mb.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(DrawableIds.pinHazardRes, R.string.strIntervals, R.string.strFollowPresetOrCreateOwnProgram);
        mb.setOnClickListener(new ShowIntervalsListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonManualEntry);
        separator = mainView.findViewById(R.id.MotivationButtonManualEntrySeparator);
        mb.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        mb.setBackgroundResource(TextStyleValues.textFlags);
        mb.setContent(R.drawable.motivation_icon_manual_entry, R.string.strManualEntry, R.string.strManualEntryDesc);
        mb.setOnClickListener(new ManualWorkoutLaunchListener(this));

        mb = (MotivationButton) mainView.findViewById(R.id.MotivationButtonRunningTest);
        mb.setBackgroundResource(TextStyleValues.textFlags);

        // Units system 0 picks the 3 km test text and any other value picks the 2 mile text. The
        // listener is the same either way.
        if (AppSettings.getUnitsSystem() == 0)
            mb.setContent(R.drawable.motivation_icon_running_test, R.string.strRunningTest3km, R.string.strRunningTest3kmDesc);
        else
            mb.setContent(R.drawable.motivation_icon_running_test, R.string.strRunningTest2miles, R.string.strRunningTest2milesDesc);
        mb.setOnClickListener(new ConfirmSettingsListener(this));

        containerView = mainView;

        // The main menu becomes the first flipper child and pairs with flipDepth = 1, so goBack
        // from it finishes.
        flipper.addView(containerView);

        flipDepth = 1;

        dialogHelper = new ConfirmDialogHolder(this);

        // The default result is cancel, so backing out reports RESULT_CANCELED. Among the paths in
        // this class, only the 14/16 OK case replaces it.
        setResult(RESULT_CANCELED);

    }//onCreate

    @Override
    protected Dialog onCreateDialog(int id)
    {
        if (dialogHelper == null)
            dialogHelper = new ConfirmDialogHolder(this);

        // Android calls onCreateDialog once per id and reuses that dialog afterwards, so these
        // listeners are bound to the holder that exists at first show. The built dialog is also
        // kept in holder.dialog.
        ConfirmDialogHolder holder = dialogHelper;
        Dialog dialog;
        switch (id)
        {
            case 10:
                holder.dialog = new AlertDialog.Builder(holder.activity).setTitle(R.string.strSaveChanges)
                        .setNegativeButton(R.string.strNo, new ContinueDialogClickListener(holder))
                        .setOnCancelListener(new ContinueCancelListener(holder))
                        .setPositiveButton(R.string.strYes, new NegativeDialogClickListener(holder)).create();
                dialog = holder.dialog;
                break;
            case 11:
                holder.dialog = new AlertDialog.Builder(holder.activity).setTitle(R.string.strDeleteProgramWarning)
                        .setNegativeButton(R.string.strNo, new ResetProgressClickListener(holder))
                        .setOnCancelListener(new ResetCancelListener(holder))
                        .setPositiveButton(R.string.strYes, new OkDialogClickListener(holder)).create();
                dialog = holder.dialog;
                break;
            // An unknown id returns null, and showDialog then displays nothing for it.
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // findViewById searches the whole content view, including flipper children that are not on
        // screen. The picker is therefore found only while the distance-goal panel is in the
        // flipper; otherwise nothing happens.
        DistancePicker distpicker = (DistancePicker) findViewById(R.id.DistancePicker);
        if (distpicker != null)
            distpicker.refreshUnits();
    }

}
