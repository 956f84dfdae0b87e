/*
 * Plays the editor's frames as an animation inside a dialog on a background thread. It stops when
 * the dismiss listener sets the shared BooleanRef. Glide loads each frame on the UI thread, using
 * the image currently shown as the placeholder.
 */
package tai.mengzhu.circle.activty

import android.app.Dialog
import android.widget.ImageView
import android.widget.SeekBar
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import tai.mengzhu.circle.R

class ShowGifRunnable(private val activity: GifEditorActivity, private val isDismiss: Ref.BooleanRef, private val dialog: Dialog) : Runnable {
    override fun run() {
        // Cycles through the frames until the dialog is dismissed; the seek bar sets the frame delay.
        while (!isDismiss.element) {
            for (item in activity.gifAdapter.data) {
                activity.runOnUiThread {
                    Glide.with(activity).load(item.path).placeholder(dialog.findViewById<ImageView>(R.id.iv_gif).drawable).into(dialog.findViewById<ImageView>(R.id.iv_gif))
                }
                // The delay is 50 ms plus the seek bar progress, so a progress of 100 gives 150 ms
                // per frame. The flag is only checked after a full pass through the frames.
                Thread.sleep((50 + activity.findViewById<SeekBar>(R.id.sb_editor).progress).toLong())
            }
        }
    }
}
