// Stand-in for the media picker library's bitmap helpers: save, capture a view, and combine.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import tai.mengzhu.circle.App;

public final class ImageUtils {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private ImageUtils() {
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap, String folder) {
        return save(bitmap, folder, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        return save(bitmap, folder, Bitmap.CompressFormat.PNG, ".png");
    }

    /** Writes the bitmap under a unique name in the folder; returns its path, or null on failure. */
    private static String save(Bitmap bitmap, String folder, Bitmap.CompressFormat format, String ext) {
        if (bitmap == null || folder == null) {
            return null;
        }
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image with the frame drawable (if frameRes != 0) stretched over it; the image's size. */
    public static Bitmap combineFrameBitmap(Bitmap original, Bitmap image, int frameRes) {
        Bitmap src = image != null ? image : original;
        if (src == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        if (frameRes != 0) {
            Drawable frame = ContextCompat.getDrawable(App.getContext(), frameRes);
            if (frame != null) {
                frame.setBounds(0, 0, result.getWidth(), result.getHeight());
                frame.draw(canvas);
            }
        }
        return result;
    }

    /** Background's size filled with bgColor, the background, then the overlay stretched over it. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap overlay, int bgColor) {
        Bitmap base = background != null ? background : overlay;
        if (base == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect bounds = new Rect(0, 0, result.getWidth(), result.getHeight());
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, bounds, paint);
        }
        return result;
    }
}
