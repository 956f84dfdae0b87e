// Stand-in for the media picker library's file helpers (folder creation only).
package com.quexin.pickmedialib;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
