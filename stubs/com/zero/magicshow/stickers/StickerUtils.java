// Stand-in for the magicshow library's StickerUtils: turns a raw image resource or a text into a
// sticker centred on a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class StickerUtils {
    private static final float TEXT_SIZE_SP = 28f;

    private StickerUtils() {
    }

    public static void addSticker(StickerView view, int rawResId) {
        if (view == null || rawResId == 0) {
            return;
        }
        Bitmap bitmap;
        try (InputStream in = view.getResources().openRawResource(rawResId)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return;
        }
        view.addBitmapSticker(bitmap);
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        if (view == null || text == null || text.trim().isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics()));
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float pad = paint.getTextSize() / 4f;
        float maxWidth = 0f;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        int w = Math.max(1, (int) Math.ceil(maxWidth + 2 * pad));
        int h = Math.max(1, (int) Math.ceil(lineHeight * lines.length + 2 * pad));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], w / 2f, pad + i * lineHeight - fm.ascent, paint);
        }
        view.addBitmapSticker(bitmap);
    }
}
