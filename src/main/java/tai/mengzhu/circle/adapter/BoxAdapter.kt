/*
 * Lists stored box items. Each row shows the item's name and loads its picture path into the row
 * image with Glide. The adapter starts with no data until some is set.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.StorangboxModel

class BoxAdapter : BaseQuickAdapter<StorangboxModel, BaseViewHolder>(R.layout.item_box) {
    override fun convert(holder: BaseViewHolder, item: StorangboxModel) {
        holder.setText(R.id.tv, item.name)
        Glide.with(context).load(item.picpath).into(holder.getView<ImageView>(R.id.iv))
    }
}
