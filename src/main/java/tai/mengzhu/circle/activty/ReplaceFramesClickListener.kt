/*
 * Sends the editor's current frames out through the activity's own intent and, when the launched
 * screen returns them, swaps them back in. onClick stores a copy of the adapter's frames in the
 * intent extra before launching. The result callback runs only on RESULT_OK with a non-empty list;
 * it then resets the checked item, scrolls to the top, redraws the canvas and recalculates the
 * time.
 */
package tai.mengzhu.circle.activty

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import tai.mengzhu.circle.R
import tai.mengzhu.circle.entity.GifPicModel

class ReplaceFramesClickListener(private val activity: GifEditorActivity) : View.OnClickListener {
    // Registered when the listener is made, which has to be before the activity starts.
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val intent = it.data
        if (it.resultCode == Activity.RESULT_OK && intent != null) {
            val paramsImageList = intent.getParcelableArrayListExtra<GifPicModel>(GifEditorActivity.paramsImageList)
            // A missing or empty list leaves the current frames untouched.
            if (paramsImageList != null && paramsImageList.isNotEmpty()) {
                // The checked position is reset before the data is replaced, so it never points
                // past the end of a shorter list.
                activity.gifAdapter.updateCheckPosition(0)
                activity.gifAdapter.setNewInstance(paramsImageList)
                activity.findViewById<RecyclerView>(R.id.recycler_gif).scrollToPosition(0)
                activity.refreshCanvasImage(true)
                activity.calcTime()
            }
        }
    }

    override fun onClick(view: View?) {
        activity.intent.putExtra(GifEditorActivity.paramsImageList, ArrayList<GifPicModel>(activity.gifAdapter.data))
        launcher.launch(activity.intent)
    }
}
