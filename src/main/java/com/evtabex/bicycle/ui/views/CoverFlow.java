/*
 * Turns a Gallery into a cover-flow carousel. For each child it derives an angle-like value from
 * the child's distance to a cached center, which is used only to move the child along the camera's
 * z axis and, in circle mode, sideways and vertically. The center is cached in onSizeChanged, so
 * transformations depend on a size pass having run. Flings and scrolls become single left or right
 * key presses, so each gesture steps one item. Selecting an item shows views tagged with the
 * selected position and its direct neighbours, and hides those two positions away.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery with a coverflow effect.
 */
public class CoverFlow extends Gallery implements AdapterView.OnItemSelectedListener {

	ButtonClickListener buttonClickListener;
	
	/**
	 * getCount is overridden to return this field, so the count the gallery reports comes from
	 * here, changed through setCount, not from the adapter.
	 */
	int itemCount = 6;
	private int centerX;
	private Camera camera;
	private int maxRotationAngle;
	private int maxZoom;
	private boolean alphaMode;
	private boolean circleMode;
	/**
	 * Down time of the gesture that last produced a step in onScroll; -1 means none yet.
	 */
	private long lastScrollDownTime = -1;

	private AdapterView.OnItemClickListener itemClickListener = new CoverFlowItemClickListener(this);

	public CoverFlow(Context context) {
		super(context);
		camera = new Camera();
		maxRotationAngle = 60;
		maxZoom = -220;
		alphaMode = false;
		circleMode = true;
		// Without this flag Gallery never calls getChildStaticTransformation, so no cover effect
		// is drawn.
		setStaticTransformationsEnabled(true);
		this.setOnItemClickListener(itemClickListener);
		this.setOnItemSelectedListener(this);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		camera = new Camera();
		maxRotationAngle = 60;
		maxZoom = -220;
		alphaMode = false;
		circleMode = true;
		setStaticTransformationsEnabled(true);
		this.setOnItemClickListener(itemClickListener);
		this.setOnItemSelectedListener(this);
	}

	public CoverFlow(Context context, AttributeSet attrs, int paramspacing) {
		super(context, attrs, paramspacing);
		camera = new Camera();
		maxRotationAngle = 60;
		maxZoom = -220;
		alphaMode = false;
		circleMode = true;
		setStaticTransformationsEnabled(true);
		this.setOnItemClickListener(itemClickListener);
		this.setOnItemSelectedListener(this);
	}

	/**
	 * Builds the child's matrix from the camera. Larger z is farther from the camera, so the
	 * centered item sits at maxZoom (-220, closest) and others recede: a value of 30 gives -220 +
	 * 180 = -40, and 60 gives 140.
	 */
	private void applyCoverTransformation(ImageView imageView, Transformation t, int rotationAngle) {
		camera.save();
		Matrix imageMatrix = t.getMatrix();

		int imageHeight = imageView.getLayoutParams().height;
		int imageWidth = imageView.getLayoutParams().width;
		int rotation = Math.abs(rotationAngle);

		// Zoom by moving the object along the camera's z axis
		camera.translate(0.0f, 0.0f, maxZoom + ((rotation * 6) * 1f));

		// In circle mode a value of 30 gives an x shift of -48 and a y shift of 36; -30 gives +48
		// and the same y shift, because y uses the absolute value.
		if(circleMode)
		{
			// Shift off-center items sideways and along the y axis
			int viewCenter = this.getHeight();
			int imageCenter = imageView.getHeight();

			float yTranslation = 0;
			if(rotation > 0)
			{
				float xTranslation = (rotationAngle * 1.6f) * -1f;
				yTranslation += (rotation * 1.2f);
				camera.translate(xTranslation, yTranslation, 0.0f);
			}
			else
			{
				camera.translate(0.0f, 0.0f, 0.0f);
			}
		}

		// Camera matrices pivot on the origin; translating by minus half the size before and plus
		// half after makes the transform act about the image's middle. The sizes come from layout
		// params, so images need explicit pixel sizes there.
		camera.getMatrix(imageMatrix);
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		// Restoring after getMatrix returns the camera to its saved state, so each child starts
		// from the same camera.
		camera.restore();

		imageView.postInvalidate();
	}

	private int getCenterOfCoverflow() {
		// Midpoint of the area inside the padding; width 480 with 20 on each side gives 440 / 2 +
		// 20 = 240.
		return (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2 + this.getPaddingLeft();
	}

	public boolean getAlphaMode() {
		return alphaMode;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		// Every child is cast to ImageView, so the adapter must supply only ImageViews. A child
		// centered exactly gets 0, which means maxZoom depth and no shift.
		if (childCenter == centerX) {
			applyCoverTransformation((ImageView) child, t, 0);
		} else {
			// Scales the distance by child width: centerX 240, child center 340, width 200 gives
			// -100 / 200 * 60 = -30. Children to the right get negative values, and anything
			// beyond one child width is clamped to plus or minus maxRotationAngle.
			int rotation = (int) (((float) (centerX - childCenter) / childWidth) * maxRotationAngle);
			if (Math.abs(rotation) > maxRotationAngle) {
				rotation = (rotation < 0) ? -maxRotationAngle : maxRotationAngle;
			}

			applyCoverTransformation((ImageView) child, t, rotation);
		}

		return true;
	}

	public boolean getCircleMode() {
		return circleMode;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// A positive velocityX, a fling to the right, moves to the previous item; any other fling
		// moves to the next one.
		if (velocityX > 0) {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Tags must be Integer positions for findViewWithTag to match them. Selecting position 5
		// hides tags 3 and 7 and shows 4, 5 and 6.
		int leftPos = position - 2;
		int rightPos = position + 2;

		// Hide the views two steps away and show the neighbours of the selection
		if(leftPos >= 0)
		{			
			if(findViewWithTag(leftPos) != null)
			{
				findViewWithTag(leftPos).setVisibility(View.INVISIBLE);
			}
			if(findViewWithTag(leftPos+1) != null)
			{
				findViewWithTag(leftPos+1).setVisibility(View.VISIBLE);
			}			
		}
		if(rightPos <= Integer.MAX_VALUE - 1)
		{
			if(findViewWithTag(rightPos) != null)
			{
				findViewWithTag(rightPos).setVisibility(View.INVISIBLE);
			}
			if(findViewWithTag(rightPos-1) != null)
			{
				findViewWithTag(rightPos-1).setVisibility(View.VISIBLE);
			}
		}	
		if(findViewWithTag(position) != null)
		{
			findViewWithTag(position).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e1's down time identifies the gesture: the first scroll event steps once and stores it,
		// and later events with the same down time return early. When e1 is null there is no such
		// check, so each event steps.
		if (e1 != null) {
			if (e1.getDownTime() == lastScrollDownTime) {
				return false;
			}
			lastScrollDownTime = e1.getDownTime();
		}
		// A negative distanceX means the finger moved right, which steps to the previous item.
		if (distanceX < 0) {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cache the center for the child transformations
		centerX = getCenterOfCoverflow();
		this.postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setAlphaMode(boolean alphaMode) {
		this.alphaMode = alphaMode;
	}

	public void setCircleMode(boolean circleMode) {
		this.circleMode = circleMode;
	}

	public void setCount(int itemCount)
	{
		this.itemCount = itemCount;
	}

	/**
	 * @param maxRotationAngle
	 *            The maximum angle the CoverView items can be rotated
	 */
	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	/**
	 * @param maxZoom
	 *            The maximum zoom the CoverFlow items will be zoomed
	 */
	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setOnButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }
}
