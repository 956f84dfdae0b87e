package tai.mengzhu.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.zero.magicshow.core.widget.MagicImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tai.mengzhu.circle.activty.GifEditorActivity;
import tai.mengzhu.circle.activty.LauncherActivity;
import tai.mengzhu.circle.entity.GifPicModel;

public class GifEditorTest extends AppTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private static final int ORANGE = Color.rgb(255, 152, 0);

    @Test
    public void aTextStickerGoesIntoTheCheckedFrameAndASquareCropIntoEvery() throws Exception {
        GifEditorActivity editor = openWithPictures();
        assertEquals("3张/0.3s", ((TextView) editor.findViewById(R.id.tv_editor)).getText().toString());
        List<String> before = paths(editor);

        clickItem(editor.findViewById(R.id.recycler_gif), 1);
        click(editor.findViewById(R.id.qib_text));
        ((EditText) editor.findViewById(R.id.et_editor_text)).setText("你好");
        click(editor.findViewById(R.id.qib_text_sure));
        click(editor.findViewById(R.id.qib_canvas));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用"));
        List<String> after = paths(editor);
        assertEquals(before.get(0), after.get(0));
        assertNotEquals(before.get(1), after.get(1));
        assertEquals(before.get(2), after.get(2));
        assertTrue(new File(after.get(1)).exists());

        clickItem(editor.findViewById(R.id.recycler_canvas_crop), 1);
        click(editor.findViewById(R.id.qib_canvas_sure));
        assertEquals(500, editor.getGifWidth());
        assertEquals(500, editor.getGifHeight());
        List<String> cropped = paths(editor);
        for (int i = 0; i < 3; i++) {
            assertNotEquals(after.get(i), cropped.get(i));
            Bitmap frame = BitmapFactory.decodeFile(cropped.get(i));
            assertEquals(500, frame.getWidth());
            assertEquals(500, frame.getHeight());
            // each frame keeps its own picture (JPEG may shift the low bits)
            assertEquals(COLORS[i] & 0xFFC0C0C0, frame.getPixel(10, 10) & 0xFFC0C0C0);
        }
    }

    @Test
    public void exportWritesTheGifAndClosesOrTellsOfABrokenFrame() throws Exception {
        GifEditorActivity editor = openWithPictures();
        ((SeekBar) editor.findViewById(R.id.sb_editor)).setProgress(150);
        click(editor.findViewById(R.id.topbar_right_btn));
        waitFor(editor::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        File[] gifs = new File(App.getContext().getImgPath()).listFiles();
        byte[] gif = Files.readAllBytes(gifs[gifs.length - 1].toPath());
        assertArrayEquals("GIF89a".getBytes(), java.util.Arrays.copyOf(gif, 6));
        GifHeader header = new GifHeaderParser().setData(gif).parseHeader();
        assertEquals(3, header.getNumFrames());
        assertEquals(editor.getGifWidth(), header.getWidth());
        assertEquals(editor.getGifHeight(), header.getHeight());
        int control = new String(gif, "ISO-8859-1").indexOf("\u0021\u00f9\u0004");
        assertEquals(20, (gif[control + 4] & 0xff) | (gif[control + 5] & 0xff) << 8);

        GifEditorActivity broken = openWithPictures();
        new File(paths(broken).get(2)).delete();
        click(broken.findViewById(R.id.topbar_right_btn));
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导出失败，请检查图片是否异常！") != null);
        assertFalse(broken.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "正在导出...") != null);
        }
    }

    @Test
    public void aFilterGoesIntoTheCheckedFrameOnlyAndNoneChangesNothing() throws Exception {
        GifEditorActivity editor = openWithPictures();
        List<String> before = paths(editor);
        select(editor, 1);
        tap(editor.findViewById(R.id.qib_filter));
        click(editor.findViewById(R.id.qib_filter_sure));
        assertEquals(before, paths(editor));

        tap(editor.findViewById(R.id.qib_filter));
        clickItem(editor.findViewById(R.id.recycler_filter), 1);
        click(editor.findViewById(R.id.qib_filter_sure));
        waitFor(() -> !paths(editor).get(1).equals(before.get(1)));
        // grayscale: green keeps only its luminance
        assertNear(Color.rgb(182, 182, 182), BitmapFactory.decodeFile(onlyFrameChanged(before, editor, 1)).getPixel(250, 350));
    }

    @Test
    public void graffitiStrokesGoIntoTheCheckedFrameInTheirColoursOnly() throws Exception {
        GifEditorActivity editor = openWithPictures();
        List<String> before = paths(editor);
        select(editor, 1);
        tap(editor.findViewById(R.id.qib_graffiti));
        View pad = editor.findViewById(R.id.graffiti_view);
        stroke(pad, .3f);
        clickItem(editor.findViewById(R.id.recycler_graffiti_color), 2);
        stroke(pad, .6f);
        click(editor.findViewById(R.id.qib_graffiti_sure));
        Bitmap frame = BitmapFactory.decodeFile(onlyFrameChanged(before, editor, 1));
        assertNear(Color.WHITE, frame.getPixel(250, 210));
        assertNear(Color.RED, frame.getPixel(250, 420));
        assertNear(Color.GREEN, frame.getPixel(250, 560));
    }

    @Test
    public void aPictureStickerIsFlattenedIntoTheCheckedFrameAtTheNextApply() throws Exception {
        GifEditorActivity editor = openWithPictures();
        List<String> before = paths(editor);
        select(editor, 1);
        tap(editor.findViewById(R.id.qib_sticker));
        clickItem(editor.findViewById(R.id.recycler_sticker), 0);
        tap(editor.findViewById(R.id.qib_sticker_sure));
        click(editor.findViewById(R.id.qib_filter));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用"));
        Bitmap frame = BitmapFactory.decodeFile(onlyFrameChanged(before, editor, 1));
        assertNear(Color.rgb(242, 60, 36), frame.getPixel(250, 350));
        assertNear(Color.GREEN, frame.getPixel(20, 20));
    }

    @Test
    public void brightnessMakesTheCheckedFrameBrighterAndCancelPutsThePreviewBack() throws Exception {
        GifEditorActivity editor = openWithPictures();
        List<String> before = paths(editor);
        MagicImageView preview = editor.findViewById(R.id.magic_image_view);
        tap(editor.findViewById(R.id.qib_adjust));
        ((RadioGroup) editor.findViewById(R.id.rg_adjust)).check(R.id.rb_brightness);
        slide(editor.findViewById(R.id.two_line_seek_bar), .75f);
        assertNear(Color.rgb(255, 64, 64), preview.getBitmap().getPixel(10, 10));
        tap(editor.findViewById(R.id.qib_adjust_close));
        assertEquals(Color.RED, preview.getBitmap().getPixel(10, 10));

        tap(editor.findViewById(R.id.qib_adjust));
        ((RadioGroup) editor.findViewById(R.id.rg_adjust)).check(R.id.rb_brightness);
        slide(editor.findViewById(R.id.two_line_seek_bar), .75f);
        click(editor.findViewById(R.id.qib_adjust_sure));
        waitFor(() -> !paths(editor).get(0).equals(before.get(0)));
        assertNear(Color.rgb(255, 64, 64), BitmapFactory.decodeFile(onlyFrameChanged(before, editor, 0)).getPixel(250, 350));
    }

    @Test
    public void theCanvasBackgroundAndFrameOverlayGoOnEveryFrameAndTheStrip() throws Exception {
        GifEditorActivity editor = openWithPictures();
        tap(editor.findViewById(R.id.qib_canvas));
        ((RadioGroup) editor.findViewById(R.id.rg_canvas)).check(R.id.rb_canvas3);
        clickItem(editor.findViewById(R.id.recycler_canvas_frame), 1);
        clickItem(editor.findViewById(R.id.recycler_canvas_frame), 0);
        click(editor.findViewById(R.id.qib_canvas_sure));
        assertEquals(COLORS[0], BitmapFactory.decodeFile(paths(editor).get(0)).getPixel(5, 350));

        tap(editor.findViewById(R.id.qib_canvas));
        ((RadioGroup) editor.findViewById(R.id.rg_canvas)).check(R.id.rb_canvas2);
        clickItem(editor.findViewById(R.id.recycler_canvas_bg), 1);
        ((RadioGroup) editor.findViewById(R.id.rg_canvas)).check(R.id.rb_canvas3);
        clickItem(editor.findViewById(R.id.recycler_canvas_frame), 1);
        click(editor.findViewById(R.id.qib_canvas_sure));
        assertEquals(Color.WHITE, ((ColorDrawable) editor.findViewById(R.id.fl_editor_img).getBackground()).getColor());
        RecyclerView strip = editor.findViewById(R.id.recycler_gif);
        for (int i = 0; i < 3; i++) {
            Bitmap frame = BitmapFactory.decodeFile(paths(editor).get(i));
            assertNear(ORANGE, frame.getPixel(5, 350));
            assertEquals(COLORS[i], frame.getPixel(250, 350));
            ImageView item = strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv);
            waitFor(() -> item.getDrawable() instanceof BitmapDrawable
                    && near(ORANGE, ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(0, 20)));
        }
    }

    /** The play thread waits with SystemClock.sleep, which Robolectric's clock otherwise skips. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    @Config(shadows = RealSleep.class)
    public void theSpeedButtonSetsTheDelayOnEveryFrameAndPlayShowsTheFrames() throws Exception {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ArrayList<GifPicModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new GifPicModel(picture("gif" + i + System.nanoTime(), COLORS[i], 500, 700), i));
        }
        GifEditorActivity.Companion.show(main, list, 2);
        GifEditorActivity editor = next(GifEditorActivity.class);
        waitFor(() -> editor.getGifHeight() == 700);
        ((SeekBar) editor.findViewById(R.id.sb_editor)).setProgress(150);
        click(editor.findViewById(R.id.qib_editor_gif));
        for (GifPicModel model : editor.getGifAdapter().getData()) {
            assertEquals(200f, model.getFps(), 0);
            assertTrue(model.getNeedUpdate());
        }

        click(editor.findViewById(R.id.qib_play));
        Dialog play = ShadowDialog.getLatestDialog();
        ImageView shown = play.findViewById(R.id.iv_gif);
        Set<Integer> seen = new HashSet<>();
        waitFor(() -> {
            if (shown.getDrawable() instanceof BitmapDrawable) {
                seen.add(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
            }
            return seen.size() == 3;
        });
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)), seen);
        play.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks three 500x700 pictures in the emoji tab's GIF maker, as a user would. */
    private GifEditorActivity openWithPictures() throws Exception {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_bar)).check(R.id.tab2);
        click(main.findViewById(R.id.iv4));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Uri[] uris = new Uri[3];
        for (int i = 0; i < 3; i++) {
            uris[i] = Uri.fromFile(new File(picture("pick" + i + System.nanoTime(), COLORS[i], 500, 700)));
        }
        ClipData clip = ClipData.newRawUri("", uris[0]);
        clip.addItem(new ClipData.Item(uris[1]));
        clip.addItem(new ClipData.Item(uris[2]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
        GifEditorActivity editor = next(GifEditorActivity.class);
        waitFor(() -> editor.getGifHeight() == 700);
        return editor;
    }

    private static void clickItem(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps a frame in the strip and waits until the big picture shows it. */
    private static void select(GifEditorActivity editor, int position) throws Exception {
        clickItem(editor.findViewById(R.id.recycler_gif), position);
        MagicImageView preview = editor.findViewById(R.id.magic_image_view);
        waitFor(() -> preview.getOriginBitmap().getPixel(10, 10) == COLORS[position]);
    }

    /** A tap on a button that slides a panel in or out, and the time the slide takes. */
    private static void tap(View button) {
        click(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger drawn across the view at the given share of its height. */
    private static void stroke(View view, float height) {
        float y = view.getHeight() * height;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() * .1f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() * .9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() * .9f, y, 0));
    }

    /** Lets go of the adjust bar at the given share of its track (the thumb's radius is 16). */
    private static void slide(View bar, float share) {
        float x = 16 + (bar.getWidth() - 32) * share;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Colours equal but for what JPEG and scaling shift. */
    private static boolean near(int expected, int actual) {
        for (int shift = 0; shift <= 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 24) {
                return false;
            }
        }
        return true;
    }

    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    /** Checks that only the frame at index has a new file, and gives its path. */
    private static String onlyFrameChanged(List<String> before, GifEditorActivity editor, int index) {
        List<String> after = paths(editor);
        for (int i = 0; i < before.size(); i++) {
            assertEquals(i != index, before.get(i).equals(after.get(i)));
        }
        return after.get(index);
    }

    private static List<String> paths(GifEditorActivity editor) {
        List<String> paths = new ArrayList<>();
        for (GifPicModel model : editor.getGifAdapter().getData()) {
            paths.add(model.getPath());
        }
        return paths;
    }
}
