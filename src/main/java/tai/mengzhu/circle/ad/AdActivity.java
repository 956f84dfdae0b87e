package tai.mengzhu.circle.ad;

import android.view.ViewGroup;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * Stand-in for the ad service: no ad is shown, a video "closes" at once into adCloseCallBack and
 * banners stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    public static long lastWatchVideo = 0;
    public static long lastShowDialog = 0;
    public static boolean onlyOneVideo = false;

    protected void showVideoAd() {
        adCloseCallBack();
    }

    protected void adCloseCallBack() {
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup bannerView, ViewGroup bannerView2) {
    }
}
