/*
 * Draws an ImageView's content in a rounded shape by rendering it offscreen first. onDraw lets
 * ImageView draw into a reused ARGB bitmap the size of the view, wraps that bitmap in a shader,
 * and paints only a circle or a rounded rectangle with it. setType picks the shape and redraws
 * only when the shape changes.
 */
package com.selnenex.selnenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆形 / 圆角图片: draws the image clipped to a circle (type 1) or a rounded rectangle (type 0).
 */
public class XCRoundImageViewByXfermode extends ImageView {

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;

    private int type = TYPE_ROUND;
    /**
     * Converted from 10dp to pixels once, at construction: at density 3 this is 30 px.
     */
    private final float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap buffer;

    public XCRoundImageViewByXfermode(Context context) {
        this(context, null);
    }

    public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    /**
     * The image is first drawn as ImageView would (scale type, padding) into a bitmap of the view's
     * size, then painted through that bitmap's shader in the chosen shape.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (getDrawable() == null || width == 0 || height == 0) {
            return;
        }
        // Recreated only when the view's size changes, so a redraw at the same size reuses it.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Cleared first, because transparent parts of the image would otherwise keep the previous
        // frame.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(new Canvas(buffer));
        paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (type == TYPE_CIRCLE) {
            // The radius is half the shorter side, so a 200x100 view gets a 50 px circle centred
            // at (100, 50).
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        } else {
            rect.set(0, 0, width, height);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
    }
}
