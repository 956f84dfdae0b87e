/*
 * Handles the canvas panel's confirm click, with the decision based on the crop option checked in
 * CanvasCropAdapter.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quexin.pickmedialib.MyPermissionsUtils

import tai.mengzhu.circle.R
import tai.mengzhu.circle.adapter.CanvasCropAdapter

internal class CanvasClickListener(
    val activity: GifEditorActivity,
    val cropAdapter: CanvasCropAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any option other than position 0 requests storage permission and lets
        // CanvasPermissionListener save the crop; position 0 only closes the panel.
        if (cropAdapter.baseCheckPosition != 0) {
            MyPermissionsUtils.requestPermissionsTurn(
                activity,
                CanvasPermissionListener(this),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        } else {
            activity.hideView(activity.findViewById<ConstraintLayout>(R.id.cl_editor_canvas))
        }
    }
}
