/*
 * Once the editor's apply step calls back, this requests MANAGE_EXTERNAL_STORAGE on the owning
 * GifEditorActivity and hands off to AdCloseCallBackPermission, which starts the export.
 */
package tai.mengzhu.circle.activty

import android.Manifest

import com.quexin.pickmedialib.MyPermissionsUtils

import tai.mengzhu.circle.view.EditorApplyCallback

internal class AdCloseCallBack(val activity: GifEditorActivity) : EditorApplyCallback {
    override fun onBack() {
        MyPermissionsUtils.requestPermissionsTurn(
            activity,
            AdCloseCallBackPermission(this),
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }
}
