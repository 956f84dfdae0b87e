/*
 * Shows a four-column grid of images from ThisUtils.getTx() and a row of buttons, and runs the
 * chosen action only after showVideoAd(). Every tap first stores an action code in type and, where
 * needed, an index in pos. The stored action runs later in fragmentAdClose(): 0 previews the image
 * at pos after storage permission is granted, 1 opens the picture picker, and 2 opens MoreActivity
 * at pos. Picked files that exist go on to GifEditorActivity.
 */
package tai.mengzhu.circle.fragment

import android.Manifest
import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager

import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter

import java.io.File

import cc.shinichi.library.ImagePreview

import kotlinx.android.synthetic.main.fragment_tab2.*

import tai.mengzhu.circle.R
import tai.mengzhu.circle.activty.GifEditorActivity
import tai.mengzhu.circle.activty.MoreActivity
import tai.mengzhu.circle.ad.AdFragment
import tai.mengzhu.circle.adapter.Tab2Adapter
import tai.mengzhu.circle.entity.GifPicModel
import tai.mengzhu.circle.util.MyPermissionsUtils
import tai.mengzhu.circle.util.ThisUtils

class Tab2Fragment:AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }
    /**
     * Set in onAttach and read with !! when type is 1, so it must be registered before any click
     * can reach that branch.
     */
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter?>? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult has to be called before the fragment reaches the created
        // state, and onAttach comes before that.
        pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker()) {
                val list = ArrayList<GifPicModel>()
                // Paths no longer on disk are dropped, so the list passed on can be shorter than
                // the selection, or even empty.
                for (model in result.getResultData()) {
                    if (File(model.path).exists())
                        list.add(GifPicModel(model.path, System.currentTimeMillis()))
                }
                // Only request code 1 is handled, which is the code used at launch.
                when(result.getRequestCode()){
                    1 -> {
                        GifEditorActivity.show(mContext, list,1)
                    }
                }

            }
        }
    }
    lateinit var madapter:Tab2Adapter
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        rv.layoutManager= GridLayoutManager(mActivity,4)
        madapter= Tab2Adapter()
        madapter.setNewInstance(ThisUtils.getTx())
        rv.adapter=madapter
        // The tapped grid position becomes the preview start index, so tapping the third cell
        // gives pos 2.
        madapter.setOnItemClickListener { adapter, view, position ->
            type=0
            pos=position
            showVideoAd()

        }
        // iv4 and iv5 do the same thing, and pos keeps whatever value the last tap left.
        iv4.setOnClickListener {
            type=1
            showVideoAd()

        }
        iv5.setOnClickListener {
            type=1
            showVideoAd()

        }
        // The five qtv buttons map in order to pos 0 to 4 for MoreActivity.
        qtv1.setOnClickListener {
            type=2
            pos=0
            showVideoAd()

        }
        qtv2.setOnClickListener {
            type=2
            pos=1
            showVideoAd()

        }
        qtv3.setOnClickListener {
            type=2
            pos=2
            showVideoAd()

        }
        qtv4.setOnClickListener {
            type=2
            pos=3
            showVideoAd()

        }
        qtv5.setOnClickListener {
            type=2
            pos=4
            showVideoAd()

        }
    }
    // 0: preview image, 1: pick pictures for the GIF editor, 2: open the "more" list
     var type=-1
    /**
     * Starts at -1, which matches no branch, so nothing runs until a tap sets it.
     */
    var pos=-1
    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // The dispatch is posted to the list's message queue, so it runs after the ad-close
        // callback returns.
        rv.post {
        when(type){
            0 ->   MyPermissionsUtils.requestPermissionsTurn(mActivity,"是否授权存储权限，用于文件保存", object :MyPermissionsUtils.HavePermissionListener{
                override fun havePermission() {
                    ImagePreview
                        .getInstance()
                        .setContext(requireContext())
                        .setIndex(pos)
                        .setImageList(ThisUtils.getTx())
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start()
                }

            },Manifest.permission.READ_EXTERNAL_STORAGE)
             1 ->{
                 pickerMedia!!.launch(PickerMediaParameter().picture().requestCode(1))
             }
             2 ->{
                 MoreActivity.show(mActivity,pos)
             }
        }
        }

    }

}
