package com.fenlevel.yuwenlisten.pojo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写板：每一笔一个Path，手指移动时加点，reset()清空
 */
public class WriteView extends View {
	private Paint mPaint;
	private List<Path> mPaths = new ArrayList<Path>();
	/**
	 * The stroke being drawn; it is also held in mPaths, and is null after reset until the next
	 * touch down.
	 */
	private Path mPath;

	public WriteView(Context context) {
		super(context);
		init();
	}

	public WriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(4); // 默认画笔宽度
	}

	/**
	 * 设置画笔宽度
	 */
	public void setMPainWidth(int width) {
		mPaint.setStrokeWidth(width);
		// One Paint draws every path, so the new width applies to all strokes, old ones too.
		invalidate();
	}

	/**
	 * 清空手写内容
	 */
	public void reset() {
		mPaths.clear();
		mPath = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Path path : mPaths) {
			canvas.drawPath(path, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath = new Path();
			mPath.moveTo(x, y);
			// A single touch leaves a dot.
			mPath.lineTo(x + 0.1f, y);
			mPaths.add(mPath);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A move or up with no stroke started since reset is ignored.
			if (mPath != null) {
				mPath.lineTo(x, y);
			}
			break;
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
