/*
 * Type 1 moves white from index 1 to index 0 with removeAt and then add, so white becomes the
 * checked first item and black moves to index 1. Any other type keeps the listed order, and each
 * cell is painted in its colour.
 */
package tai.mengzhu.circle.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

/**
 * Colours. Type 0 (background) starts on black, type 1 (text and pen) on white.
 */
class CanvasBgAdapter(type: Int = 0) : BaseCheckAdapter<Int>(
    R.layout.item_check,
    mutableListOf(
        Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
        Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt()
    ).apply { if (type == 1) add(0, removeAt(1)) }
) {
    override fun convertItem(holder: BaseViewHolder, item: Int) {
        holder.setBackgroundColor(R.id.iv, item)
    }
}
