/*
 * Runs the activity's export once permission is granted, reaching it through the AdCloseCallBack
 * that created it.
 */
package tai.mengzhu.circle.activty

import com.quexin.pickmedialib.MyPermissionsUtils

internal class AdCloseCallBackPermission(private val callback: AdCloseCallBack) : MyPermissionsUtils.HavePermissionListener {
    override fun havePermission() {
        callback.activity.export()
    }

}
