// Stand-in for the media picker library's permission helper: asks for the permissions and
// calls back only when all of them are granted.
package com.quexin.pickmedialib;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.XXPermissions;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MyPermissionsUtils {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private MyPermissionsUtils() {
    }

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(ComponentActivity activity, HavePermissionListener listener,
                                              String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.havePermission();
            return;
        }
        final String[] requested = permissions.clone();
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "pickmedia_permissions_" + COUNTER.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    for (String p : requested) {
                        if (!Boolean.TRUE.equals(result.get(p))) {
                            return;
                        }
                    }
                    listener.havePermission();
                });
        holder[0].launch(requested);
    }
}
