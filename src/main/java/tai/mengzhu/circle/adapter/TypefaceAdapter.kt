package tai.mengzhu.circle.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R

/**
 * Asset font paths, each shown in its own face; "" is the default font.
 */
class TypefaceAdapter(list: ArrayList<String>) : BaseCheckAdapter<String>(R.layout.item_check, list) {
    override fun convertItem(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv).apply {
            text = "Abc"
            typeface = if (item.isEmpty()) Typeface.DEFAULT else Typeface.createFromAsset(context.assets, item)
        }
    }
}
