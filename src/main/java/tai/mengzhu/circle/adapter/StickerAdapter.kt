/*
 * Shows stickers named as raw resources. Each name is looked up in the app's package and loaded by
 * id with Glide, and getIdentifier returns 0 for a name with no match.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

/**
 * Sticker pictures by their raw resource names.
 */
class StickerAdapter(list: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_check, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(context.resources.getIdentifier(item, "raw", context.packageName))
            .into(holder.getView<ImageView>(R.id.iv))
    }
}
