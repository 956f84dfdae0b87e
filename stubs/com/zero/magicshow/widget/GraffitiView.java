// Stand-in for the magicshow library's GraffitiView: finger drawing onto a transparent bitmap,
// with an eraser mode.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap paintBit;
    private int color = Color.WHITE;
    private float graffitiWidth = 10;
    private float eraserWidth = 30;
    private boolean eraser;
    private boolean painted;
    private float lastX;
    private float lastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGraffitiWidth(float width) {
        graffitiWidth = width;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void reset() {
        getPaintBit().eraseColor(Color.TRANSPARENT);
        painted = false;
        invalidate();
    }

    public boolean isPaint() {
        return painted;
    }

    /** The strokes on a transparent bitmap of the view's size. */
    public Bitmap getPaintBit() {
        int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
        if (paintBit == null || paintBit.getWidth() != width || paintBit.getHeight() != height) {
            paintBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return paintBit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(getPaintBit(), 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            paint.setColor(color);
            paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
            new Canvas(getPaintBit()).drawLine(lastX, lastY, x, y, paint);
            painted |= !eraser;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
