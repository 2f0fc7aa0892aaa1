/*
 * Draws expanding circles around the view's centre. While running is true, a task that reposts
 * itself adds a ripple every speed milliseconds. onDraw grows each ripple over duration
 * milliseconds, fades it in and then out, and removes it once it expires. onDraw keeps redrawing
 * every 10 ms while any ripple remains.
 */
package com.ralvanix.assist.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import ad.text.AdTextUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectRippleView extends View {
	
	public float initialRadius;
	public float maxRadius;
	public boolean maxRadiusFixed;
	public int centerOffset;       //圆心y轴方向偏移量
	public long duration;
	public int speed;
	public float maxRadiusRate;
	public List<Ripple> ripples;
	public long lastRippleTime;
	public Interpolator interpolator;

	public boolean running;

	/**
	 * Reposts itself every speed ms while running stays true. The time check skips adding a ripple
	 * if the task fires early.
	 */
	public Runnable rippleTask = new Runnable() {

		@Override
		public void run() {
			if (running) {
				try {
					long now = System.currentTimeMillis();
					if (now - lastRippleTime >= speed) {
						ripples.add(new Ripple());
						invalidate();
						lastRippleTime = now;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				postDelayed(rippleTask, speed);
			}
		}
	};
	public Paint paint;

	public class Ripple {
		public long startTime;

		public Ripple() {
			startTime = System.currentTimeMillis();
		}

		public float getRadius() {
			// The fraction of duration elapsed: 1250 ms into the default 2500 ms gives 0.5. It
			// goes through the interpolator before the radius is scaled.
			float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
			return AdTextUtils.scaleOffsetFloat(maxRadius, initialRadius, interpolator.getInterpolation(percent), initialRadius);
		}
	}

	public ObjectRippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		duration = 2500;
		initialRadius = 0;
		maxRadiusRate = 1f;
		speed = 1500;
		interpolator = new LinearInterpolator();
		ripples = new ArrayList<>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(AppUtils.dpToPx(2.0f));
	}

	public ObjectRippleView(Context context) {
		super(context);
		duration = 2500;
		initialRadius = 0;
		maxRadiusRate = 1f;
		speed = 1500;
		interpolator = new LinearInterpolator();
		ripples = new ArrayList<>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(AppUtils.dpToPx(2.0f));
	}

	@Override
	public void onDraw(Canvas canvas) {
		Iterator<Ripple> iterator = ripples.iterator();
		while (iterator.hasNext()) {
			Ripple ripple = iterator.next();
			float radius = ripple.getRadius();
			// Expired ripples are removed through the iterator, so the loop stays valid while the
			// list shrinks.
			if ((System.currentTimeMillis() - ripple.startTime) < duration) {
				// Alpha rises from 0 to about 30 (255 × 0.12) over the first 140 px beyond
				// initialRadius, then falls back to 0 by 280 px. At initialRadius + 70 it is 15.
				paint.setAlpha(ripple.getRadius() <= initialRadius + 140.0f ? (int) ((ripple.getRadius() - initialRadius) / 140.0f * 255.0f * 0.12)
						: (ripple.getRadius() <= initialRadius + 280.0f ? (int) ((initialRadius + 280.0f - ripple.getRadius()) / 140.0f * 255.0f * 0.12) : 0));//分两段 保证渐变
				canvas.drawCircle(getWidth() / 2, getHeight() / 2+centerOffset/2, radius, paint);
			} else {
				iterator.remove();
			}
		}
		if (ripples.size() > 0) {
			postInvalidateDelayed(10);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!maxRadiusFixed) {
			// Half the shorter side times maxRadiusRate: 400×300 at rate 1 gives 150. setMaxRadius
			// turns this off.
			maxRadius = Math.min(w, h) * maxRadiusRate / 2;
		}
	}


	public void setCenterOffset(int centerOffset) {
		this.centerOffset = centerOffset;
	}

	/**
	 * 设置画笔颜色
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * 设置圆绘制时长
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 设置初始大小
	 */
	public void setInitialRadius(float initialRadius) {
		this.initialRadius = initialRadius;
	}

	/**
	 * 设置动画 插入器
	 */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * 设置最大半径
	 */
	public void setMaxRadius(float maxRadius) {
		this.maxRadius = maxRadius;
		this.maxRadiusFixed = true;
	}

	/**
	 * 设置最大半径比例
	 */
	public void setMaxRadiusRate(float maxRadiusRate) {
		// Only takes effect at the next size change, and not at all once setMaxRadius has been
		// called.
		this.maxRadiusRate = maxRadiusRate;
	}

	/**
	 * 设置速度
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * 设置样式
	 */
	public void setStyle(Paint.Style style) {
		paint.setStyle(style);
	}
}
