/*
 * Draws an animated circular progress ring with an optional percentage readout and caption.
 * mSweepAngle is the one piece of state that ties the class together. setProgress animates it
 * toward the angle for a value from 0 to 100, and each animation frame triggers a redraw. onDraw
 * then paints a translucent disc, a full background track and the progress arc, and prints the
 * percent worked back from the angle. The setters only store a style value and invalidate the
 * view.
 */
package com.telrivel.hrv.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telrivel.hrv.R;

public class CircularProgressBar extends View {
    private final Paint mPaint;
    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 starts every arc at 12 o'clock.
     */
    private final float mStartAngle = -90;
    /**
     * The current arc length in degrees. The animator writes it, and both the arc and the percent
     * text read it.
     */
    private float mSweepAngle = 0;
    private float mMaxSweepAngle = 360;
    private int mAnimationDuration = 400;
    private int mStrokeWidth = 20;
    private int mViewWidth;
    private int mViewHeight;
    private int mProgressColor = Color.BLACK;
    private int mTextColor = Color.BLACK;
    private int mMaxProgress = 100;
    private boolean mDrawText = true;
    private boolean mRoundedCorners = true;
    private int mProgressBackGroundColor = Color.BLACK;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAlpha(64);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read again on every draw, so a resized view needs no extra handling.
        initMeasurements();
        drawOutlineArc(canvas);
        if (mDrawText)
            drawText(canvas);

    }

    private void initMeasurements() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();

    }

    private void drawOutlineArc(Canvas canvas) {
        // The ring is anchored at the top-left corner. In a view that is not square it fills the
        // shorter side and leaves space on the right or at the bottom.
        int diameter = Math.min(mViewWidth, mViewHeight);

        // Half the stroke width, which keeps the stroked ring inside the drawing bounds; with a 20
        // px stroke the oval is inset by 10 px.
        float inset = (float) (mStrokeWidth / 2.0); // 圆环背景与进度圆环向内缩略值

        RectF outerOval = new RectF(inset, inset, diameter - inset, diameter - inset);

        // 整个圆背景
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha(128); // 0-255
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, mPaint);

        // Background arc
        mPaint.setColor(mProgressBackGroundColor);
        // This has to follow setColor, because setColor resets alpha from the color; the track is
        // drawn at alpha 64.
        mPaint.setAlpha(64); // 0-255
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(mRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        canvas.drawArc(outerOval, mStartAngle, mMaxSweepAngle, false, mPaint);

        // 进度圆环
        mPaint.setColor(mProgressColor);
        // setColor resets alpha to the progress color's own alpha, so this arc is not dimmed the
        // way the track is.
        canvas.drawArc(outerOval, mStartAngle, mSweepAngle, false, mPaint);
    }

    private void drawText(Canvas canvas) {
        mPaint.setTextSize(Math.min(mViewWidth, mViewHeight) / 3f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(Typeface.MONOSPACE); // 等宽字体
        mPaint.setColor(mTextColor);
        // For a 300 px square, the digits are drawn at size 100 and centred at x 125, and the
        // percent sign at size 37.5 at x 225. Subtracting half of descent+ascent (ascent is
        // negative) shifts the baseline so the text is centred on the chosen line.
        int xPos = (canvas.getWidth() / 12) * 5; // 画布宽度的5/12
        int yPos = (int) ((canvas.getHeight() / 5) * 3 - ((mPaint.descent() + mPaint.ascent()) / 2)) - 20;
        // 显示进度值
            canvas.drawText(String.format("%3d",calcProgressFromSweepAngle(mSweepAngle)), xPos, yPos, mPaint);

            // 进度百分号
        mPaint.setTextSize(Math.min(mViewWidth, mViewHeight) / 8f);
        canvas.drawText("%", (canvas.getWidth() / 4) * 3, yPos, mPaint);

        xPos = canvas.getWidth()/2;
        yPos = (int) ((canvas.getHeight()/4) *3 - ((mPaint.descent() + mPaint.ascent()) / 2)) - 5;
        canvas.drawText(getResources().getString(R.string.scan_process_text), xPos, yPos, mPaint);

    }

    /**
     * 根据进度百分比，设置进度圆环角度
     *
     * @param progress 进度（0-100）
     */
    public void setProgress(final int progress) {
        // Animates from the angle currently drawn, so a call made during a running animation
        // continues from the arc's present position. Progress 25 maps to 90 degrees.
        ValueAnimator anim = ValueAnimator.ofFloat(mSweepAngle, calcSweepAngleFromProgress(progress));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(mAnimationDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        anim.start();
    }

    /**
     * Get progress in percent, between 0 and 100.
     *
     * @return the current progress between 0 and 100.
     */
    private int calcProgressFromSweepAngle(float sweepAngle) {
        // Truncates toward zero: 90 degrees gives 25, and 89.9 gives 24.
        return (int) (sweepAngle * mMaxProgress / mMaxSweepAngle);
    }

    /**
     * progress百分比折换成进度圆环角度
     */
    private float calcSweepAngleFromProgress(int progress) {
        return (mMaxSweepAngle / mMaxProgress) * progress;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setProgressWidth(int width) {
        mStrokeWidth = width;
        invalidate();
    }

    public void setProgressBackGroundColor(int color) {
        mProgressBackGroundColor = color;
        invalidate();
    }

    public void showProgressText(boolean show) {
        mDrawText = show;
        invalidate();
    }

    public void useRoundedCorners(boolean roundedCorners) {
        mRoundedCorners = roundedCorners;
        invalidate();
    }
}
