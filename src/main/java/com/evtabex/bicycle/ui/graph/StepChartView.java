/*
 * Draws one bar per integer in the data list, scaled so the largest value fills the chart height
 * and coloured by value band. setData finds the maximum and asks for layout and redraw. onMeasure
 * takes its width from the parent HorizontalScrollView, and onDraw recomputes all geometry from
 * the current size on each pass.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.List;

public class StepChartView extends View {
	// 数据
	private List<Integer> data;
	// 过程数据
	private float maxValue;
	private float barWidth; // 柱子宽
	private float cornerRadiusX;// x半径
	private float cornerRadiusY;// Y半径
	private final float barGap = 0f;//间隙

	private float chartHeight;// 图表的高度
	private float chartWidth;// 图表的宽度
	private float chartBottom;
	private float chartRight;
	private float chartTop;
	private final float leftPadding = 10f;// 左padding
	private final float verticalPadding = 10f;// 上下padding
	private final float bottomMargin= 3 * 20f;// 距离底部的空间大小
	
	private final int colorHigh =  Color.parseColor("#ff4e00");// 定制高的颜色
	private final int colorLow = Color.parseColor("#fbae5c");// 定制低的颜色
	private final int colorMid = Color.parseColor("#ff7200");// 定制中的颜色
	private int strokeWidth = 2;// 笔宽
	private float startOffset;
	
	public StepChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// For a 270 by 220 view, chartHeight = 270 - 60 - 10 = 200 and chartWidth = 220 - 20 =
		// 200.
		chartHeight = getHeight() - bottomMargin - verticalPadding;
		chartWidth = getWidth() - leftPadding * 2;
		startOffset = leftPadding + barGap;
		
		chartRight = chartWidth + startOffset;
		chartBottom = getHeight() - verticalPadding;
		chartTop = getHeight() - chartHeight - verticalPadding;
		
		if (data != null) {
			if (data.size() > 0) {
				// Because barGap is 0, the bars split chartWidth evenly, so three values get about
				// 66.7 each. With an empty list nothing is drawn.
				barWidth = (1f * chartWidth - barGap * (data.size() - 1))
						/ data.size();
			} 
			float perHeight = chartHeight * 1f / maxValue;// 每个单位的高度
			float startY = chartHeight;//起点位置
			int color = colorLow;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(strokeWidth);
			paint.setAntiAlias(true);
			for (int i = 1; i <= data.size(); i++) {

				float startX = leftPadding + barGap + i
						* (barGap + barWidth);

				int value = data.get(i - 1);// 取第i个数据
				int yValue = (int) (value * perHeight);

				// Values above 10000 use colorHigh, 3000 through 10000 use colorMid, and anything
				// lower, negatives included, uses colorLow.
				if (value > 10000) {
					color = colorHigh;
				} else if(value >= 3000 && value <= 10000){
					color = colorMid;
				}else {
					color = colorLow;
				}

				// startY + 60 equals getHeight() - verticalPadding, so all bars share one
				// baseline. With values 2000, 5000 and 12000 in that view, the first bar spans x
				// 10 to 76.7 and y 227 to 260. The gradient's two end colours are equal, so each
				// bar is a solid fill.
				RectF mRectF = new RectF(startX - barWidth, startY + 60f
						- yValue, startX, startY + 60f);
				// 线性渐变
				paint.setShader(new LinearGradient(mRectF.left, mRectF.bottom,
						mRectF.right, mRectF.top, color, color, Shader.TileMode.MIRROR));
				paint.setColor(color);
				// 绘制圆角 参数3和4 是x y 方向上的圆角半径
				canvas.drawRoundRect(mRectF, cornerRadiusX, cornerRadiusY, paint);

			}

		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The parent must be a HorizontalScrollView or the cast throws. Its width is read as last
		// laid out, so it is 0 before the parent's first layout.
		final int width = ((HorizontalScrollView)getParent()).getWidth();
		
		setMeasuredDimension(width >= 0 ? width : 0, height);
	}
	
	/**
	 * data must not be null. maxValue starts at 0, so negative entries never raise it.
	 */
	public void setData(List<Integer> data) {
		this.data = data;
		maxValue = 0;

		for (Integer i : this.data) {
			if (i>maxValue) {
				maxValue = i;
			}
		}
		
		requestLayout();
		postInvalidate();
		
	}

	
}
