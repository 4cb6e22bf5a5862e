package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 * Confirms the sing text editor. It hides the keyboard, stores the text with no check, updates the
 * field's description with the stored value, then returns to the previous screen.
 */
final class SingEditListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
   	private final View editorView;
   	private final View descriptionView;
	
	SingEditListener(PersonalProfileActivity activity, View fieldEditor, View fieldDescription) {
		super();
		this.activity = activity;
		this.editorView = fieldEditor;
		this.descriptionView = fieldDescription;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// The editor layout must hold an EditText with id Text, which is read at click time, not
		// at construction.
		EditText etxtText = (EditText) editorView.findViewById(R.id.Text);			
		PersonalProfileActivity.sing.updateValue(etxtText.getText().toString());
		TextView description = (TextView) this.descriptionView.findViewById(R.id.Description);
		description.setText(PersonalProfileActivity.sing.getValue());			
		activity.goBack();
	}
}
