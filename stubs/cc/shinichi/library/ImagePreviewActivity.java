// Stand-in for the image-preview library's screen: a full-screen pager of images with
// optional close and download buttons.
package cc.shinichi.library;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_LIST = "imagePreview.list";
    public static final String EXTRA_INDEX = "imagePreview.index";
    public static final String EXTRA_SHOW_CLOSE = "imagePreview.showClose";
    public static final String EXTRA_SHOW_DOWN = "imagePreview.showDown";

    private List<String> images;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_LIST);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new ImagesAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0), false); // clamped to the list
        root.addView(viewPager);
        button(root, android.R.drawable.ic_menu_close_clear_cancel, Gravity.TOP | Gravity.END, EXTRA_SHOW_CLOSE)
                .setOnClickListener(v -> finish());
        button(root, android.R.drawable.ic_menu_save, Gravity.BOTTOM | Gravity.END, EXTRA_SHOW_DOWN)
                .setOnClickListener(v -> downloadCurrent());
        setContentView(root);
    }

    private ImageView button(FrameLayout root, int icon, int gravity, String showExtra) {
        ImageView b = new ImageView(this);
        b.setImageResource(icon);
        b.setVisibility(getIntent().getBooleanExtra(showExtra, false) ? View.VISIBLE : View.GONE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, gravity);
        lp.setMargins(size / 4, size / 4, size / 4, size / 4);
        root.addView(b, lp);
        return b;
    }

    private void downloadCurrent() {
        if (images.isEmpty()) {
            return;
        }
        final String source = images.get(viewPager.getCurrentItem());
        final android.content.Context app = getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                Bitmap bitmap = Glide.with(app).asBitmap().load(source).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new java.io.IOException("Cannot create " + dir);
                }
                File file = new File(dir, "preview_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                message = "已保存到 " + file.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            final String text = message;
            runOnUiThread(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }).start();
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a plain ImageView, so this stub offers no pinch-zoom or panning, unlike
            // the library's preview screen, which lets the user zoom into large images.
            ImageView image = new ImageView(container.getContext());
            container.addView(image);
            Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
