/*
 * A text block that hides itself when it has no text and otherwise shows the text indented by four
 * spaces. A worker thread then waits 500 ms and checks the laid-out line count. If the text runs
 * past six lines, it sends message 1 to the view's handler. If there are still no lines and the
 * text is long, it retries on a new thread, either at once when attached to a window or later from
 * onAttachedToWindow. The static expand and collapse helpers switch between the full text with an
 * up action and six lines with a down action, and swap the click listeners to match.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class AutoActionTextView extends LinearLayout {
	private TextView detailText;
	private View actionLayout;
	private ImageView actionImage;
	private TextView actionDescription;
	private String text;
	/**
	 * Put on the action image and text by collapse, while the text is cut to six lines.
	 */
	private OnClickListener collapseListener = new ExpandClickListener(this);
	/**
	 * Put on the action image and text by expand, while the full text shows.
	 */
	private OnClickListener expandListener = new AutoActionAltClickListener(
			this);
	private Handler handler = new AutoActionHandler(this);
	private View rootView;
	/**
	 * volatile because checkLineCount sets it on a worker thread while onAttachedToWindow reads
	 * and clears it on the UI thread.
	 */
	private volatile boolean lineCheckPending;

	public AutoActionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = inflate(context, R.layout.auto_action_text_layout, null);
		detailText = (TextView) rootView.findViewById(R.id.detail_text_view);
		actionLayout = rootView.findViewById(R.id.action_layout);
		actionImage = (ImageView) rootView.findViewById(R.id.action_img_button);
		actionDescription = (TextView) rootView
				.findViewById(R.id.action_text_discription);
		addView(rootView);
		// Starts hidden; setText shows it only for non-empty text.
		setVisibility(GONE);
	}

	public final void setText(String param) {
		text = param;
		// Null or empty text hides the whole view. Otherwise text itself keeps the four-space
		// prefix, so expand and collapse reuse the indented string.
		if (this.text != null && !this.text.equals("")) {
			text = "    " + this.text;
			setVisibility(VISIBLE);
			detailText.setText(this.text);
			// The action row stays hidden unless the line check finds more than six lines.
			actionLayout.setVisibility(GONE);
			invalidate();
			// check the line count on a worker thread
			AutoActionLineThread thread = new AutoActionLineThread(this);
			thread.start();
		} else {
			setVisibility(GONE);
		}
	}

	private void checkLineCount() {
		try {
			// The sleep gives the UI thread time to lay the text out, since getLineCount returns 0
			// before there is a layout.
			Thread.sleep(500);
			int lineCount = detailText.getLineCount();
			// Seven or more lines send what=1 to the handler; one to six lines leave the action
			// row hidden.
			if (lineCount > 6) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else if (lineCount == 0) {
				// Zero lines with over 108 characters is taken as layout not done yet; shorter
				// text is not retried.
				if (text != null && text.length() > 108) {
					String result = "-------------text length=" + text.length();
					// The flag is set first so that a view not yet in a window retries from
					// onAttachedToWindow; with a window token it is cleared and the retry starts
					// now.
					lineCheckPending = true;
					if (getWindowToken() != null) {
						lineCheckPending = false;
						new AutoActionLineThread(this).start();
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs the line check that checkLineCount deferred because the view had no window token.
		if (lineCheckPending) {
			lineCheckPending = false;
			new AutoActionLineThread(this).start();
		}
	}

	static void expand(AutoActionTextView view) {
		view.detailText.setText(view.text);
		// 1000 max lines lets the whole text show.
		view.detailText.setMaxLines(1000);
		view.actionLayout.setVisibility(VISIBLE);
		view.actionDescription.setText(R.string.text_up_action);
		view.actionImage.setImageResource(R.drawable.img_up_action);
		view.actionDescription.setOnClickListener(view.expandListener);
		view.actionImage.setOnClickListener(view.expandListener);
	}

	static void collapse(AutoActionTextView view) {

		view.detailText.setText(view.text);
		// Six lines is the same limit checkLineCount uses to decide the text needs an action row.
		view.detailText.setMaxLines(6);
		view.actionLayout.setVisibility(VISIBLE);
		view.actionDescription.setText(R.string.text_down_action);
		view.actionImage.setImageResource(R.drawable.img_down_action);
		view.actionDescription.setOnClickListener(view.collapseListener);
		view.actionImage.setOnClickListener(view.collapseListener);
	}

	/**
	 * These static accessors take the view as an argument and let other classes in the package
	 * read its text and handler and run checkLineCount.
	 */
	static String getText(AutoActionTextView view) {
		return view.text;
	}

	static Handler getHandler(AutoActionTextView view) {
		return view.handler;
	}

	static void runLineCheck(AutoActionTextView view) {
		view.checkLineCount();
	}
}
