/*
 * Shows images given as path or URI strings, each loaded by Glide into the row image. The adapter
 * holds no data until some is set.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

class Tab2Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab2) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.qib4))
    }
}
