/*
 * A labeled toggle tile that carries a numeric value, with a background shape and text color that
 * follow its checked state and its position in the parent layout. The constructor inflates the
 * layout, remembers the label's default text color and applies the label and value from XML
 * attributes. Every setChecked call and every attach to a window calls updateBackground to restyle
 * the tile. Setting a checked listener also installs a click handler on the view, and removing the
 * listener removes that handler.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class RadioButton extends LinearLayout {

    protected CharSequence label;
    protected double value = 0.0;

    protected int normalTextColor;

    boolean checked = false;

    private RadioButtonCheckedListener checkedListener;

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.radio_button, this);

        TextView tv = (TextView) findViewById(R.id.label);
        // Saved so that updateBackground can restore the label's original color when the button is
        // unchecked.
        normalTextColor = tv.getTextColors().getDefaultColor();

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RadioButton);

        // Read by position in R.styleable.RadioButton: index 1 is taken as the label and index 0 as
        // the value, which defaults to 0.
        String lbl = ta.getString(1);
        float val = ta.getFloat(0, 0);
        ta.recycle();

        if (lbl != null) {
            this.setLabel(lbl);
        }

        this.setValue(val);
    }

    /**
     * Picks the drawable in stages. The middle variant is set first as the default. With a
     * horizontal parent, it is replaced by the left variant for the first child or the right
     * variant for the last child. A vertical parent always gets the vertical variant. With no
     * parent, only the middle variant is used. A lone child in a horizontal row is both first and
     * last, and it gets the left variant because that test runs first.
     */
    protected void updateBackground() {
        this.setBackgroundDrawable(getResources().getDrawable(
                checked ? R.drawable.radio_middle_checked : R.drawable.radio_middle_unchecked));
        LinearLayout parent = (LinearLayout) getParent();
        if (parent != null) {
            boolean horizontal = (parent.getOrientation() == LinearLayout.HORIZONTAL);
            if (horizontal) {
                if (parent.getChildAt(0) == this) {
                    this.setBackgroundDrawable(getResources().getDrawable(
                            checked ? R.drawable.radio_left_checked : R.drawable.radio_left_unchecked));
                } else
                    if (parent.getChildAt(parent.getChildCount() - 1) == this) {
                    this.setBackgroundDrawable(getResources().getDrawable(
                            checked ? R.drawable.radio_right_checked
                                    : R.drawable.radio_right_unchecked));
                }
            }else {
                this.setBackgroundDrawable(getResources().getDrawable(
                        checked ? R.drawable.radio_vertical_checked
                                : R.drawable.radio_vertical_unchecked));
            }
            
        }

        TextView tv = (TextView) findViewById(R.id.label);
        tv.setTextColor(checked ? getResources().getColor(R.color.white) : normalTextColor);
    }

    public final boolean isChecked() {
        return checked;
    }

    public double getValue() {
        return value;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateBackground();
    }

    /**
     * Every call with true notifies the listener, even when the button was already checked. Calls
     * with false never notify.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();

        if (checked && checkedListener != null) {
            checkedListener.onButtonChecked(this);
        }
    }

    public void setCheckedListener(RadioButtonCheckedListener listener) {
        if (listener != null) {
            setOnClickListener(new RadioButtonClickListener(this));
        } else {
            setOnClickListener(null);
        }

        checkedListener = listener;
    }
    
    public void setLabel(int label) {
        TextView tv = (TextView) findViewById(R.id.label);
        tv.setText(label);
    }

    public void setLabel(CharSequence label) {
        // An empty label still clears the shown text, but the stored label field keeps its earlier
        // value.
        if (!label.equals("")) {
            this.label = label;
        }

        TextView tv = (TextView) findViewById(R.id.label);
        tv.setText(label);
    }

    public void setValue(double value) {
        this.value = value;
    }
}
