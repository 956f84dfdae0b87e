// Stand-in for the analytics SDK's page-tracking agent; does nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
