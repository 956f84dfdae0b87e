/*
 * Lists six crop ratios with one checked, each labelled x:y, so Ratio(16, 9) shows 16:9. Only an x
 * of 0 shows the original-ratio label instead.
 */
package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

/**
 * Crop ratios x:y; 0:0 is the picture's own ratio (no crop).
 */
class CanvasCropAdapter : BaseCheckAdapter<CanvasCropAdapter.Ratio>(
    R.layout.item_check,
    mutableListOf(Ratio(0, 0), Ratio(1, 1), Ratio(3, 4), Ratio(4, 3), Ratio(9, 16), Ratio(16, 9))
) {
    class Ratio(val x: Int, val y: Int)

    override fun convertItem(holder: BaseViewHolder, item: Ratio) {
        holder.setText(R.id.tv, if (item.x == 0) "原比例" else "${item.x}:${item.y}")
    }
}
