package tai.mengzhu.circle.util;

import android.app.Application;

/**
 * The app makes no network requests, so there is no HTTP client to set up.
 */
public class RxHttpManager {
    public static void init(Application application) {
    }
}
