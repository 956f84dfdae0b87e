/*
 * Lists four frame choices with one checked. Each cell shows its drawable, and the 0 entry sets
 * resource 0, which shows no image, with the 无 label. Real frames get a blank label.
 */
package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

/**
 * Frame overlays; the first item is no frame.
 */
class CanvasFrameAdapter : BaseCheckAdapter<CanvasFrameAdapter.Frame>(
    R.layout.item_frame,
    mutableListOf(Frame(0), Frame(R.drawable.frame1), Frame(R.drawable.frame2), Frame(R.drawable.frame3))
) {
    class Frame(val bigIcon: Int)

    override fun convertItem(holder: BaseViewHolder, item: Frame) {
        holder.setImageResource(R.id.iv, item.bigIcon)
        holder.setText(R.id.tv, if (item.bigIcon == 0) "无" else "")
    }
}
