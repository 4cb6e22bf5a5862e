/*
 * Keeps at most one RadioButton child checked, tracks that child's id, and tells a
 * CheckedIdListener each time the id is set. check unchecks the old child by id, checks the new
 * one and records the id. addView adopts a child that arrives already checked, and onFinishInflate
 * re-applies the stored id once the XML children are in place. The constructors install a
 * hierarchy relay as the real hierarchy listener. The public setOnHierarchyChangeListener only
 * changes the relay's delegate, so the relay itself stays installed.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private boolean ignoreCheckChange = false;

    private CheckedIdListener checkedChangeListener;
    RadioButtonCheckedListener childCheckListener;
    private RadioGroupHierarchyListener hierarchyRelay;

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Only a group built in code is forced to vertical orientation; an inflated group keeps
        // the orientation given in its XML attributes.
        initListeners();
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListeners();
    }

    private void initListeners() {
        childCheckListener = new RadioGroupCheckListener(this);
        hierarchyRelay = new RadioGroupHierarchyListener(this, (byte) 0);
        super.setOnHierarchyChangeListener(hierarchyRelay);
    }

    private void setChildChecked(int id, boolean checked) {
        View child = this.findViewById(id);
        if (child != null && child instanceof RadioButton) {
            ((RadioButton) child).setChecked(checked);
        }
    }

    final void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedIdChanged(checkedId);
        }
    }

    /**
     * Example: with checkedId 5, check(5) returns at once, while check(7) unchecks 5, checks 7,
     * stores 7 and notifies. check(-1) clears the selection. The early return needs an id other
     * than -1, so check(-1) still notifies even when nothing was checked.
     */
    public final void check(int id) {
        if (checkedId != -1 && id == checkedId) {
            return;
        }

        if (checkedId != -1)
            setChildChecked(checkedId, false);
        if (id != -1)
            setChildChecked(id, true);

        setCheckedId(id);
    }


    /**
     * This runs before super.addView, so findViewById cannot find the new child yet. Only the
     * previously checked child is unchecked here, and the new button keeps its own checked state.
     * Adding two checked buttons in a row leaves only the later one checked and recorded.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;

            if (button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }


    /**
     * Only RadioGroup.LayoutParams count as valid params for a child.
     */
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Buttons inflated from XML are only found by id after inflation finishes, so the stored id is
     * pushed to its child here and the listener is told again.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (checkedId != -1) {
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(CheckedIdListener listener) {
        checkedChangeListener = listener;
    }

    
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyRelay.delegate = listener;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        // missing width or height attributes fall back to wrap_content
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }

    }

}
