// Stand-in for the magicshow library's MagicImageView: shows a bitmap with a colour filter and
// brightness/contrast/saturation/sharpen/hue adjustments done in software instead of OpenGL.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class MagicImageView extends AppCompatImageView {
    private static final AtomicInteger SAVE_COUNTER = new AtomicInteger();

    private volatile Bitmap origin;
    private volatile Bitmap shown;
    private MagicFilterType filter = MagicFilterType.NONE;
    private float brightness = 0f;
    private float contrast = 1f;
    private float saturation = 1f;
    private float sharpen = 0f;
    private float hue = 0f;
    private volatile String path;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No separate surface here, so there is nothing to order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        origin = toSoftware(bitmap);
        render();
    }

    public void refreshDisplay() {
        render();
    }

    public Bitmap getBitmap() {
        return shown;
    }

    public Bitmap getOriginBitmap() {
        return origin;
    }

    public String getPath() {
        return path;
    }

    public void setFilter(MagicFilterType type) {
        filter = type == null ? MagicFilterType.NONE : type;
        clearAdjustments();
        render();
    }

    public void adjustFilter(float value, MagicFilterType type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case BRIGHTNESS:
                brightness = clamp(value, -0.5f, 0.5f);
                break;
            case CONTRAST:
                contrast = clamp(value, 0f, 4f);
                break;
            case SATURATION:
                saturation = clamp(value, 0f, 2f);
                break;
            case SHARPEN:
                sharpen = clamp(value, -4f, 4f);
                break;
            case HUE:
                hue = value % 360f;
                break;
            default:
                return;
        }
        render();
    }

    public void restore() {
        filter = MagicFilterType.NONE;
        clearAdjustments();
        render();
    }

    public void commit() {
        if (shown != null) {
            origin = shown;
        }
        filter = MagicFilterType.NONE;
        clearAdjustments();
        render();
    }

    public void adjustSure() {
        commit();
        Bitmap bitmap = origin;
        if (bitmap == null) {
            return;
        }
        File base = getContext().getExternalCacheDir();
        if (base == null) {
            base = getContext().getCacheDir();
        }
        File dir = new File(base, "magicshow");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "adjust_" + System.currentTimeMillis() + "_"
                + SAVE_COUNTER.incrementAndGet() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                path = file.getAbsolutePath();
            }
        } catch (IOException ignored) {
        }
    }

    private void clearAdjustments() {
        brightness = 0f;
        contrast = 1f;
        saturation = 1f;
        sharpen = 0f;
        hue = 0f;
    }

    private void render() {
        Bitmap src = origin;
        Bitmap out = src;
        if (src != null) {
            ColorMatrix matrix = buildMatrix();
            if (matrix != null) {
                out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                new Canvas(out).drawBitmap(src, 0, 0, paint);
            }
            if (sharpen != 0f) {
                out = sharpened(out, sharpen > 0 ? sharpen / 2f : sharpen / 4f);
            }
        }
        shown = out;
        super.setImageBitmap(out);
    }

    /** Returns null when the filter and adjustments leave colours unchanged. */
    private ColorMatrix buildMatrix() {
        boolean any = false;
        ColorMatrix m = new ColorMatrix();
        float[] f = filterMatrix(filter);
        if (f != null) {
            m.set(f);
            any = true;
        }
        if (brightness != 0f) {
            float o = brightness * 255f;
            m.postConcat(new ColorMatrix(new float[]{
                    1, 0, 0, 0, o,
                    0, 1, 0, 0, o,
                    0, 0, 1, 0, o,
                    0, 0, 0, 1, 0}));
            any = true;
        }
        if (contrast != 1f) {
            m.postConcat(contrastMatrix(contrast));
            any = true;
        }
        if (saturation != 1f) {
            ColorMatrix s = new ColorMatrix();
            s.setSaturation(saturation);
            m.postConcat(s);
            any = true;
        }
        if (hue != 0f) {
            m.postConcat(hueMatrix(hue));
            any = true;
        }
        return any ? m : null;
    }

    private static ColorMatrix contrastMatrix(float c) {
        float o = 128f * (1f - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, o,
                0, c, 0, 0, o,
                0, 0, c, 0, o,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static float[] filterMatrix(MagicFilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case GRAYSCALE:
                m.setSaturation(0f);
                return m.getArray();
            case SEPIA:
                return new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0};
            case WARM:
                return new float[]{
                        1.10f, 0, 0, 0, 10,
                        0, 1.02f, 0, 0, 0,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0};
            case COOL:
                return new float[]{
                        0.88f, 0, 0, 0, 0,
                        0, 1.0f, 0, 0, 0,
                        0, 0, 1.15f, 0, 10,
                        0, 0, 0, 1, 0};
            case INVERT:
                return new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0};
            case VINTAGE:
                m.setSaturation(0.5f);
                m.postConcat(contrastMatrix(0.85f));
                m.postConcat(new ColorMatrix(new float[]{
                        1.05f, 0, 0, 0, 18,
                        0, 1.0f, 0, 0, 8,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0}));
                return m.getArray();
            case VIVID:
                m.setSaturation(1.5f);
                m.postConcat(contrastMatrix(1.15f));
                return m.getArray();
            case FADE:
                m.setSaturation(0.75f);
                m.postConcat(contrastMatrix(0.8f));
                m.postConcat(new ColorMatrix(new float[]{
                        1, 0, 0, 0, 20,
                        0, 1, 0, 0, 20,
                        0, 0, 1, 0, 20,
                        0, 0, 0, 1, 0}));
                return m.getArray();
            default:
                return null;
        }
    }

    /** Unsharp mask against the 4-neighbour average; a negative amount blurs (-1 is the average). */
    private static Bitmap sharpened(Bitmap src, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int up = Math.max(y - 1, 0) * w;
            int down = Math.min(y + 1, h - 1) * w;
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, w - 1);
                int p = in[row + x];
                int n1 = in[up + x], n2 = in[down + x], n3 = in[row + left], n4 = in[row + right];
                int r = channel(p, n1, n2, n3, n4, 16, amount);
                int g = channel(p, n1, n2, n3, n4, 8, amount);
                int b = channel(p, n1, n2, n3, n4, 0, amount);
                out[row + x] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int channel(int p, int a, int b, int c, int d, int shift, float amount) {
        int v = (p >> shift) & 0xFF;
        float avg = (((a >> shift) & 0xFF) + ((b >> shift) & 0xFF)
                + ((c >> shift) & 0xFF) + ((d >> shift) & 0xFF)) / 4f;
        int r = Math.round(v + amount * (v - avg));
        return r < 0 ? 0 : Math.min(r, 255);
    }

    private static Bitmap toSoftware(Bitmap bitmap) {
        if (bitmap != null && Build.VERSION.SDK_INT >= 26
                && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }

    private static float clamp(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }
}
