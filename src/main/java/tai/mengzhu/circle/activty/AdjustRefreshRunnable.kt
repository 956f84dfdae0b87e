/*
 * Runs on the UI thread after the adjusted bitmap is saved: it hides the loading dialog, replaces
 * the checked frame with a model for the new file, shows that image and closes the adjust panel.
 */
package tai.mengzhu.circle.activty

import androidx.constraintlayout.widget.ConstraintLayout

import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.GifPicModel

internal class AdjustRefreshRunnable(val saveRunnable: AdjustSaveRunnable, val path: String) : Runnable {
    override fun run() {
        saveRunnable.permissionListener.clickListener.activity.apply {
            hideLoading()
            gifAdapter.updateCheckData(GifPicModel(path, System.currentTimeMillis()))
            refreshImage(path)
            hideView(findViewById<ConstraintLayout>(R.id.cl_editor_adjust))
        }
    }
}
