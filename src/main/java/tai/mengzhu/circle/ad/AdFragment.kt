/*
 * Base fragment whose lifecycle order serves subclasses. onAttach stores the context and host
 * activity before onCreateView runs, so initKotlinWidget can already use mContext and mActivity.
 */
package tai.mengzhu.circle.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Inflates getLayoutId and calls initKotlinWidget once the view exists. As in AdActivity, the ad
 * is a stand-in: showVideoAd goes straight to fragmentAdClose.
 */
abstract class AdFragment : Fragment() {
    /**
     * Reading either lateinit field before onAttach throws UninitializedPropertyAccessException.
     */
    protected lateinit var mActivity: FragmentActivity
    protected lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    open fun initKotlinWidget() {}

    open fun fragmentAdClose() {}

    protected fun showVideoAd() {
        fragmentAdClose()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = requireActivity()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }
}
