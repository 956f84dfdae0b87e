// Stand-in for the magicshow library's TwoLineSeekBar: a bar whose value is set by dragging, drawn
// as a track, the span from the default value and a thumb.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private static final float THUMB = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private int start;
    private int end = 100;
    private int defaultValue;
    private float step = 1;
    private float value;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        setValue(defaultValue);
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = start;
        this.end = end;
        this.defaultValue = defaultValue;
        this.step = step;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    private float x(float value) {
        return THUMB + (getWidth() - 2 * THUMB) * (value - start) / (end - start);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(x(start), y, x(end), y, paint);
        paint.setColor(0xFFFF9800);
        canvas.drawLine(x(defaultValue), y, x(value), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x(value), y, THUMB, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = Math.max(0, Math.min(1, (event.getX() - THUMB) / (getWidth() - 2 * THUMB)));
        setValue(start + Math.round(fraction * (end - start) / step) * step);
        if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onSeekStopped(value, step);
        } else if (listener != null) {
            listener.onSeekChanged(value, step);
        }
        return true;
    }
}
