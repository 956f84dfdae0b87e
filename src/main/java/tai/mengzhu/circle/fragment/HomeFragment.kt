/*
 * A home screen with three buttons. Each button records its number in pos and then shows a video
 * ad. When the ad closes, the stored choice opens BoxActivity with index 0, 1 or 2 and a second
 * argument of 1.
 */
package tai.mengzhu.circle.fragment

import androidx.activity.result.ActivityResultLauncher
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.PickerMediaParameter
import tai.mengzhu.circle.R
import tai.mengzhu.circle.activty.BoxActivity
import tai.mengzhu.circle.ad.AdFragment

class HomeFragment : AdFragment() {

    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * -1 means no button has been tapped, so fragmentAdClose opens nothing.
     */
    var pos = -1

    override fun getLayoutId() = R.layout.fragment_home_ui

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        view!!.findViewById<QMUIAlphaImageButton>(R.id.qib1).setOnClickListener {
            pos = 1
            showVideoAd()
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.qib2).setOnClickListener {
            pos = 2
            showVideoAd()
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.qib3).setOnClickListener {
            pos = 3
            showVideoAd()
        }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // The switch is posted through a button view, so it runs later on that view's UI thread.
        // Buttons 1, 2 and 3 map to indexes 0, 1 and 2.
        view!!.findViewById<QMUIAlphaImageButton>(R.id.qib1).post {
            when (pos) {
                1 -> {
                    BoxActivity.show(mActivity, 0,1)
                }
                2 -> {
                    BoxActivity.show(mActivity, 1,1)
                }
                3 -> {
                    BoxActivity.show(mActivity, 2,1)
                }
            }
        }
    }

}
