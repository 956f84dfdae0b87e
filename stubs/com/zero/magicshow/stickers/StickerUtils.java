// Stand-in for the magicshow library's StickerUtils: turns a raw image resource or a text into a
// sticker in the middle of a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class StickerUtils {

    /** An unknown resource (id 0) adds nothing. */
    public static void addSticker(StickerView view, int rawResId) {
        if (rawResId != 0) {
            view.addSticker(BitmapFactory.decodeStream(view.getResources().openRawResource(rawResId)));
        }
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(28 * view.getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        view.addSticker(bitmap);
    }
}
