// Stand-in for the magicshow library's TwoLineSeekBar: a horizontal bar whose value is set by
// dragging, drawn as a track, a highlighted span from the default value and a thumb.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class TwoLineSeekBar extends View {
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnSeekChangeListener listener;
    private int start = 0;
    private int end = 100;
    private int defaultValue = 0;
    private float step = 1f;
    private float value = 0f;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFBBBBBB);
        trackPaint.setStrokeWidth(2f * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(0xFFFF6F61);
        activePaint.setStrokeWidth(3f * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2f * density, 0, 0, 0x66000000);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        value = defaultValue;
        invalidate();
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
        this.defaultValue = (int) clamp(defaultValue);
        this.step = step > 0 ? step : 1f;
        value = clamp(value);
        invalidate();
    }

    public void setValue(float value) {
        this.value = clamp(value);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    private float clamp(float v) {
        return v < start ? start : Math.min(v, end);
    }

    private float thumbRadius() {
        return 8f * density;
    }

    private float xOf(float v) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        return end == start ? left : left + width * (v - start) / (end - start);
    }

    private float valueAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        float fraction = width <= 0 ? 0f : (x - left) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float raw = start + fraction * (end - start);
        return clamp(start + Math.round((raw - start) / step) * step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(getSuggestedMinimumWidth() + (int) (200 * density), widthMeasureSpec);
        int h = resolveSize((int) (40 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(xOf(start), cy, xOf(end), cy, trackPaint);
        float dx = xOf(defaultValue);
        float vx = xOf(value);
        canvas.drawLine(dx, cy, vx, cy, activePaint);
        canvas.drawCircle(dx, cy, 2.5f * density, activePaint);
        canvas.drawCircle(vx, cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSeekStopped(value, step);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float v = valueAt(x);
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) {
                listener.onSeekChanged(value, step);
            }
        }
    }
}
