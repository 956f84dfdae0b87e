/*
 * Sets the shared flag to true when the dialog closes, which ends the playback loop in
 * ShowGifRunnable.
 */
package tai.mengzhu.circle.activty

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ShowGifDismissListener(private val isDismiss: Ref.BooleanRef) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        isDismiss.element = true
    }
}
