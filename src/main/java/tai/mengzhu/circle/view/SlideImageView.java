/*
 * Draws a slider check over the picture that ImageView already shows. setReDraw picks a random gap
 * and resets the piece, setMove places the piece, and onDraw darkens the gap and copies the
 * matching square of the bitmap to the piece's place. isTrue compares the two positions. Both are
 * stored as fractions of the same travel, so the view's size never enters the check.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * Slider check picture: a square gap is cut at a random place, and the piece taken from it moves
 * along the picture with setMove (0.0 left edge to 1.0 right edge).
 */
public class SlideImageView extends AppCompatImageView {
    /**
     * Side of the gap and of the piece, as a share of the view's shorter side.
     */
    private static final float PIECE = 0.2f;
    private final Random random = new Random();
    private final Paint gapPaint = new Paint();
    private final Paint piecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /**
     * Gap position as a share of the travel, drawn from 0.3 up to but not including 0.9.
     */
    private double gap;
    /**
     * Gap top as a share of the view height, from 0 up to but not including 0.6. With size at most
     * 0.2 of the height, the square always ends above 0.8 of the height.
     */
    private float gapTop;
    private double move;

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        piecePaint.setShadowLayer(4, 0, 0, Color.WHITE);
        setReDraw();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is kept here because onDraw cuts the piece's pixels from it.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setMove(double move) {
        this.move = move;
        invalidate();
    }

    /**
     * True when the piece sits within tolerance (a fraction of the travel) of its gap.
     */
    public boolean isTrue(double tolerance) {
        return Math.abs(move - gap) <= tolerance;
    }

    public void setReDraw() {
        // The piece starts at 0, so it starts at least 0.3 of the travel away from any gap.
        gap = 0.3 + random.nextDouble() * 0.6;
        gapTop = random.nextFloat() * (1 - PIECE * 2);
        move = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: a 500x700 view gives size 100 and travel 400. A gap of 0.5 then spans x from
        // 200 to 300.
        float size = Math.min(getWidth(), getHeight()) * PIECE;
        float travel = getWidth() - size;
        float top = gapTop * getHeight();
        RectF gapRect = new RectF((float) gap * travel, top, (float) gap * travel + size, top + size);
        canvas.drawRect(gapRect, gapPaint);
        // FIT_XY stretches the bitmap to fill the view, so view coordinates are scaled to bitmap
        // pixels. For example, a 1000-pixel-wide bitmap in a 500-wide view gives sx 2, and the
        // source square is read from x 400 to 600.
        float sx = bitmap.getWidth() / (float) getWidth(), sy = bitmap.getHeight() / (float) getHeight();
        Rect src = new Rect((int) (gapRect.left * sx), (int) (gapRect.top * sy), (int) (gapRect.right * sx), (int) (gapRect.bottom * sy));
        // A move of 1.0 puts the piece's right edge on the view's right edge.
        float left = (float) move * travel;
        canvas.drawBitmap(bitmap, src, new RectF(left, top, left + size, top + size), piecePaint);
    }
}
