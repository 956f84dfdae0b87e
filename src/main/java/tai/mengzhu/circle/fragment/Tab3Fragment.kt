/*
 * Steps through the entries of gengModel.getlist() one at a time. Each entry's title, laiyuan and
 * jieshi go into text views, and its img is loaded with Glide. qib1 moves to the next entry and
 * qib2 to the previous one, and both redraw through setdata().
 */
package tai.mengzhu.circle.fragment

import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.bumptech.glide.Glide
import com.quexin.pickmedialib.PickerMediaParameter

import kotlinx.android.synthetic.main.fragment_tab3.*

import tai.mengzhu.circle.R
import tai.mengzhu.circle.ad.AdFragment
import tai.mengzhu.circle.entity.gengModel

class Tab3Fragment : AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter?>? = null

    override fun initKotlinWidget() {
        super.initKotlinWidget()
setdata()
        qib1.setOnClickListener {
            // pos stops at 7. At the end a toast appears and setdata() draws the same entry again.
            if (pos<7){
                pos++
            }else{
                Toast.makeText(requireActivity(), "已经最后一个了", Toast.LENGTH_SHORT).show()

            }
            setdata()
        }
        qib2.setOnClickListener {
            // At 0 the index does not go below zero. It shows a toast and redraws entry 0 instead.
            if (pos>0){
                pos--
            }else{
                Toast.makeText(requireActivity(), "已经第一个了", Toast.LENGTH_SHORT).show()

            }
            setdata()
        }
    }
/**
 * Shared by both buttons. Because it starts at 0, the first setdata() call in initKotlinWidget
 * shows the first entry.
 */
var pos=0
    /**
     * Looks up getlist() once for each field, reading the entry at pos for all four views.
     */
    private fun setdata(){
        tv2.text= gengModel.getlist()[pos].title
        tv3.text= gengModel.getlist()[pos].laiyuan
        tv4.text= gengModel.getlist()[pos].jieshi
        Glide.with(mActivity).load(gengModel.getlist()[pos].img).into(iv2)
    }


    override fun fragmentAdClose() {
        super.fragmentAdClose()
    }

}
