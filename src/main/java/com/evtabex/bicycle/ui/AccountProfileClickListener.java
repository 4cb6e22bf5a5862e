package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class AccountProfileClickListener implements android.view.View.OnClickListener {
     private final View descriptionView;
     final AccountProfileActivity activity;
    private final View inputView;

    AccountProfileClickListener(AccountProfileActivity accountprofileactivity, View v, View v1) {
    this.activity=accountprofileactivity;
    	 this.inputView = v;
        this.descriptionView = v1;
    }

    /**
     * Hides the keyboard, stores the entered text as the card number, returns to the previous page and
     * shows the stored value.
     */
    @Override
    public final void onClick(View v) {
        ((InputMethodManager) activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        EditText edittext = (EditText) inputView.findViewById(R.id.Text);
        // bankCardNo is static on AccountProfileActivity, so the value outlives this activity
        // instance.
        AccountProfileActivity.bankCardNo.updateValue(edittext.getText().toString());
        activity.flipper.popView();
        ((TextView) descriptionView.findViewById(R.id.Description)).setText(AccountProfileActivity.bankCardNo.getValue());
    }
}
