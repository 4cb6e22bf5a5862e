/*
 * Builds and drives the interval-program screen through one shared editor instance, keeping its
 * widgets in step with an IntervalProgram. Callers run setup to hand over the program, mode and
 * callbacks, then createView to inflate the layout, look up widgets and attach listener objects
 * that each hold this editor. Those listeners change program and selectedIndex directly and call
 * back into refreshInterval, refreshViews, updateViews and fillSummaries, which repaint from that
 * shared state. mode picks between the edit, insert and view layouts, and pickerMode picks between
 * the value button and the wheel pickers.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.ListStyleValues;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.DistancePicker;
import com.evtabex.bicycle.ui.views.DurationPicker;
import com.evtabex.bicycle.ui.views.EndoScrollView;
import com.evtabex.bicycle.ui.views.IntensityRadioButton;
import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.utils.UnitSystem;

public final class IntervalEditor {
	private static IntervalEditor instance;
	
	/**
	 * Returns null only for an empty list: getCurrentIndex then gives -1, and the resulting
	 * IndexOutOfBoundsException is caught.
	 */
	IntervalSample getCurrentInterval() {
		try {
			return (IntervalSample) program.intervals.get(getCurrentIndex());
		}
		catch (IndexOutOfBoundsException e) { return null; }
	}
	
	// button: 23 = go button, 24 = main button, 25 = delete button
	public final void setProgressVisible(int vis, int button) {
		// b is true when the progress indicator is being hidden, so a button is re-enabled exactly
		// when its spinner goes away.
		boolean b = (vis != View.VISIBLE);
		Button buttonView;
		RelativeLayout parent;
		ProgressBar progBar;
		// Any button value other than 23, 24 or 25 changes nothing.
		switch(button) {
		case 23:
			buttonView = goButton;
			parent = (RelativeLayout) buttonView.getParent();
			// Uses the first sibling of the button that casts to ProgressBar. Siblings of other
			// types throw and are skipped, and the break stops the loop after the first match.
			for(int i=0; i<parent.getChildCount(); i++) {
				try {
					progBar = (ProgressBar) parent.getChildAt(i);
					progBar.setVisibility(vis);
				}
				catch(Exception e) { continue; }
				break;
			}
			buttonView.setEnabled(b);
			break;

		case 25:
			buttonView = deleteButton;
			parent = (RelativeLayout) buttonView.getParent();
			for(int i=0; i<parent.getChildCount(); i++) {
				try {
					progBar = (ProgressBar) parent.getChildAt(i);
					progBar.setVisibility(vis);
				}
				catch(Exception e) { continue; }
				break;
			}
			buttonView.setEnabled(b);
			break;

		case 24:
			RelativeLayout pb = (RelativeLayout) view.findViewById(R.id.progressBarRL);
			// For the main button, the progress container and the button container swap: showing
			// progress hides the buttons, and hiding progress shows them.
			pb.setVisibility(b ? View.GONE : View.VISIBLE);
			buttonContainer.setVisibility(!b ? View.GONE : View.VISIBLE);
			break;
		}
	}
	
	private IntervalEditor(Context context) {
		this.context = context;
	}
	
	/**
	 * The first context passed in is kept; later calls return the same editor and ignore ctx.
	 */
	public static IntervalEditor getInstance(Context ctx) {
		if(instance == null) instance = new IntervalEditor(ctx);
		return instance;
	}
	
	// 0 = edit, 1 = insert, 2 = view
	public int mode;
	private LinearLayout sausageGroup;
	private LinearLayout intensityGroup;
	private LinearLayout timeDistanceGroup;
	public View view;
	private View.OnClickListener callback;
	private View.OnClickListener deleteCallback;
	/**
	 * Read at click time by ForwardClickListener on the icon container, so the value from the
	 * latest setup applies.
	 */
	View.OnClickListener primaryCallback;
	EndoScrollView scrollView;
	public IntervalProgram program;
	/**
	 * Hash of the program, taken by setup in insert mode only.
	 */
	public int originalHash;
	/**
	 * Hash of the program, taken when Edit is pressed just before draft is copied.
	 */
	public int savedHash;
	/**
	 * Copy of program made when Edit is pressed. Its list is new but holds the same sample
	 * objects, and commitDraft moves its contents back into program.
	 */
	IntervalProgram draft;
	public Context context;

	private RelativeLayout plusMinusGroup;
	private LinearLayout titleDescEdit;
	private LinearLayout titleDescText;
	private LinearLayout largeCountGroup;
	private EditText editTitle;
	private EditText editDescription;
	private ImageView buttonIcon;
	private TextView buttonText;
	private LinearLayout extraMargin;
	private View extraBottom;
	private ImageButton plusButton;
	private ImageButton minusButton;
	private LinearLayout pointerGroup;
	private View buttonContainer;
	private Button deleteButton;
	private Button goButton;

	private Button valueButton;
	private Button okButton;
	// 6 = value button shown, 7 = wheel pickers shown
	int pickerMode = 6;
	private DurationPicker durationPicker;
	private DistancePicker distancePicker;
	/**
	 * Chart panel, created anew by each createView; the listeners reach it through this field.
	 */
	IntervalPanel intervalViewHelper;
	/**
	 * Index the listeners edit at. It can fall out of range, so lookups go through
	 * getCurrentIndex.
	 */
	int selectedIndex;
	/**
	 * Invoked by the Save button in edit and insert modes.
	 */
	Refreshable refreshCallback;
	
	/**
	 * Falls back to the first interval when selectedIndex is out of range, and gives -1 only for
	 * an empty list; selectedIndex itself is not changed. Example: three intervals with selection
	 * 5 give 0.
	 */
	final int getCurrentIndex() {
		final int index;
		if(program.intervals.size() > 0 && selectedIndex >= 0 && selectedIndex < program.intervals.size()) index = selectedIndex;
		else if(program.intervals.size() > 0) index = 0;
		else index = -1;
		
		return index;
	}
	
	/**
	 * interval must be non-null. The duration picker takes seconds and the distance picker takes
	 * meters before visibility is recomputed.
	 */
	final void refreshInterval(IntervalSample interval) {
		fillSummaries(interval);
		durationPicker.setValueSeconds(interval.getDuration());
		distancePicker.setValueMeters(interval.getDistance());
		updateViews(interval);
	}
	
	final void endWheelMode() {
		// Does nothing unless the wheels are showing.
		if(pickerMode == 7) {
			pickerMode = 6;
			// Scrolling is re-enabled only on API level 14 and above; on older releases this step
			// is skipped.
			if(Build.VERSION.SDK_INT >= 14) scrollView.setScrollable(true);
			updateViews(getCurrentInterval());
			scrollToTop();
		}
	}
	
	public final void refreshViews() {
		IntervalSample interval = getCurrentInterval();
		// With no current interval, the widgets are left as they are.
		if(interval != null) {
			bindIntensityGroup(interval);
			fillSummaries(interval);
			bindTimeDistanceGroup(interval);
			durationPicker.setValueSeconds(interval.getDuration());
			distancePicker.setValueMeters(interval.getDistance());
			durationPicker.setVisibility(interval.hasDuration() ? View.VISIBLE : View.GONE);
			distancePicker.setVisibility(interval.hasDistance() ? View.VISIBLE : View.GONE);
		}
	}
	
	final void updateViews(IntervalSample interval) {
		// Mode 2 shows the read-only title and description and the Go button. Only mode 0 shows
		// Delete, and only mode 1 shows the extra bottom space.
		titleDescText.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		titleDescEdit.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
		goButton.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		extraBottom.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		
		// A fresh Save or Edit listener is set on the main button on every call. In view mode that
		// button is shown only for program kind 0 or 1.
		switch(mode) {
		case 0:
		case 1:
			buttonIcon.setImageResource(R.drawable.save_icon);
			buttonIcon.setVisibility(View.VISIBLE);
			buttonText.setText(R.string.strSave);
			buttonContainer.setOnClickListener(new SaveClickListener(this));
			break;
		case 2:
			buttonIcon.setImageResource(R.drawable.edit_icon);
			buttonIcon.setVisibility(View.VISIBLE);
			buttonText.setText(R.string.strEdit);
			buttonContainer.setOnClickListener(new EditClickListener(this));
			buttonContainer.setVisibility(program.kind == 1 || program.kind == 0 ? View.VISIBLE : View.GONE);
			break;
		}
		
		largeCountGroup.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		plusMinusGroup.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
		((LinearLayout)valueButton.getParent()).setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
		((LinearLayout)((TextView)view.findViewById(R.id.intervalValueText)).getParent()).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		((LinearLayout)view.findViewById(R.id.wheels)).setVisibility(pickerMode == 7 && (mode == 0 || mode == 1) ? View.VISIBLE : View.GONE);
		
		valueButton.setVisibility(pickerMode == 7 ? View.GONE : View.VISIBLE);
		extraMargin.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
		// Wheels appear only with pickerMode 7 outside view mode, and then only the picker for the
		// measure the interval uses; interval must be non-null here.
		durationPicker.setVisibility(pickerMode == 7 && (mode == 0 || mode == 1) && interval.hasDuration() ? View.VISIBLE : View.GONE);
		distancePicker.setVisibility(pickerMode == 7 && (mode == 0 || mode == 1) && interval.hasDistance() ? View.VISIBLE : View.GONE);
		String text = "Extra: " + extraBottom.getVisibility() + "; Select: " + goButton.getVisibility() + "; Delete: " + deleteButton.getVisibility() + "; " + scrollView.getBaseline() + "; " + scrollView.getBottom() + "; " + scrollView.getScrollY();
	}
	
	/**
	 * Resets the selection to the first interval and restores the value-button state, but builds
	 * no views. A null listener or listener2 leaves Go or Delete without a click listener in
	 * createView.
	 */
	public final void setup(IntervalProgram program, int mode, View.OnClickListener listener, View.OnClickListener listener2, Refreshable callback, View.OnClickListener listener3) {
		this.selectedIndex = 0;
		this.pickerMode = 6;
		
		this.program = program;
		this.mode = mode;
		
		if(this.mode == 1) originalHash = this.program.hashCode(); 
		
		this.callback = listener;
		this.deleteCallback = listener2;
		this.refreshCallback = callback;
		this.primaryCallback = listener3;
	}
	
	public final boolean isEditing() { return mode == 0; }
	public final boolean isInserting() { return mode == 1; }
	public final boolean isViewing() { return mode == 2; }
	
	public final void switchToView() {
		// mode is set before any repainting so the refreshes and the chart render the view layout.
		// endWheelMode runs last and acts only if the wheels were open.
		mode = 2;
		IntervalSample interval = getCurrentInterval();
		refreshInterval(interval);
		intervalViewHelper.attachChart(program, !isViewing());
		intervalViewHelper.selectInterval(selectedIndex, 1);
		bindIntensityGroup(interval);
		bindTimeDistanceGroup(interval);
		endWheelMode();
	} 
	
	final void scrollToTop() {
		// Scrolls to a negative y of 50 times the getDipUnit factor, truncated to int. Example: a
		// factor of 2 gives -100.
		scrollView.scrollTo(0, (int) (-50 * GraphUiHelper.getDipUnit(context)));
	}
	
	public final void commitDraft() {
		// setIntervals adopts the draft's list object itself and recomputes the totals; the title
		// and description are copied after.
		program.setIntervals(draft.intervals);
		program.title = draft.title;
		program.description = draft.description;
	}
	
	private void bindTimeDistanceGroup(IntervalSample interval) {
		timeDistanceGroup = (LinearLayout) view.findViewById(R.id.timeDistGroup);
		TimeDistanceChangeListener listener = new TimeDistanceChangeListener(this);
		RadioButton buttonView;

		buttonView = (RadioButton) timeDistanceGroup.getChildAt(0);
		buttonView.setLabel(context.getResources().getString(R.string.strTime));
		buttonView.setValue(0.0);
		// The listener is attached only after the checked state is set, so any callback that
		// setChecked raises finds no listener.
		buttonView.setCheckedListener(null);
		buttonView.setChecked(interval.hasDuration());
		buttonView.setCheckedListener(listener);

		buttonView = (RadioButton) timeDistanceGroup.getChildAt(1);
		buttonView.setLabel(context.getResources().getString(R.string.strDistance));
		buttonView.setValue(1.0);
		buttonView.setCheckedListener(null);
		buttonView.setChecked(interval.hasDistance());
		buttonView.setCheckedListener(listener);
	}
	
	final void bindIntensityGroup(IntervalSample interval) {
		// True in edit and insert modes. Only then are the buttons active and given a listener, so
		// view mode shows the zone without letting it change.
		boolean inactive = mode == 0 || mode == 1;
		this.intensityGroup = (LinearLayout) view.findViewById(R.id.intensityGroup);
		IntensityChangeListener listener = new IntensityChangeListener(this);
		IntensityRadioButton buttonView;

		buttonView = (IntensityRadioButton) intensityGroup.getChildAt(0);
		buttonView.setLabel(context.getResources().getString(R.string.strLow).toLowerCase());
		buttonView.setValue(0.0);
		buttonView.setCheckedListener(null);
		buttonView.setActive(inactive);
		buttonView.setChecked(interval.getZone() == 0);
		if(inactive) buttonView.setCheckedListener(listener);

		buttonView = (IntensityRadioButton) intensityGroup.getChildAt(1);
		buttonView.setLabel(context.getResources().getString(R.string.strMedium).toLowerCase());
		buttonView.setValue(1.0);
		buttonView.setCheckedListener(null);
		buttonView.setActive(inactive);
		buttonView.setChecked(interval.getZone() == 1);
		if(inactive) buttonView.setCheckedListener(listener);

		buttonView = (IntensityRadioButton) intensityGroup.getChildAt(2);
		buttonView.setLabel(context.getResources().getString(R.string.strHigh).toLowerCase());
		buttonView.setValue(2.0);
		buttonView.setCheckedListener(null);
		buttonView.setActive(inactive);
		buttonView.setChecked(interval.getZone() == 2);
		if(inactive) buttonView.setCheckedListener(listener);
	}
	
	/**
	 * Repaints the titles, totals, the current interval's value and the per-zone counts from
	 * program, filling both the large and the small count labels; interval must be non-null.
	 */
	final void fillSummaries(IntervalSample interval) {
		TextView title = (TextView) view.findViewById(R.id.TitleText);
		// Chooses the screen title by mode: view for 2, edit for 0, and insert for any other
		// value.
		int rTitle = mode == 2 ? R.string.strViewIntervalProgram : (mode == 0 ? R.string.strEditInterval : R.string.strInsertInterval);
		final int rGoButton = R.string.strUseProgram;

		goButton.setText(rGoButton);
		title.setText(rTitle);

		TextView tv;

		tv = (TextView) view.findViewById(R.id.titleText);
		tv.setText(program.title);
		tv.setVisibility(program.title.length() > 0 ? View.VISIBLE : View.GONE);

		tv = (TextView) view.findViewById(R.id.noTitleText);
		// The two trailing spaces are added only once; the check stops them piling up over
		// repeated calls.
		if(!tv.getText().toString().endsWith("  ")) tv.setText(tv.getText() + "  ");
		tv.setVisibility(program.title.length() > 0 ? View.GONE : View.VISIBLE);

		tv = (TextView) view.findViewById(R.id.descriptionText);
		tv.setText(program.description);
		tv.setVisibility(program.description.length() > 0 ? View.VISIBLE : View.GONE);

		tv = (TextView) view.findViewById(R.id.noDescriptionText);
		tv.setVisibility(program.description.length() > 0 ? View.GONE : View.VISIBLE);
		
		tv = (TextView) view.findViewById(R.id.totalSummaryText);
		// Joins the formatted duration and the distance in display units, each only when above
		// zero. Example: 600 s and 5000 m give the duration text, " + ", the formatting of 5.0 and
		// the total-distance unit; both at zero give an empty string.
		String summary = "";
		if(program.duration > 0) summary = "" + GraphUiHelper.formatDurationShort(program.duration);
		if(program.duration > 0 && program.distance > 0) summary = summary + " + ";
		if(program.distance > 0) {
			String withDistance = summary + UnitSystem.getInstance().formatDistance(program.distance / 1000f);
			summary = withDistance + " " + UnitSystem.getInstance().getTotalDistanceUnit(context);
		}
		tv.setText(summary);
		
		tv = (TextView) view.findViewById(R.id.intervalValueText);
		UnitSystem units = UnitSystem.getInstance();
		String value;
		// Distance intervals show their kilometre value with the interval unit, and others show
		// their duration. The same text goes on the read-only label and the value button.
		if(interval.hasDistance()) value = units.formatDistance(interval.getDistanceKm()) + " " + units.getIntervalDistanceUnit(context);
		else value = GraphUiHelper.formatDurationShort(interval.getDuration());
		tv.setText(value);
		valueButton.setText(value);
		
		((TextView) view.findViewById(R.id.noOfLow)).setText(program.describeIntensityCount(0));
		((TextView) view.findViewById(R.id.noOfMedium)).setText(program.describeIntensityCount(1));
		((TextView) view.findViewById(R.id.noOfHigh)).setText(program.describeIntensityCount(2));
		((TextView) view.findViewById(R.id.noOfLowS)).setText(program.describeIntensityCount(0));
		((TextView) view.findViewById(R.id.noOfMediumS)).setText(program.describeIntensityCount(1));
		((TextView) view.findViewById(R.id.noOfHighS)).setText(program.describeIntensityCount(2));
	}
	
	/**
	 * Needs setup first, since program is read at once. Every call inflates a new layout and
	 * replaces all widget fields and intervalViewHelper.
	 */
	public final View createView() {
		IntervalSample interval = getCurrentInterval();
		
		new StringBuilder("intv: ").append(interval != null).append("; intervals: ").append(program.intervals.size()).toString();
		
		view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.interval_view, null);
		view.setBackgroundResource(ListStyleValues.dividerRes);
		
		view.findViewById(R.id.EndoIconContainer).setOnClickListener(new ForwardClickListener(this));

		scrollView = (EndoScrollView) view.findViewById(R.id.scrollView);
		
		buttonContainer = view.findViewById(R.id.ButtonContainer);
		buttonIcon = (ImageView) view.findViewById(R.id.ButtonIcon);
		buttonText = (TextView) view.findViewById(R.id.ButtonText);
		
		editTitle = (EditText) view.findViewById(R.id.editIntervalTitle);
		editTitle.setText(program.title);
		editTitle.addTextChangedListener(new TitleWatcher(this));
		
		editDescription = (EditText) view.findViewById(R.id.editIntervalDesc);
		editDescription.setText(program.description);
		editDescription.addTextChangedListener(new DescriptionWatcher(this));
		
		titleDescText = (LinearLayout) view.findViewById(R.id.titleDescText);
		titleDescEdit = (LinearLayout) view.findViewById(R.id.titleDescEdit);
		
		largeCountGroup = (LinearLayout) view.findViewById(R.id.noOfLarge);
		plusMinusGroup = (RelativeLayout) view.findViewById(R.id.plusMinusEtc);
		
		plusButton = (ImageButton) view.findViewById(R.id.plus);
		plusButton.setOnClickListener(new AddIntervalClickListener(this));
		minusButton = (ImageButton) view.findViewById(R.id.minus);
		minusButton.setOnClickListener(new RemoveIntervalClickListener(this));
		
		bindIntensityGroup(interval);
		bindTimeDistanceGroup(interval);
		
		extraMargin = (LinearLayout) view.findViewById(R.id.extraMargin);
		extraBottom = view.findViewById(R.id.extraBottom);
		
		pointerGroup = (LinearLayout) view.findViewById(R.id.pointer);
		
		sausageGroup = (LinearLayout) view.findViewById(R.id.sausage);
		
		intervalViewHelper = new IntervalPanel(context, this, true, false);
		intervalViewHelper.attachWorkout(program, view, pointerGroup, sausageGroup, null, isViewing() ? false : true);
		intervalViewHelper.refreshViews();
		
		goButton = (Button) view.findViewById(R.id.GoButton);
		if(callback != null) goButton.setOnClickListener(callback);
		goButton.setText(R.string.strUseProgram);		
		
		deleteButton = (Button) view.findViewById(R.id.DeleteButton);
		if(deleteCallback != null) deleteButton.setOnClickListener(deleteCallback);
		
		valueButton = (Button) view.findViewById(R.id.intervalValueButton);
		valueButton.setOnClickListener(new ExpandToggleListener(this));
		
		okButton = (Button) view.findViewById(R.id.OkButton);
		okButton.setOnClickListener(new ActionClickListener(this));
		
		// The pickers are display-only here, and the duration wheel moves in 5-second steps.
		durationPicker = (DurationPicker) view.findViewById(R.id.DurationPicker);
		durationPicker.setEditable(false);
		durationPicker.setSecondsInterval(5);
		durationPicker.setOnChangeListener(new DurationChangeListener(this));
		
		distancePicker = (DistancePicker) view.findViewById(R.id.DistancePicker);
		distancePicker.setEditable(false);
		distancePicker.setOnChangeListener(new DistanceChangeListener(this));

		// Runs last because it writes to the value button and both pickers, which are looked up
		// above.
		refreshInterval(interval);

		return view;
	}
}
