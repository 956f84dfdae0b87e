// Stand-in for the magicshow library's StickerView: holds bitmap stickers that can be dragged
// and flattens them into one transparent bitmap.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /** A new sticker is shrunk to at most this fraction of the view's width and height. */
    private static final float MAX_FRACTION = 0.8f;

    private static final class Sticker {
        final Bitmap bitmap;
        float centerX;
        float centerY;
        float scale = 1f;
        boolean placed;

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        RectF bounds() {
            float hw = bitmap.getWidth() * scale / 2f;
            float hh = bitmap.getHeight() * scale / 2f;
            return new RectF(centerX - hw, centerY - hh, centerX + hw, centerY + hh);
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean locked;
    private Sticker dragging;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        dragging = null;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            dragging = null;
        }
    }

    public Bitmap createBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(out));
        return out;
    }

    /** Adds a sticker centred in the view (placed once the view has a size). */
    void addBitmapSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Sticker sticker = new Sticker(bitmap);
        stickers.add(sticker);
        place(sticker);
        invalidate();
    }

    private void place(Sticker sticker) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        sticker.scale = Math.min(1f, Math.min(w * MAX_FRACTION / sticker.bitmap.getWidth(),
                h * MAX_FRACTION / sticker.bitmap.getHeight()));
        sticker.centerX = w / 2f;
        sticker.centerY = h / 2f;
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker s : stickers) {
            if (!s.placed) {
                place(s);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker s : stickers) {
            if (s.placed) {
                canvas.drawBitmap(s.bitmap, null, s.bounds(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    Sticker s = stickers.get(i);
                    if (s.placed && s.bounds().contains(x, y)) {
                        dragging = s;
                        stickers.remove(i);
                        stickers.add(s);
                        break;
                    }
                }
                if (dragging == null) {
                    return false;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.centerX += x - lastX;
                    dragging.centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                return true;
            default:
                return true;
        }
    }
}
