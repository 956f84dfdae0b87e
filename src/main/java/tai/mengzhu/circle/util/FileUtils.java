/*
 * File helpers: one decodes a picture and stretches it to a given size, and one deletes a path
 * recursively.
 */
package tai.mengzhu.circle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileUtils {

    /**
     * Decodes the picture at exactly width x height; null when the file doesn't decode.
     */
    public static Bitmap openImageFile(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // createScaledBitmap ignores aspect ratio, so a 200x100 picture asked for at 100x100 is
        // squashed horizontally.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void deleteFolder(String path) {
        File file = new File(path);
        // listFiles gives null for a plain file or an unreadable folder, so then only the final
        // delete runs. The delete result is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
