/*
 * Drives the app's second tab under Robolectric. It opens the launcher screen and switches the tab
 * bar to the second tab, then taps a grid cell there. Next it follows a text on the tab to the
 * more screen and taps a cell on that grid too. For each grid, tapItem checks that the adapter
 * holds the expected ThisUtils list, and that the preview is started with that whole list and the
 * tapped index.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import cc.shinichi.library.ImagePreviewActivity;
import tai.mengzhu.circle.activty.LauncherActivity;
import tai.mengzhu.circle.activty.MoreActivity;
import tai.mengzhu.circle.adapter.Tab2Adapter;
import tai.mengzhu.circle.util.ThisUtils;

public class Tab2Test extends AppTest {

    @Test
    public void anAvatarAndACoupleEmojiOpenThePreviewAtTheTappedImage() {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_bar)).check(R.id.tab2);
        // Runs the work that the tab switch posted to the main looper, so the fragment at index 1
        // has a view before requireView, which throws when the view is still null.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second tab's fragment, in the order VerifyTest asserts for the launcher:
        // home, tab 2, tab 3.
        View tab2 = main.getSupportFragmentManager().getFragments().get(1).requireView();
        // Position 2 must have a laid-out view holder; findViewHolderForAdapterPosition gives null
        // otherwise, and tapItem would then fail with a NullPointerException instead of an
        // assertion.
        tapItem(tab2.findViewById(R.id.rv), ThisUtils.getTx(), 2);

        click(findText(tab2, "情侣"));
        MoreActivity more = next(MoreActivity.class);
        assertEquals("情侣表情包", ((QMUITopBarLayout) more.findViewById(R.id.topbar)).getTopBar().getTitle());
        // Position 4 on the more screen's grid, whose adapter data must equal ThisUtils.getbqb3().
        tapItem(more.findViewById(R.id.rv), ThisUtils.getbqb3(), 4);
    }

    /** Taps the grid's item at index; the preview opens on the grid's whole list at that image. */
    private static void tapItem(RecyclerView rv, List<String> list, int index) {
        assertEquals(list, ((Tab2Adapter) rv.getAdapter()).getData());
        // The click goes to the qib4 view inside the cell, not to the cell's root view.
        click(rv.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.qib4));
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        assertEquals(list, preview.getIntent().getStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST));
        // The -1 default makes a missing index extra fail here instead of passing as position 0.
        assertEquals(index, preview.getIntent().getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }
}
