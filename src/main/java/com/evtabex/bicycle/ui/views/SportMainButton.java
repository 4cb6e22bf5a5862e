/*
 * A clickable row with a title and a triangle arrow. The title and arrow turn green while the row
 * is pressed, and show a dark title with a grey arrow otherwise. The constructor inflates the
 * layout, finds both views and hands touches to a SportButtonTouchListener. setColorsPressed
 * applies a given state, and refreshColors applies the view's current pressed state.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class SportMainButton extends LinearLayout {

    private Context context;
    private TextMeasuredView titleView;
    private ImageView arrowImage;

    public SportMainButton(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context;
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.sport_main_button, this);
	titleView = (TextMeasuredView) findViewById(R.id.tvWoSport);
	arrowImage = (ImageView) findViewById(R.id.ImageDbMoreTriangle);
	arrowImage.setImageResource(R.drawable.triangle_grey);
	this.setClickable(true);
	this.setOnTouchListener(new SportButtonTouchListener(this));
	// Must run after titleView and arrowImage are found, because setColorsPressed writes to both.
	this.refreshColors();
    }

    final void refreshColors() {
	this.setColorsPressed(this.isPressed());
    }

    final void setColorsPressed(boolean pressedState) {
	if (pressedState) {
		titleView.setTextColor(context.getResources().getColor(
			R.color.EndoGreen));
	    arrowImage.setImageResource(R.drawable.triangle_green);
	} else {
		titleView.setTextColor(context.getResources().getColor(
			R.color.MainDarkFontColor));
	    arrowImage.setImageResource(R.drawable.triangle_grey);
	}
	this.invalidate();
    }

}
