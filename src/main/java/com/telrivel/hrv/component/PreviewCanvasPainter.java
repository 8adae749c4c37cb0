/*
 * Paints a guide overlay of two green arcs into a new transparent bitmap and shows that bitmap as
 * this ImageView's image. DrawBackGround must be given the pixel size to draw for, and each call
 * builds a new bitmap.
 */
package com.telrivel.hrv.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telrivel.hrv.R;

public class PreviewCanvasPainter extends AppCompatImageView {
    /**
     * Used to resolve the arc color in DrawBackGround.
     */
    public Context mContext;

    public PreviewCanvasPainter(@NonNull Context context) {
        super(context, null, 0);
        mContext    = context;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public PreviewCanvasPainter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext    = context;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public PreviewCanvasPainter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,0);
        mContext    = context;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void DrawBackGround(int w, int h){
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.setImageBitmap(bitmap);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 定义画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 定义一个矩形区域
        RectF rect = new RectF( w*0.38f, h*0.15f, w*0.62f, h*0.65f);
        int stroke_width  = 20;
        // 0.8 of the 20 px stroke, so pad is 16 px added around the ellipse on every side.
        float  pad = (float)(stroke_width*0.8);
        System.out.println("draw kuang ="+h+"  - "+w);
        System.out.println("draw kuang ="+ (0.45f*h*0.62f));
        float center_x = w/2.0f;
        // 设置画笔为描边模式
        paint.setStyle(Paint.Style.STROKE);
        // 设置描边宽度
        paint.setStrokeWidth(stroke_width);

        // 设置合成方式：叠加
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

        //画笔颜色
        paint.setColor( mContext.getColor(R.color.FH_Green_1));

        // 绘制
        RectF r_ellipse = new RectF(center_x-140-pad,h*0.2f-pad,center_x+140+pad,h*0.65f+pad);
        // Runs clockwise from 195 to 280 degrees, from just above 9 o'clock to just past 12
        // o'clock.
        canvas.drawArc(r_ellipse,195,85, false, paint);
        System.out.println("draw kuang ="+r_ellipse.left+" right="+r_ellipse.right+" top="+r_ellipse.top+" bottom="+r_ellipse.bottom);

        // Runs from 22 to 107 degrees, from just below 3 o'clock to just past 6 o'clock, forming
        // the opposite bracket.
        canvas.drawArc(r_ellipse,22,85, false, paint);
        System.out.println("11draw kuang ="+r_ellipse.left+" right="+r_ellipse.right+" top="+r_ellipse.top+" bottom="+r_ellipse.bottom);

    }
}
