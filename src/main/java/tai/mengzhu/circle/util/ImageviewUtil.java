package tai.mengzhu.circle.util;

import tai.mengzhu.circle.R;

public class ImageviewUtil {
    /**
     * The picture the slider check is drawn on.
     */
    public static int getimage() {
        return R.drawable.verify_image;
    }
}
