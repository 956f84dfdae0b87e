/*
 * If every permission is already granted, the listener runs at once and no dialog appears.
 * Otherwise a message dialog opens, where cancel only closes it and the listener never runs.
 * Confirm passes the request and havePermission to a library helper of the same name.
 */
package tai.mengzhu.circle.util;

import androidx.activity.ComponentActivity;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Tells the user why the permissions are needed before the system request; havePermission runs
 * once they are granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(ComponentActivity activity, String message,
                                              HavePermissionListener listener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.havePermission();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    com.quexin.pickmedialib.MyPermissionsUtils.requestPermissionsTurn(activity, listener::havePermission, permissions);
                })
                .show();
    }
}
