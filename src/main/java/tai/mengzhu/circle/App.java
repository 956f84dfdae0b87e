/*
 * Holds a static reference to the running application and sets up process-wide libraries when the
 * process starts: scoped-storage mode for permission requests, the LitePal database, the QMUI
 * swipe-back manager, RxHttpManager and UMConfigure pre-initialisation. The other methods build
 * directory paths in the app's cache and files areas and in the shared Pictures, Movies, Downloads
 * and DCIM folders. Most of them create the folder before returning the path. The static
 * getContext and getAlbumDir only work after onCreate has stored the instance.
 */
package tai.mengzhu.circle;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdConfig;
import tai.mengzhu.circle.util.RxHttpManager;

public class App extends Application {

    /**
     * Null until onCreate runs, so static callers such as getAlbumDir need the application to be
     * created first.
     */
    private static App context;
    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any library is initialised, so getContext already returns the instance
        // while the later init calls run.
        context = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        UMConfigure.preInit(this, AdConfig.UmengId,getString(R.string.channel));
    }

    /**
     * Runs before onCreate; installing MultiDex here lets classes in secondary dex files load
     * before any initialisation code needs them.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Prefers the external cache directory and falls back to internal cache when the external one
     * is null or missing.
     */
    public String getCachePath(){
        File pathFile = getExternalCacheDir();
        if(pathFile != null && pathFile.exists()){
            return pathFile.getAbsolutePath();
        }else {
            pathFile = getCacheDir();
            return pathFile.getAbsolutePath();
        }
    }

    public String getCacheTempPath(){
        // The "temp" subfolder is created on every call, so callers can write into the returned
        // path directly.
        String path = getCachePath() + "/temp";
        FileUtils.createFolder(path);
        return path;
    }

    public static String getAlbumDir() {
        // The trailing slash lets callers append a file name directly.
        String path = context.getFilesDir() + "/album/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getImgPath(){
        // Shared Pictures folder plus a subfolder named after the app label; the result of
        // creating the folder is only printed.
        String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder( imgPath ));
        return imgPath ;
    }

    public String getVideoPath(){
        String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder( videoPath ));
        return videoPath;
    }

    public String getDownloadPath(){
        String downloadPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS ).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder( downloadPath ));
        return downloadPath;
    }

    public String getSystemScreenshotPath(int version){
        // A version of 1 picks DCIM/Screenshots, and any other value picks Pictures/Screenshots.
        String path = Environment.getExternalStoragePublicDirectory(version == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: "+ path);
        FileUtils.createFolder(path);
        return path;
    }

    public String getAudioPath() {
        // Returns the app-specific external "ringtones" directory with a trailing slash appended.
        return getExternalFilesDir("ringtones").getPath()+"/";
    }
}
