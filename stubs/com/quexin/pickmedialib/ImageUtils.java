// Stand-in for the picker library's bitmap helpers: save, capture a view, combine.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class ImageUtils {
    private static final AtomicInteger count = new AtomicInteger();

    public static String saveBitmapJPG(Context context, Bitmap bitmap, String folder) {
        return save(bitmap, folder, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        return save(bitmap, folder, Bitmap.CompressFormat.PNG, ".png");
    }

    /** Writes the bitmap under a new name in the folder and gives its path; null when it can't. */
    private static String save(Bitmap bitmap, String folder, Bitmap.CompressFormat format, String extension) {
        File file = new File(folder, System.currentTimeMillis() + "_" + count.incrementAndGet() + extension);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image with the frame drawable (none when 0) stretched over it. */
    public static Bitmap combineFrameBitmap(Bitmap original, Bitmap image, int frameRes) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        if (frameRes != 0) {
            Drawable frame = ContextCompat.getDrawable(App.getContext(), frameRes);
            frame.setBounds(0, 0, result.getWidth(), result.getHeight());
            frame.draw(new Canvas(result));
        }
        return result;
    }

    /** A bitmap of the background's size: bgColor, the background, then the overlay stretched over it. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap overlay, int bgColor) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }
}
