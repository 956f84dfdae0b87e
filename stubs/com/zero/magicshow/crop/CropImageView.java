// Stand-in for the magicshow library's CropImageView: shows a bitmap with a centred crop frame of
// a fixed aspect ratio and cuts that frame out (no touch dragging).
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x88000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        invalidate();
    }

    public Bitmap getOriginalBitmap() {
        return bitmap;
    }

    public Bitmap getCroppedBitmap() {
        Bitmap src = bitmap;
        if (src == null) {
            return null;
        }
        Rect r = cropRect(src);
        if (r.left == 0 && r.top == 0 && r.width() == src.getWidth() && r.height() == src.getHeight()) {
            return src;
        }
        return Bitmap.createBitmap(src, r.left, r.top, r.width(), r.height());
    }

    public Bitmap getCroppedImage() {
        return getCroppedBitmap();
    }

    /** Largest centred rectangle of the ratio inside the bitmap, or the whole bitmap. */
    private Rect cropRect(Bitmap src) {
        int bw = src.getWidth();
        int bh = src.getHeight();
        if (!fixedAspectRatio || aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, bw, bh);
        }
        float ratio = aspectX / (float) aspectY;
        int w;
        int h;
        if (bw / (float) bh > ratio) {
            h = bh;
            w = Math.max(1, Math.min(bw, Math.round(bh * ratio)));
        } else {
            w = bw;
            h = Math.max(1, Math.min(bh, Math.round(bw / ratio)));
        }
        int left = (bw - w) / 2;
        int top = (bh - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap src = bitmap;
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (src == null || vw <= 0 || vh <= 0) {
            return;
        }
        float scale = Math.min(vw / (float) src.getWidth(), vh / (float) src.getHeight());
        float dw = src.getWidth() * scale;
        float dh = src.getHeight() * scale;
        float left = getPaddingLeft() + (vw - dw) / 2f;
        float top = getPaddingTop() + (vh - dh) / 2f;
        imageRect.set(left, top, left + dw, top + dh);
        canvas.drawBitmap(src, null, imageRect, bitmapPaint);

        Rect r = cropRect(src);
        frameRect.set(left + r.left * scale, top + r.top * scale,
                left + r.right * scale, top + r.bottom * scale);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, shadePaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, shadePaint);
        float half = framePaint.getStrokeWidth() / 2f;
        canvas.drawRect(frameRect.left + half, frameRect.top + half,
                frameRect.right - half, frameRect.bottom - half, framePaint);
    }
}
