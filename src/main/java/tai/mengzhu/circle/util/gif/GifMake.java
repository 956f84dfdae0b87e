/*
 * Draws each frame onto one reused ARGB canvas and passes its pixels to the encoder. However many
 * frames there are, memory holds one canvas bitmap and one pixel array besides the decoded frame.
 * The file is named after the current time in milliseconds, and any frame that fails to decode
 * ends the export with null.
 */
package tai.mengzhu.circle.util.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.GifPicModel;

public class GifMake {

    /**
     * Writes every frame, fitted into width x height on bgColor and with the overlay stretched on
     * top, into a looping GIF in the app's picture folder. Returns its path, or null when a frame
     * doesn't decode or the file can't be written.
     */
    public static String createGif(List<GifPicModel> frames, Bitmap frameOverlay, int delayMs, int bgColor, int width, int height) {
        String path = App.getContext().getImgPath() + "/" + System.currentTimeMillis() + ".gif";
        // One options object is shared, so every frame gets the same delay.
        ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        int[] pixels = new int[width * height];
        try (OutputStream out = new FileOutputStream(path)) {
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            for (GifPicModel model : frames) {
                Bitmap bitmap = BitmapFactory.decodeFile(model.getPath());
                if (bitmap == null) {
                    // Returning from inside the try still closes the output stream.
                    return null;
                }
                // Fit-inside scaling takes the smaller ratio. For example, a 400x200 frame on a
                // 200x200 canvas gives min(0.5, 1.0) = 0.5 and is drawn at 200x100.
                float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
                // Clearing with bgColor for each frame stops the previous frame showing in the
                // margins or through transparent pixels.
                canvas.drawColor(bgColor);
                // The frame is centred, so the 200x100 example fills the rect (0, 50, 200, 150)
                // and leaves background bands above and below it.
                canvas.drawBitmap(bitmap, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
                if (frameOverlay != null) {
                    canvas.drawBitmap(frameOverlay, null, new RectF(0, 0, width, height), paint);
                }
                // getPixels copies the whole canvas into the reused array, row by row with a
                // stride of width.
                canvasBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                encoder.addImage(pixels, width, options);
            }
            // finishEncoding writes the GIF trailer, and the file is incomplete without it.
            encoder.finishEncoding();
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
