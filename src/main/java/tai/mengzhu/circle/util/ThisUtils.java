/*
 * Builds asset URIs from a folder and a count instead of listing files. assetList numbers the
 * files from 1 to count, so assetList("bqb2", 6) gives .../bqb2/1.png through .../bqb2/6.png. Each
 * call makes a new list, and the counts must match the files in assets.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture lists shipped in assets: avatars (tx) and the five emoji sets (bqb1 to bqb5).
 */
public class ThisUtils {

    public static List<String> getTx() {
        return assetList("tx", 8);
    }

    public static List<String> getbqb1() {
        return assetList("bqb1", 6);
    }

    public static List<String> getbqb2() {
        return assetList("bqb2", 6);
    }

    public static List<String> getbqb3() {
        return assetList("bqb3", 6);
    }

    public static List<String> getbqb4() {
        return assetList("bqb4", 6);
    }

    public static List<String> getbqb5() {
        return assetList("bqb5", 6);
    }

    private static List<String> assetList(String folder, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add("file:///android_asset/" + folder + "/" + i + ".png");
        }
        return list;
    }
}
