/*
 * Checks the third tab, which shows one gengModel entry at a time in tv2, tv3 and tv4: qib1 steps
 * forward and qib2 steps back through gengModel.getlist(). The test walks all entries forward and
 * then back. At each end it checks that one more step shows a toast and leaves the end entry
 * shown.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tai.mengzhu.circle.activty.LauncherActivity;
import tai.mengzhu.circle.entity.gengModel;

public class Tab3Test extends AppTest {

    @Test
    public void nextAndPreviousStepThroughAllEntriesAndStopAtBothEnds() {
        FragmentActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().getFragments().get(2).requireView();
        // isShown is true only when the view and every ancestor are visible and attached, so this
        // checks that tab 3 is the visible fragment, not merely created.
        assertTrue(tab.isShown());
        List<gengModel> entries = gengModel.getlist();
        // The end checks below hard-code index 7, so they hold only while the list has exactly 8
        // entries.
        assertEquals(8, entries.size());

        for (int i = 0; i < entries.size(); i++) {
            // Entry 0 is shown on opening without a click; each later index costs one forward
            // click.
            if (i > 0) {
                click(tab.findViewById(R.id.qib1));
            }
            assertShows(tab, entries.get(i));
        }
        // A ninth forward click while already on index 7: only the toast changes, and the entry
        // stays at index 7.
        click(tab.findViewById(R.id.qib1));
        assertEquals("已经最后一个了", ShadowToast.getTextOfLatestToast());
        assertShows(tab, entries.get(7));

        // Starts at 6 because the view is still on 7 after the refused step; seven backward clicks
        // reach index 0.
        for (int i = 6; i >= 0; i--) {
            click(tab.findViewById(R.id.qib2));
            assertShows(tab, entries.get(i));
        }
        // One backward click past index 0 must be refused the same way as at the other end.
        click(tab.findViewById(R.id.qib2));
        assertEquals("已经第一个了", ShadowToast.getTextOfLatestToast());
        assertShows(tab, entries.get(0));
    }

    /**
     * All three fields are compared, so a step that updates only some of them fails.
     */
    private static void assertShows(View tab, gengModel entry) {
        assertEquals(entry.title, text(tab, R.id.tv2));
        assertEquals(entry.laiyuan, text(tab, R.id.tv3));
        assertEquals(entry.jieshi, text(tab, R.id.tv4));
    }

    private static String text(View tab, int id) {
        TextView view = tab.findViewById(id);
        return view.getText().toString();
    }
}
