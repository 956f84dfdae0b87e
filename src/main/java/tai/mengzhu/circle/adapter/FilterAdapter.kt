/*
 * Lists filter types by enum name with one checked. toMutableList copies the input, so the
 * caller's list stays separate.
 */
package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zero.magicshow.core.filter.utils.MagicFilterType
import tai.mengzhu.circle.R

class FilterAdapter(list: List<MagicFilterType>) : BaseCheckAdapter<MagicFilterType>(R.layout.item_frame, list.toMutableList()) {
    override fun convertItem(holder: BaseViewHolder, item: MagicFilterType) {
        holder.setText(R.id.tv, item.name)
    }
}
