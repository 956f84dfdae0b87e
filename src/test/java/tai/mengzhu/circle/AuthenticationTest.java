/*
 * Drives the real-name form under Robolectric. A valid name and ID turn on the confirm button, and
 * a tap shows a loading dialog. After that the code saves both values to preferences, shows a
 * toast and opens the ID card screen. Separate checks run the ID validator on its own.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tai.mengzhu.circle.activty.Authentication;
import tai.mengzhu.circle.activty.CheckIdCardActivity;
import tai.mengzhu.circle.activty.LauncherActivity;

public class AuthenticationTest extends AppTest {

    /**
     * An 18-character ID ending in X that the form is expected to accept.
     */
    private static final String ID = "11010519491231002X";

    @Test
    public void validNameAndIdAreConfirmedAfterTheDelayAndShown() {
        // Authentication.start only requests the screen, so next() then builds the requested
        // activity.
        Authentication.start(Robolectric.buildActivity(LauncherActivity.class).setup().get(), 0);
        Authentication form = next(Authentication.class);
        EditText name = form.findViewById(R.id.et_name);
        EditText id = form.findViewById(R.id.et_id);
        TextView sure = form.findViewById(R.id.qtv_sure);

        // With this ID, which ends in a digit, the button must stay off even though the Chinese
        // name is filled in.
        name.setText("张三");
        id.setText("110105194912310021");
        assertFalse(sure.isSelected() || sure.isClickable());
        id.setText(ID);
        // A valid ID with a Latin-letter name must also leave the button off. Only the pair on the
        // next step turns it on.
        name.setText("Zhang San");
        assertFalse(sure.isSelected() || sure.isClickable());
        name.setText("张三");
        assertTrue(sure.isSelected() && sure.isClickable());

        // The tap time is kept so that the wait below can be measured from it.
        long clickedAt = SystemClock.uptimeMillis();
        click(sure);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(findText(loading.getWindow().getDecorView(), "身份实名认证中"));
        // the loading spinner's frames move the clock on too, so this counts from the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clickedAt + 4900 - SystemClock.uptimeMillis()));
        // At 4.9 seconds after the tap, the dialog still shows and no screen has been started yet.
        assertTrue(loading.isShowing());
        assertNull(shadowOf(form).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(loading.isShowing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // Mode 0 is private mode.
        SharedPreferences status = form.getSharedPreferences("status", 0);
        assertEquals("张三", status.getString("name", null));
        assertEquals(ID, status.getString("id", null));
        CheckIdCardActivity shown = next(CheckIdCardActivity.class);
        assertNotNull(findText(shown.getWindow().getDecorView(), "姓名：张三"));
        assertNotNull(findText(shown.getWindow().getDecorView(), "身份证号：" + ID));
    }

    @Test
    public void idCheckTakesLowerCaseXAndFifteenDigitFormAndRefusesNonDigits() {
        // The activity is made directly, with no lifecycle run, so the validator can be called by
        // itself.
        Authentication form = new Authentication();
        assertTrue(form.idCardNumberCheck(ID.toLowerCase()));
        // The 15-digit form is accepted.
        assertTrue(form.idCardNumberCheck("110105491231002"));
        // Letters are refused anywhere except as the final X of the 18-character form.
        assertFalse(form.idCardNumberCheck("1101051949123100AX"));
        assertFalse(form.idCardNumberCheck("11010549123100X"));
    }
}
