/*
 * Handles the back action from an editor panel. The given view slides in over 200 ms, from bottom
 * to top. When the animation ends, the main editor bar and the export button are hidden, and the
 * canvas is adjusted for the panel that was passed in. Each branch compares the view with one of
 * the activity's panel layouts.
 */
package tai.mengzhu.circle.activty

import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.widget.GraffitiView
import tai.mengzhu.circle.R
import tai.mengzhu.circle.view.EditorApplyCallback

class ShowViewCallback(private val activity: GifEditorActivity, val view: View?) : EditorApplyCallback {
    override fun onBack() {

        QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                activity.findViewById<ConstraintLayout>(R.id.cl_editor).visibility = View.INVISIBLE
                activity.exportBtn.visibility = View.INVISIBLE
                // The graffiti panel shows the drawing overlay. The text and sticker panels hide
                // it only if it is visible. The adjust panel switches the image view to the adjust
                // filter. Any other view changes nothing beyond the two hidden controls.
                if (view == activity.findViewById<ConstraintLayout>(R.id.cl_editor_graffiti)) {
                    activity.findViewById<GraffitiView>(R.id.graffiti_view).visibility = View.VISIBLE
                } else if (view == activity.findViewById<ConstraintLayout>(R.id.cl_editor_text) || view == activity.findViewById<ConstraintLayout>(R.id.cl_editor_sticker)) {
                    if (activity.findViewById<GraffitiView>(R.id.graffiti_view).visibility == View.VISIBLE) {
                        activity.findViewById<GraffitiView>(R.id.graffiti_view).visibility = View.GONE
                    }
                } else if (view == activity.findViewById<ConstraintLayout>(R.id.cl_editor_adjust)) {
                    activity.findViewById<MagicImageView>(R.id.magic_image_view).setFilter(MagicFilterType.IMAGE_ADJUST)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }
}
