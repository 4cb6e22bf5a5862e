package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The app's own number picker for platforms without the native one: a minus button, an editable
 * value and a plus button. Holding a button repeats the step every repeatDelay ms, and the value
 * wraps from max to min and back.
 */
public class NumberPicker extends LinearLayout {
	static final char[] acceptedChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	final Handler handler = new Handler();
	final InputFilter numberInputFilter = new NumberPickerKeyListener(this, (byte) 0);
	private final Runnable repeater = new NumberPickerRepeatRunnable(this);
	private final EditText text;
	private ValueFormatter formatter;
	private ValueChangeListener listener;
	private int interval = 1;
	String[] displayedValues;
	int minValue;
	int maxValue;
	int current;
	int previous;
	boolean incrementing;
	boolean decrementing;
	long repeatDelay = 300;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Button plus = new Button(context);
		plus.setText("+");
		text = new EditText(context);
		text.setFilters(new InputFilter[] { new NumberPickerPrefixFilter(this, (byte) 0) });
		text.setSingleLine();
		Button minus = new Button(context);
		minus.setText("-");
		plus.setOnTouchListener(new StepTouchListener(true));
		minus.setOnTouchListener(new StepTouchListener(false));
		addView(plus);
		addView(text);
		addView(minus);
		updateView();
	}

	/**
	 * Presses start the repeat; releasing stops it.
	 */
	private final class StepTouchListener implements View.OnTouchListener {
		private final boolean up;

		StepTouchListener(boolean up) {
			this.up = up;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				text.clearFocus();
				incrementing = up;
				decrementing = !up;
				changeCurrent(up ? current + interval : current - interval);
				handler.postDelayed(repeater, repeatDelay);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				incrementing = false;
				decrementing = false;
				handler.removeCallbacks(repeater);
			}
			return false;
		}
	}

	final void changeCurrent(int value) {
		if (value > maxValue) {
			value = minValue;
		} else if (value < minValue) {
			value = maxValue;
		}
		previous = current;
		current = value;
		if (listener != null) {
			listener.onValueChanged(previous, current);
		}
		updateView();
	}

	private void updateView() {
		String shown;
		if (displayedValues != null && current - minValue < displayedValues.length) {
			shown = displayedValues[current - minValue];
		} else if (formatter != null) {
			shown = formatter.format(current);
		} else {
			shown = String.valueOf(current);
		}
		text.setText(shown);
		text.setSelection(text.getText().length());
	}

	/**
	 * Reads a typed value: a displayed label gives its position, digits give their number, and
	 * anything else gives minValue.
	 */
	final int parseValue(String value) {
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				if (displayedValues[i].toLowerCase().startsWith(value.toLowerCase())) {
					return minValue + i;
				}
			}
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return minValue;
		}
	}

	public final int getCurrent() {
		String typed = text.getText().toString();
		if (typed.length() > 0 && !typed.equals(String.valueOf(current))) {
			int value = parseValue(typed);
			if (value >= minValue && value <= maxValue) {
				current = value;
			}
		}
		return current;
	}

	public final void setCurrent(int value) {
		current = value;
		updateView();
	}

	public final void setRange(int min, int max) {
		setRangeAndValues(min, max, null);
	}

	public final void setRangeAndValues(int min, int max, String[] values) {
		displayedValues = values;
		minValue = min;
		maxValue = max;
		if (current < min || current > max) {
			current = min;
		}
		updateView();
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	final int getInterval() {
		return interval;
	}

	public final void setEditable(boolean editable) {
		text.setFocusable(editable);
		text.setFocusableInTouchMode(editable);
	}

	public final void setFormatter(ValueFormatter formatter) {
		this.formatter = formatter;
		updateView();
	}

	public final void setOnChangeListener(ValueChangeListener listener) {
		this.listener = listener;
	}
}
