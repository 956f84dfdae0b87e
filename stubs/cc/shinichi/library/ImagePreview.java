// Stand-in for the image-preview library's builder: collects settings and opens ImagePreviewActivity.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    private final Intent intent = new Intent();
    private Context context;

    /**
     * Gives a new builder on every call in this stub, unlike the library, whose getInstance
     * returns one shared instance.
     */
    public static ImagePreview getInstance() {
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST, new ArrayList<>(imageList));
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_CLOSE, show);
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, show);
        return this;
    }

    public void start() {
        context.startActivity(intent.setClass(context, ImagePreviewActivity.class));
    }
}
