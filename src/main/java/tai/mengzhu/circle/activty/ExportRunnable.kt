/*
 * Background export: it builds a GIF with GifMake.createGif from the adapter's pictures, an
 * optional frame overlay, a value derived from the seek bar, the canvas background and the GIF
 * size. The returned path, which may be null, is then posted to ExportResultRunnable on the UI
 * thread.
 */
package tai.mengzhu.circle.activty

import android.view.View
import android.widget.SeekBar

import com.quexin.pickmedialib.ImageUtils

import tai.mengzhu.circle.R
import tai.mengzhu.circle.util.gif.GifMake

internal class ExportRunnable(val activity: GifEditorActivity) : Runnable {
    override fun run() {
        // The overlay is captured as a bitmap only while v_frame is visible; otherwise null is
        // passed.
        val gifFrame =
            if (activity.findViewById<View>(R.id.v_frame).visibility == View.VISIBLE) {
                ImageUtils.getViewBitmap(activity.findViewById<View>(R.id.v_frame))
            } else null
        val data = activity.gifAdapter.data
        // The value is the seek bar progress shifted up by 50, so progress 30 passes 80.
        val progress = activity.findViewById<SeekBar>(R.id.sb_editor).progress + 50
        val path = GifMake.createGif(
            data,
            gifFrame,
            progress,
            activity.canvasBg,
            activity.gifWidth,
            activity.gifHeight
        )
        Thread.sleep(500)
        activity.runOnUiThread(ExportResultRunnable(this, path))
    }
}
