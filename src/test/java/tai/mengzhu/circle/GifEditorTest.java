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
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.activty.GifEditorActivity;
import tai.mengzhu.circle.activty.LauncherActivity;
import tai.mengzhu.circle.entity.GifPicModel;

public class GifEditorTest extends AppTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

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

    private static List<String> paths(GifEditorActivity editor) {
        List<String> paths = new ArrayList<>();
        for (GifPicModel model : editor.getGifAdapter().getData()) {
            paths.add(model.getPath());
        }
        return paths;
    }
}
