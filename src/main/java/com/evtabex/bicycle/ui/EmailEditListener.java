/*
 * Confirms the e-mail editor. It hides the keyboard and checks the address. On success it stores
 * the address, returns to the previous screen and shows it in the field's description. An invalid
 * address only shows a toast and leaves the editor open.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class EmailEditListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
   	private final View editorView;
   	private final View descriptionView;
	
	EmailEditListener(PersonalProfileActivity activity, View fieldEditor, View fieldDescription) {
		super();
		this.activity = activity;
		this.editorView = fieldEditor;
		this.descriptionView = fieldDescription;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		EditText etxtText = (EditText)editorView.findViewById(R.id.Email);
		// The check runs on a lower-cased copy, but the value stored below is the text as typed,
		// so mixed case is kept.
		String email = etxtText.getText().toString().toLowerCase();
		if (!GraphUiHelper.isValidEmail(email)) {
			GraphUiHelper.showToastRes(activity.getApplicationContext(), R.string.strEmailInvalid, false);
		} else {
			PersonalProfileActivity.email.updateValue(etxtText.getText().toString());
			activity.goBack();
			// The description shows the value read back from the stored field, not the raw editor
			// text.
			TextView description = (TextView) this.descriptionView.findViewById(R.id.Description);
			description.setText(PersonalProfileActivity.email.getValue());			
		}
	}
}
