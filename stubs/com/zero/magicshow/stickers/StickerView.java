// Stand-in for the magicshow library's StickerView: holds bitmap stickers that can be dragged
// and flattens them into one transparent bitmap.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Bitmap> stickers = new ArrayList<>();
    private final List<RectF> places = new ArrayList<>();
    private boolean locked;
    private RectF dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        places.clear();
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The stickers where they stand, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds a sticker in the middle, shrunk to fit within the view. */
    void addSticker(Bitmap sticker) {
        float scale = Math.min(1, Math.min(getWidth() * .8f / sticker.getWidth(), getHeight() * .8f / sticker.getHeight()));
        float halfWidth = sticker.getWidth() * scale / 2, halfHeight = sticker.getHeight() * scale / 2;
        places.add(new RectF(getWidth() / 2f - halfWidth, getHeight() / 2f - halfHeight, getWidth() / 2f + halfWidth, getHeight() / 2f + halfHeight));
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), null, places.get(i), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (RectF place : places) {
                if (!locked && place.contains(event.getX(), event.getY())) {
                    dragged = place;
                }
            }
        } else if (dragged != null) {
            dragged.offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
