/*
 * Holds the GIF frames as a single-check strip, and each cell loads its frame's path with Glide.
 */
package tai.mengzhu.circle.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.GifPicModel

class GifAdapter(list: ArrayList<GifPicModel>) : BaseCheckAdapter<GifPicModel>(R.layout.item_frame, list) {
    override fun convertItem(holder: BaseViewHolder, item: GifPicModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv))
    }

    /**
     * Replaces the checked frame, e.g. with its edited file.
     */
    fun updateCheckData(model: GifPicModel) {
        // Writes over the item at the checked position only, so the check stays on the same slot
        // and no other frame moves.
        setData(baseCheckPosition, model)
    }
}
