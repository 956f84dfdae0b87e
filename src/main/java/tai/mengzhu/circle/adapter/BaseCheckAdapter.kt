package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list with one checked item, drawn selected; the first item starts checked.
 */
abstract class BaseCheckAdapter<T>(layoutResId: Int, data: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {
    var baseCheckPosition = 0
    val checkItem: T
        get() = getItem(baseCheckPosition)

    /**
     * False when the position is already checked.
     */
    fun updateCheckPosition(position: Int): Boolean {
        if (position == baseCheckPosition) return false
        val old = baseCheckPosition
        baseCheckPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
        return true
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.itemView.isSelected = holder.layoutPosition == baseCheckPosition
        convertItem(holder, item)
    }

    abstract fun convertItem(holder: BaseViewHolder, item: T)
}
