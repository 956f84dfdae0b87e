/*
 * Tapping the already checked frame does nothing. Tapping any other frame calls applyUpdate with
 * false, and the switch itself happens only in the ItemApplyCallback passed along.
 */
package tai.mengzhu.circle.activty

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class ItemClickListener(val activity: GifEditorActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position != activity.gifAdapter.baseCheckPosition) {
            activity.applyUpdate(false, ItemApplyCallback(this, position))
        }
    }
}
