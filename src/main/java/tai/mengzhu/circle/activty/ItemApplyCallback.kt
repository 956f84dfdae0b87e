/*
 * Runs after applyUpdate finishes and switches the editor to the tapped frame, showing its image
 * and marking its position as checked.
 */
package tai.mengzhu.circle.activty

import tai.mengzhu.circle.view.EditorApplyCallback

internal class ItemApplyCallback(
    val listener: ItemClickListener,
    val position: Int
) : EditorApplyCallback {
    override fun onBack() {
        listener.activity.refreshImage(listener.activity.gifAdapter.getItem(position).path)
        listener.activity.gifAdapter.updateCheckPosition(position)
    }
}
