/*
 * Handles the adjust panel's confirm click by asking the activity whether it has adjustments to
 * apply.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quexin.pickmedialib.MyPermissionsUtils

import tai.mengzhu.circle.R

internal class AdjustClickListener(val activity: GifEditorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isAdjust()) {
            MyPermissionsUtils.requestPermissionsTurn(
                activity,
                AdjustPermissionListener(this),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        } else {
            // With nothing to apply, the panel closes without a permission request or a save.
            activity.hideView(activity.findViewById<ConstraintLayout>(R.id.cl_editor_adjust))
        }
    }
}
