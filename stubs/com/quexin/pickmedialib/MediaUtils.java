// Stand-in for the media picker library's media-store helper.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** Asks the media scanner to index the file so it shows up in galleries. */
    public static void refreshSystemMedia(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}
