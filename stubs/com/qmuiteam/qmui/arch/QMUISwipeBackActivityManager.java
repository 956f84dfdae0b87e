// Stand-in for the UI framework's swipe-back activity tracker; swipe-back is not rebuilt, so there is nothing to track.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application app) {
    }
}
