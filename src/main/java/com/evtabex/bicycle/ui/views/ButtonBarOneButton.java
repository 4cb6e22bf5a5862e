/*
 * A bar that inflates buttonbar_one_button into itself. setOnClickListener is passed on to the
 * single button inside it, so clicks on the rest of the bar get no listener.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class ButtonBarOneButton extends LinearLayout {
  Button button;

  public ButtonBarOneButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.buttonbar_one_button, this);

    button = (Button) view.findViewById(R.id.Button);
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    // button stays null until inflation finishes in the constructor, so a listener set before then
    // is ignored.
    if (button != null) {
      button.setOnClickListener(listener);
    }
  }
}
