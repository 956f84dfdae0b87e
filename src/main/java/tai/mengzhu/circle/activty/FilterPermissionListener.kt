/*
 * Once permission is granted, this resets the filter choice to position 0 and scrolls the list
 * back. It then commits the filter on the MagicImageView, shows the loading dialog and starts
 * FilterSaveRunnable on a new thread.
 */
package tai.mengzhu.circle.activty

import androidx.recyclerview.widget.RecyclerView

import com.quexin.pickmedialib.MyPermissionsUtils
import com.zero.magicshow.core.widget.MagicImageView

import tai.mengzhu.circle.R

internal class FilterPermissionListener(val clickListener: FilterClickListener) : MyPermissionsUtils.HavePermissionListener {
    override fun havePermission() {
        clickListener.filterAdapter.updateCheckPosition(0)
        clickListener.activity.findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(0)
        clickListener.activity.findViewById<MagicImageView>(R.id.magic_image_view)
            .commit()
        clickListener.activity.showLoadingC("应用中...")
        Thread(FilterSaveRunnable(this)).start()
    }
}
