// Stand-in for the magicshow library's GraffitiView: finger drawing onto a transparent bitmap,
// with an eraser mode.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class GraffitiView extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private int color = Color.RED;
    private float graffitiWidth = 10f;
    private float eraserWidth = 30f;
    private boolean eraser;
    private boolean painted;
    private float lastX;
    private float lastY;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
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
        if (paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        painted = false;
        invalidate();
    }

    public boolean isPaint() {
        return painted;
    }

    public Bitmap getPaintBit() {
        ensureBitmap();
        return paintBit;
    }

    private void ensureBitmap() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        if (paintBit != null && paintBit.getWidth() == w && paintBit.getHeight() == h) {
            return;
        }
        Bitmap fresh = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fresh);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
        paintBit = fresh;
        paintCanvas = canvas;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                ensureBitmap();
                lastX = x;
                lastY = y;
                stroke(x, y);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    stroke(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                stroke(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                stroke(x, y);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Draws the segment from the last point to (x, y) into the bitmap. */
    private void stroke(float x, float y) {
        if (paintCanvas == null) {
            return;
        }
        if (eraser) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            strokePaint.setStrokeWidth(eraserWidth);
        } else {
            strokePaint.setXfermode(null);
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(graffitiWidth);
            painted = true;
        }
        path.reset();
        path.moveTo(lastX, lastY);
        // A zero-length segment still leaves a round dot with the round cap.
        path.lineTo(x == lastX && y == lastY ? x + 0.01f : x, y);
        paintCanvas.drawPath(path, strokePaint);
        lastX = x;
        lastY = y;
        invalidate();
    }
}
