/*
 * Once permission is granted, this saves the cropped image as a JPG right away on the calling
 * thread, with no loading dialog or worker thread. It then puts the new file into the checked
 * frame of the gif adapter and shows it.
 */
package tai.mengzhu.circle.activty

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MyPermissionsUtils
import com.zero.magicshow.crop.CropImageView

import tai.mengzhu.circle.App
import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.GifPicModel

internal class CanvasPermissionListener(val clickListener: CanvasClickListener) : MyPermissionsUtils.HavePermissionListener {
    override fun havePermission() {
        clickListener.activity.apply {
            val path = ImageUtils.saveBitmapJPG(
                this, findViewById<CropImageView>(R.id.crop_image_view).croppedImage,
                App.getContext().cacheTempPath
            )
            gifAdapter.updateCheckData(GifPicModel(path, System.currentTimeMillis()))
            refreshImage(path)
            // Resetting to position 0 means the next confirm click only closes the panel unless
            // another crop option is picked first.
            clickListener.cropAdapter.updateCheckPosition(0)
            findViewById<CropImageView>(R.id.crop_image_view).visibility = View.GONE
            hideView(findViewById<ConstraintLayout>(R.id.cl_editor_canvas))
        }
    }
}
