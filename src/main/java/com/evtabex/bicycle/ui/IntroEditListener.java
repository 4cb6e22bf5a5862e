/*
 * Confirms the intro text editor. It hides the keyboard, stores the text without any check,
 * returns to the previous screen and shows the stored intro in the field's description.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class IntroEditListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
   	private final View editorView;
   	private final View descriptionView;
	
	IntroEditListener(PersonalProfileActivity activity, View fieldEditor, View fieldDescription) {
		super();
		this.activity = activity;
		this.editorView = fieldEditor;
		this.descriptionView = fieldDescription;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// Empty text is stored as an empty string, since nothing here rejects it.
		EditText etxtText = (EditText) editorView.findViewById(R.id.Text);			
		PersonalProfileActivity.intro.updateValue(etxtText.getText().toString());
		activity.goBack();
		TextView description = (TextView) this.descriptionView.findViewById(R.id.Description);
		// The text is read back from the stored field rather than the editor, so the description
		// shows whatever updateValue kept.
		description.setText(PersonalProfileActivity.intro.getValue());			
	}
}
