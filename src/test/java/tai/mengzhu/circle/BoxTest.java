/*
 * Goes from the launcher to a box list and adds items through the add screen. Each item is a
 * one-colour picture and a name. The test then checks each row's picture and text, an edit that
 * renames a row, and a box of another type that stays empty. The box activity is kept as a
 * controller and paused or resumed around the add screen, as the system would do. waitFor gives
 * image loading time to finish.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import tai.mengzhu.circle.activty.AddActivity;
import tai.mengzhu.circle.activty.BoxActivity;
import tai.mengzhu.circle.activty.LauncherActivity;

public class BoxTest extends AppTest {

    @Test
    public void addedItemsListInTheirBoxAndAnEditShowsTheNewName() throws Exception {
        Activity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // qib1 opens one box type. qib2, tapped further down, opens another.
        click(main.findViewById(R.id.qib1));
        Intent opened = shadowOf(App.getContext()).getNextStartedActivity();
        assertEquals(BoxActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<BoxActivity> box = Robolectric.buildActivity(BoxActivity.class, opened).setup();
        RecyclerView list = box.get().findViewById(R.id.rv);

        // The save with the empty name is meant to be refused with the prompt checked below, and
        // it adds no row.
        save(box, pick(box, Color.RED), "海贼王");
        save(box, pick(box, Color.BLUE), "火影忍者");
        save(box, pick(box, Color.GREEN), "");
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先输入名称"));
        // Pictures load asynchronously, so the rows are polled until both colours show.
        waitFor(() -> color(list, "海贼王") == Color.RED && color(list, "火影忍者") == Color.BLUE);

        // qib4 sits on the same row as the name, and tapping it opens the add screen with that
        // item.
        click(((View) findText(list, "海贼王").getParent()).findViewById(R.id.qib4));
        box.pause();
        save(box, next(AddActivity.class), "航海王");
        waitFor(() -> color(list, "航海王") == Color.RED);
        // The edit replaced the red item's name in place, so the box still holds two items.
        assertEquals(2, list.getAdapter().getItemCount());

        click(main.findViewById(R.id.qib2));
        RecyclerView otherType = next(BoxActivity.class).findViewById(R.id.rv);
        // Items stay in the box type they were saved under.
        assertEquals(0, otherType.getAdapter().getItemCount());
    }

    /** Opens the add screen and picks a picture of one colour. */
    private static AddActivity pick(ActivityController<BoxActivity> box, int color) throws Exception {
        // The top-bar right button opens the add screen over the box, so the box is paused.
        click(box.get().findViewById(R.id.topbar_right_btn));
        box.pause();
        AddActivity add = next(AddActivity.class);
        // img1 starts a picker for a result. The result is then delivered with a file made on the
        // spot.
        click(add.findViewById(R.id.img1));
        // Files are named after their colour, so each colour gets its own file.
        Uri picture = Uri.fromFile(new File(picture("c" + color, color, 40, 40)));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture));
        return add;
    }

    /** Names the item, taps save and goes back to the box, letting a frame lay out its list. */
    private static void save(ActivityController<BoxActivity> box, AddActivity add, String name) {
        ((EditText) add.findViewById(R.id.add_name)).setText(name);
        // The box resumes after the save, as it would once the add screen closed.
        click(add.findViewById(R.id.add));
        box.resume();
        // 100 ms of idle time lets the list lay out its new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The colour of the named row's picture, 0 while none. */
    private static int color(RecyclerView list, String name) {
        // The row's picture sits in the same parent as its name text.
        ImageView image = ((View) findText(list, name).getParent()).findViewById(R.id.iv);
        // The picture is of one colour, so pixel 0,0 stands for all of it.
        return image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }
}
