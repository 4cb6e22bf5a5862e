/*
 * Builds a settings row from the settings_toggle_button layout holding a name, a description, a
 * divider and a radio group whose two buttons act as a yes/no switch. The attribute constructor
 * also fills the name, the description and the divider visibility from XML attributes. The checked
 * state is which radio button is selected: RadioOne means true, RadioTwo false. Each accessor
 * looks its child up again by id instead of caching it, so all of them rely on the inflation done
 * in the constructors.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.CheckedIdListener;
import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioGroup;

public class SettingsToggleButton extends RelativeLayout {

	/**
	 * Used when the row is built from code, so the layout's default texts and divider stay as
	 * inflated.
	 */
	public SettingsToggleButton(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.settings_toggle_button, this);

		this.setBackgroundResource(StoreButtonResources.buttonBackground);
	}

	public SettingsToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.settings_toggle_button, this);

		this.setBackgroundResource(StoreButtonResources.buttonBackground);

		// A failure while reading the attributes is caught here and not rethrown, so any steps
		// done before it stay applied.
		try {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.SettingsToggleButton);

			// Attributes are read by index, so 0, 1 and 2 must stay name, description and
			// showDivider in the R.styleable.SettingsToggleButton order.
			String settingsName = a.getString(0);
			String settingsDescription = a.getString(1);
			// The divider stays visible unless the attribute is explicitly false.
			boolean showDivider = a.getBoolean(2, true);
			a.recycle();

			// An absent attribute reads as null, and then the layout's own text is kept rather
			// than cleared.
			if (settingsName != null) {
				setName(settingsName);
			}

			if (settingsDescription != null) {
				setDescription(settingsDescription);
			}

			setShowDivider(showDivider);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public final boolean isChecked() {
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.SettingsBinaryRadioGroup);
		// True only when RadioOne is the selected id; RadioTwo or any other id gives false.
		return radioGroup.getCheckedRadioButtonId() == R.id.RadioOne;
	}

	public void setChecked(boolean isTrue) {
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.SettingsBinaryRadioGroup);
		// Passing false selects RadioTwo rather than clearing the group.
		radioGroup.check(isTrue ? R.id.RadioOne : R.id.RadioTwo);
	}

	public void setDescription(int description) {
		TextView descriptionView = (TextView) this
				.findViewById(R.id.Description);
		descriptionView.setText(description);
	}

	public void setDescription(String description) {
		TextView descriptionView = (TextView) this
				.findViewById(R.id.Description);
		descriptionView.setText(description);
	}

	public void setDescriptionVisible(boolean showDescription) {
		View description = this.findViewById(R.id.Description);
		// GONE rather than INVISIBLE, so a hidden description gives up its space in the row.
		description.setVisibility(showDescription ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		TextView descriptionView = (TextView) this
				.findViewById(R.id.Description);
		descriptionView.setEnabled(enabled);

		TextView nameView = (TextView) this.findViewById(R.id.Name);
		nameView.setEnabled(enabled);

		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.SettingsBinaryRadioGroup);
		radioGroup.setEnabled(enabled);

		RadioButton yes = (RadioButton) radioGroup
				.findViewById(R.id.RadioOne);
		RadioButton no = (RadioButton) radioGroup.findViewById(R.id.RadioTwo);

		yes.setEnabled(enabled);
		// The clickable flag follows the enabled flag on both buttons.
		yes.setClickable(enabled);

		no.setEnabled(enabled);
		no.setClickable(enabled);

		// Disabling unchecks both buttons and enabling does not restore them, so call setChecked
		// after re-enabling to show a value again. Text colours come from StoreButtonResources in
		// both branches.
		if (enabled == false) {
			descriptionView.setTextColor(getContext().getResources().getColor(
					StoreButtonResources.disabledTextColor));
			nameView.setTextColor(getContext().getResources().getColor(
					StoreButtonResources.disabledTextColor));
			yes.setChecked(false);
			no.setChecked(false);
		} else {
			descriptionView.setTextColor(getContext().getResources().getColor(
					StoreButtonResources.enabledTextColor));
			nameView.setTextColor(getContext().getResources().getColor(
					StoreButtonResources.enabledTextColor));
		}
	}

	public void setName(int name) {
		TextView nameView = (TextView) this.findViewById(R.id.Name);
		nameView.setText(name);
	}

	public void setName(String name) {
		TextView nameView = (TextView) this.findViewById(R.id.Name);
		nameView.setText(name);
	}

	public void setOnCheckedChangedListener(CheckedIdListener checkedIdListener) {
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.SettingsBinaryRadioGroup);
		// The listener is attached to the inner radio group, not to this row.
		radioGroup.setOnCheckedChangeListener(checkedIdListener);
	}

	public void setShowDivider(boolean show) {
		View seperator = findViewById(R.id.Seperator);
		seperator.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
