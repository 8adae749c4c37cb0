/*
 * Sizes a TextureView to a requested aspect ratio and records the size it measured. setAspectRatio
 * stores the ratio and requests a new layout. onMeasure keeps the full spec size when either ratio
 * term is zero. Otherwise it enlarges one side so the view keeps the ratio while covering the
 * given space, then copies the result into Width and Height and sets isInit.
 */
package com.telrivel.hrv.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutoFitTextureView extends TextureView{
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    /**
     * True after the first measure pass, once Width and Height hold a measured size.
     */
    public boolean isInit = false;

    public int Width = 0;
    public int Height = 0;
    public AutoFitTextureView(@NonNull Context context) {
        this(context, null);
    }

    public AutoFitTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
            Width=width;
            Height=height;
        } else {
            // Integer math: with a 4:3 ratio and a 1080x1920 spec, 1920*4/3 = 2560 is not below
            // 1080, so the view measures 2560x1920.
            if (width > height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
                Width=width;
                Height=width * mRatioHeight / mRatioWidth;
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
                Width=height * mRatioWidth / mRatioHeight;
                Height=height;
            }
        }
        isInit=true;
    }


    public void setAspectRatio(int width, int height) {
        // Zero is allowed and turns the ratio off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

}
