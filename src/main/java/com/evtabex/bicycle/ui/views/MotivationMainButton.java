package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.GoalFactory;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * Main-screen button that shows the current goal's title and value. It listens to settings
 * changes through its handler and shows pressed colours while touched.
 */
public class MotivationMainButton extends View {
  private final MotivationButtonHandler handler = new MotivationButtonHandler(this);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean colorsPressed;
  private String title = "";
  private String value = "";

  public MotivationMainButton(Context context) {
    this(context, null);
  }

  public MotivationMainButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setOnTouchListener(new MotivationButtonTouchListener(this));
    paint.setTextSize(18f * getResources().getDisplayMetrics().scaledDensity);
    refresh();
  }

  /** Reads the current goal again and redraws. */
  public final void refresh() {
    WorkoutGoal goal = GoalFactory.create(getContext());
    title = goal.getTitle(getContext());
    value = goal.getValueText(getContext());
    if (title == null) title = "";
    if (value == null) value = "";
    invalidate();
  }

  final void setColorsPressed(boolean pressed) {
    colorsPressed = pressed;
  }

  /** A move that has left the button (the view is no longer pressed) drops the pressed colours. */
  final void handleTouchMove() {
    if (colorsPressed && !isPressed()) {
      colorsPressed = false;
      invalidate();
    }
  }

  /** A settings change: the goal may have changed. */
  final void onHandlerMessage() {
    refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    AppSettings.addHandler(handler);
  }

  @Override
  protected void onDetachedFromWindow() {
    AppSettings.removeHandler(handler);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (paint.getFontSpacing() * 2 + getPaddingTop() + getPaddingBottom() + 16);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(colorsPressed ? getResources().getColor(R.color.EndoGreen) : Color.DKGRAY);
    paint.setColor(Color.WHITE);
    float x = getPaddingLeft() + 8;
    float line = paint.getFontSpacing();
    canvas.drawText(title, x, getPaddingTop() + line, paint);
    canvas.drawText(value, x, getPaddingTop() + line * 2, paint);
  }
}
