/*
 * Background step of the filter flow: it writes the MagicImageView's origin bitmap as a JPG into
 * the app's cache temp path.
 */
package tai.mengzhu.circle.activty

import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.core.widget.MagicImageView

import tai.mengzhu.circle.App
import tai.mengzhu.circle.R

internal class FilterSaveRunnable(val permissionListener: FilterPermissionListener) : Runnable {
    override fun run() {
        Thread.sleep(1000)
        permissionListener.clickListener.activity.apply {
            val path = ImageUtils.saveBitmapJPG(
                this, findViewById<MagicImageView>(R.id.magic_image_view).originBitmap,
                App.getContext().cacheTempPath
            )
            println(path)
            // The saved path goes back to the UI thread through FilterRefreshRunnable, because
            // that step changes views and the adapter.
            runOnUiThread(FilterRefreshRunnable(this@FilterSaveRunnable, path))
        }
    }
}
