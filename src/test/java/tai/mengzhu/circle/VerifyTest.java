/*
 * Drives the slide-to-verify screen. Lifting the finger at a wrong spot must show a failure text,
 * put the slider back to 0 and start nothing. Lifting it where SlideImageView.isTrue accepts the
 * progress must show a success text, finish the screen and open the launcher with its three tab
 * fragments in order. lift turns a progress value into the touch x that the SeekBar maps back to
 * that progress, so the screen's touch handling runs as it would for a finger.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import tai.mengzhu.circle.activty.LauncherActivity;
import tai.mengzhu.circle.activty.VerifyActivity;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.fragment.Tab3Fragment;
import tai.mengzhu.circle.view.SlideImageView;

public class VerifyTest extends AppTest {

    @Test
    public void aMissResetsTheCheckAndTheGapOpensTheMainScreen() throws Exception {
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        SlideImageView slide = verify.findViewById(R.id.slideimga);
        SeekBar seekBar = verify.findViewById(R.id.seekBar1);
        TextView result = verify.findViewById(R.id.resultText);

        // Progress 1000 is taken as a miss; after it the screen must reset the bar to 0 and start
        // no activity.
        lift(seekBar, 1000);
        assertEquals("验证失败", result.getText().toString());
        assertEquals(0, seekBar.getProgress());
        assertNull(shadowOf(verify).getNextStartedActivity());

        int gap = 0;
        // Finds the gap by raising progress one step at a time until isTrue accepts it within
        // 0.0001. The max bound ends the loop if no value is accepted, and the lift at max then
        // fails the success check below.
        while (gap < seekBar.getMax() && !slide.isTrue(0.0001)) {
            seekBar.setProgress(++gap);
        }
        lift(seekBar, gap);
        assertTrue(result.getText().toString().startsWith("验证成功"));
        assertTrue(verify.isFinishing());
        // This is a static field, so the value it has after this test stays in the JVM for later
        // tests unless something resets it.
        assertTrue(AdActivity.onlyOneVideo);

        // The launcher must show home, tab 2 and tab 3 at fragment indexes 0 to 2, the indexes
        // Tab2Test and Tab3Test rely on.
        FragmentActivity main = next(LauncherActivity.class);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof Tab2Fragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(2) instanceof Tab3Fragment);
    }

    /** The finger leaves the slider where the given progress puts the thumb. */
    private static void lift(SeekBar seekBar, int progress) {
        // Puts x at paddingLeft plus progress/max of the track width. Example: width 220, padding
        // 10 on each side, max 100, progress 25 gives 10 + 25 * 200 / 100 = 60. The product
        // progress * trackWidth is an int, so it is computed before the float division.
        float x = seekBar.getPaddingLeft() + progress * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) seekBar.getMax();
        // Only an ACTION_UP is sent. AbsSeekBar treats an up with no drag in progress as a tap: it
        // starts tracking, sets progress from x and stops tracking, so the screen's start, change
        // and stop callbacks all run.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // Idles the main looper so that any work posted by the touch handling has run before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
