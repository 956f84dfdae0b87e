// Stand-in for the magicshow library's MagicImageView: shows a bitmap with a colour filter and
// brightness/contrast/saturation/sharpen/hue adjustments done on the bitmap instead of OpenGL.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.EnumMap;
import java.util.Map;

public class MagicImageView extends AppCompatImageView {
    private final Map<MagicFilterType, Float> adjust = new EnumMap<>(MagicFilterType.class);
    private MagicFilterType filter = MagicFilterType.NONE;
    private Bitmap origin;
    private Bitmap shown;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no separate surface here to order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        origin = bitmap.getConfig() == Bitmap.Config.HARDWARE ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap;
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

    public void setFilter(MagicFilterType type) {
        filter = type;
        adjust.clear();
        render();
    }

    /** Brightness -0.5..0.5, contrast 0..4 and saturation 0..2 (1 is neutral), sharpen -4..4, hue in degrees. */
    public void adjustFilter(float value, MagicFilterType type) {
        adjust.put(type, value);
        render();
    }

    public void restore() {
        setFilter(MagicFilterType.NONE);
    }

    /** What is shown becomes the original. */
    public void commit() {
        origin = shown;
        restore();
    }

    private float value(MagicFilterType type, float neutral) {
        Float value = adjust.get(type);
        return value == null ? neutral : value;
    }

    private void render() {
        shown = origin;
        if (origin != null && (!adjust.isEmpty() || filter.ordinal() > MagicFilterType.IMAGE_ADJUST.ordinal())) {
            ColorMatrix matrix = new ColorMatrix();
            if (filter == MagicFilterType.GRAYSCALE || filter == MagicFilterType.VIVID) {
                matrix.setSaturation(filter == MagicFilterType.VIVID ? 1.6f : 0);
            } else if (filter == MagicFilterType.SEPIA) {
                matrix.set(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0});
            } else if (filter == MagicFilterType.INVERT) {
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
            }
            float c = value(MagicFilterType.CONTRAST, 1), o = 128 * (1 - c) + 255 * value(MagicFilterType.BRIGHTNESS, 0);
            matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, o, 0, c, 0, 0, o, 0, 0, c, 0, o, 0, 0, 0, 1, 0}));
            ColorMatrix saturation = new ColorMatrix();
            saturation.setSaturation(value(MagicFilterType.SATURATION, 1));
            matrix.postConcat(saturation);
            // rotation of the colours about the grey axis, keeping luminance
            double angle = Math.toRadians(value(MagicFilterType.HUE, 0));
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle), r = .213f, g = .715f, b = .072f;
            matrix.postConcat(new ColorMatrix(new float[]{
                    r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                    r - cos * r + sin * .143f, g + cos * (1 - g) + sin * .140f, b - cos * b - sin * .283f, 0, 0,
                    r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0, 0, 0, 0, 1, 0}));
            shown = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(shown).drawBitmap(origin, 0, 0, paint);
            float sharpen = value(MagicFilterType.SHARPEN, 0);
            if (sharpen != 0) {
                shown = sharpen(shown, sharpen / 4);
            }
        }
        super.setImageBitmap(shown);
    }

    /** Pushes each pixel away from the mean of its four neighbours; a negative amount blurs. */
    private static Bitmap sharpen(Bitmap source, float amount) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int i = 0; i < in.length; i++) {
            int x = i % w, y = i / w, pixel = in[i], result = pixel & 0xFF000000;
            int[] around = {in[x > 0 ? i - 1 : i], in[x < w - 1 ? i + 1 : i], in[y > 0 ? i - w : i], in[y < h - 1 ? i + w : i]};
            for (int shift = 0; shift <= 16; shift += 8) {
                int v = pixel >> shift & 0xFF, sum = 0;
                for (int near : around) {
                    sum += near >> shift & 0xFF;
                }
                result |= Math.max(0, Math.min(255, Math.round(v + amount * (v - sum / 4f)))) << shift;
            }
            out[i] = result;
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
