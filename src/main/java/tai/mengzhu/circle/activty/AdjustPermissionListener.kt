/*
 * Once permission is granted, this commits the adjustment on the MagicImageView, shows the loading
 * dialog and starts AdjustSaveRunnable on a new thread to save the result.
 */
package tai.mengzhu.circle.activty

import com.quexin.pickmedialib.MyPermissionsUtils
import com.zero.magicshow.core.widget.MagicImageView

import tai.mengzhu.circle.R

internal class AdjustPermissionListener(val clickListener: AdjustClickListener) : MyPermissionsUtils.HavePermissionListener {
    override fun havePermission() {
        clickListener.activity.findViewById<MagicImageView>(R.id.magic_image_view).commit()
        clickListener.activity.showLoadingC("应用中...")
        Thread(AdjustSaveRunnable(this)).start()
    }
}
