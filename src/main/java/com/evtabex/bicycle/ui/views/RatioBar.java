/*
 * Draws a bar 9dp high and totalValue pixels wide. The bar is split into two colored segments by
 * the ratio of two values, or is one gray bar when neither value is positive. setBarValues builds
 * the paths and paints once, onDraw draws only the paths that call left non-null, and onMeasure
 * gives the view the same width and height.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/*
 * 按比例绘制的条状图: 第一个值决定绿色部分的宽度, 第二个值决定红色部分的宽度,
 * 两个值都不大于0时绘制灰色条
 */
public final class RatioBar extends View {
	private Context context = null;

	private Paint greenPaint = null;

	private Paint redPaint = null;

	private Paint grayPaint = null;

	private Path greenPath = null;

	private Path redPath = null;

	private Path grayPath = null;

	private int barWidth = 0;

	public RatioBar(Context context) {
		super(context);
		this.context = context;
	}

	public final void setBarValues(int redValue, int greenValue, int totalValue) {
		// 高为9dp
		float height = 9.0f * GraphUiHelper.getDipUnit(this.context);
		// totalValue is used directly as the bar width in pixels.
		this.barWidth = totalValue;
		// Paths of an earlier call are dropped, so only this call's segments are drawn.
		this.greenPath = null;
		this.redPath = null;
		this.grayPath = null;
		
		// Zero and negative values both count as empty, so input such as (-1, 0) also draws the
		// gray bar.
		if (redValue <= 0 && greenValue <= 0) {
			this.grayPaint = new Paint();
			this.grayPaint.setColor(this.context.getResources().getColor(R.color.LightGrey));
			this.grayPath = new Path();
			this.grayPath.moveTo(0, 0);
			this.grayPath.lineTo(barWidth, 0);
			this.grayPath.lineTo(barWidth, height);
			this.grayPath.lineTo(0, height);
			this.grayPath.close();
		} else {
			// Negatives count as 0, and the divisor is never 0 here because at least one value is
			// positive. With totalValue 200, redValue 3 and greenValue 1, integer arithmetic gives
			// a split at 200 * 3 / 4 = 150.
			int endoGreenWidth = (int) (barWidth * Math.max(redValue, 0) / (Math.max(greenValue, 0) + Math.max(redValue, 0)));
			// The first segment, in the EndoGreen color, runs from 0 to the split and is built
			// only for a positive redValue.
			if (redValue > 0) {
				this.greenPaint = new Paint();
				this.greenPaint.setColor(this.context.getResources().getColor(R.color.EndoGreen));
				this.greenPath = new Path();
				this.greenPath.moveTo(0, 0);
				this.greenPath.lineTo(endoGreenWidth, 0);
				this.greenPath.lineTo(endoGreenWidth, height);
				this.greenPath.lineTo(0, height);
				this.greenPath.close();
			}

			// The second segment, in the ButtonRed color, runs from the split to the end. When
			// redValue is not positive the split is 0, so this segment fills the whole bar.
			if (greenValue > 0) {
				this.redPaint = new Paint();
				this.redPaint.setColor(this.context.getResources().getColor(R.color.ButtonRed));
				this.redPath = new Path();
				this.redPath.moveTo(endoGreenWidth, 0);
				this.redPath.lineTo(barWidth, 0);
				this.redPath.lineTo(barWidth, height);
				this.redPath.lineTo(endoGreenWidth, height);
				this.redPath.close();
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The gray path is never set together with the other two, so onDraw draws at most two
		// paths.
		if (this.greenPath != null) {
			canvas.drawPath(greenPath, greenPaint);
		}
		if (this.redPath != null) {
			canvas.drawPath(redPath, redPaint);
		}
		if (this.grayPath != null) {
			canvas.drawPath(grayPath, grayPaint);
		}
	}

	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width follows the last totalValue and is 0 before setBarValues is called. The
        // height is the segments' 9dp.
        setMeasuredDimension(this.barWidth, (int) (9.0f * GraphUiHelper.getDipUnit(this.context)));
	}
}
