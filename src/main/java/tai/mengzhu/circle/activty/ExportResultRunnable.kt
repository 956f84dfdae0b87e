/*
 * Finishes an export on the UI thread and hides the loading dialog first.
 */
package tai.mengzhu.circle.activty

import android.widget.Toast

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaUtils

import org.greenrobot.eventbus.EventBus

import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.RefreshMainEvent

internal class ExportResultRunnable(val runnable: ExportRunnable, val path: String?) : Runnable {
    override fun run() {
        runnable.activity.dismissLoadingC()
        // A null or empty path counts as failure, and an error tip is shown under the top bar.
        // Otherwise the GIF is registered with the media store, a toast is shown, RefreshMainEvent
        // is posted and the activity closes.
        if (path.isNullOrEmpty()) {
            runnable.activity.showErrorTip(runnable.activity.findViewById<QMUITopBarLayout>(R.id.topBar), "导出失败，请检查图片是否异常！")
        } else {
            MediaUtils.refreshSystemMedia(runnable.activity, path)
            Toast.makeText(runnable.activity, "导出成功~", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(RefreshMainEvent())
            runnable.activity.finish()
        }
    }
}
