/*
 * Commits typed text into the shared static titleValue: it hides the keyboard, reads the Text
 * field inside inputView, stores that string, steps back with goBack, then shows the stored title
 * in descriptionView's Description label.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class RoutePoiSaveAddressListener implements View.OnClickListener {

    final ManualRoutePoiActivity activity;
    private final View inputView;
    private final View descriptionView;

    RoutePoiSaveAddressListener(ManualRoutePoiActivity activity, View inputView, View descriptionView) {
        this.activity = activity;
        this.inputView = inputView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final void onClick(View v) {
        ((InputMethodManager) activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        EditText editText = (EditText) inputView.findViewById(R.id.Text);
        ManualRoutePoiActivity.titleValue.updateValue(editText.getText().toString());
        // The label is filled from titleValue.getValue() rather than the raw input, so it shows
        // whatever updateValue kept.
        activity.goBack();
        ((TextView) descriptionView.findViewById(R.id.Description))
                .setText(ManualRoutePoiActivity.titleValue.getValue());
    }
}
