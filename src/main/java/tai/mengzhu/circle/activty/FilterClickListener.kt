/*
 * Handles the filter panel's confirm click, with the decision based on the filter checked in
 * FilterAdapter.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quexin.pickmedialib.MyPermissionsUtils

import tai.mengzhu.circle.R
import tai.mengzhu.circle.adapter.FilterAdapter

internal class FilterClickListener(
    val activity: GifEditorActivity,
    val filterAdapter: FilterAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any filter other than position 0 requests storage permission and lets
        // FilterPermissionListener apply it.
        if (filterAdapter.baseCheckPosition != 0) {
            MyPermissionsUtils.requestPermissionsTurn(
                activity,
                FilterPermissionListener(this),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        } else {
            // Position 0 leaves nothing to save, so the list is scrolled back to its first entry
            // and the panel closes.
            activity.findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(0)
            activity.hideView(activity.findViewById<ConstraintLayout>(R.id.cl_editor_filter))
        }
    }
}
