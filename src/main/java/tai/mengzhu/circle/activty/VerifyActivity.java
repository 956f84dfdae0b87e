/*
 * Shows a full-screen slider check before the app proper. Moving the SeekBar moves the piece in
 * SlideImageView. When the finger lifts, the touch listener measures the elapsed time and asks the
 * image whether the piece is placed. On a pass, it plays a flash sweep, shows the time taken,
 * resets AdActivity's shared static ad fields, opens LauncherActivity and closes itself. On a
 * miss, it shows a failure message and puts the slider back at the start. init also sets up Umeng
 * analytics and fills the filing-number text.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.ad.AdConfig;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.util.ImageviewUtil;
import tai.mengzhu.circle.util.Util;
import tai.mengzhu.circle.view.SlideImageView;

public class VerifyActivity extends BaseActivity {


    @BindView(R.id.slideimga)
    SlideImageView slideImageView;
    @BindView(R.id.seekBar1)
    SeekBar seekBar;
    @BindView(R.id.resultText)
    TextView resultText;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.flash_view)
    View flashView;
    @BindView(R.id.beian_numb)
    TextView beian_numb;

    private static final int AD_TIME_OUT = 3500;
    /**
     * Length of the flash sweep, in milliseconds.
     */
    private static final int flashTime = 800;
    /**
     * Seconds from touching the thumb to lifting the finger, kept as a fraction.
     */
    private float timeUsed;//用时
    private int loadCount = 1;
    private long timeStart = 0;//开始时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before super.onCreate, because requestWindowFeature throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        initUmeng();
        slideImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ImageviewUtil.getimage()));
        // A maximum of 10000 lets onProgressChanged scale progress to 0.0..1.0. For example,
        // progress 2500 becomes setMove(0.25).
        seekBar.setMax(10000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideImageView.setMove(progress * 0.0001);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The timer starts when the thumb is grabbed, so timeUsed covers a single drag.
                timeStart = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check runs only on ACTION_UP. Returning false lets the SeekBar keep handling
                // the touch, so its progress still updates; after a miss it handles the lift
                // first, so the reset to 0 stays.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, a drag that starts at 1000 ms and lifts at 3350 ms gives 2350 /
                    // 1000f = 2.35 seconds.
                    timeUsed = (System.currentTimeMillis() - timeStart) / 1000f;
                    if (slideImageView.isTrue(0.1)) {
                        flashShowAnime();
                        updateText("验证成功,耗时:" + timeUsed + "秒");

                        // These fields are static on AdActivity, so the values set here carry into
                        // the ad screens opened after LauncherActivity.
                        AdActivity.lastWatchVideo = 0;//重置时间
                        AdActivity.lastShowDialog = 0;
                        AdActivity.onlyOneVideo = true;//确保只显示一次激励视频
                        startActivity(new Intent(activity, LauncherActivity.class));
                        // This uses the overridden finish, so the screen closes without an exit
                        // animation.
                        finish();


                    } else {
                        updateText("验证失败");
                        v.onTouchEvent(event);
                        reInit();
                        // Returning true stops the SeekBar from handling this same lift a second
                        // time, after it has already been fed the event.
                        return true;
                    }
                }
                return false;
            }
        });

        beian_numb.setText(Util.getbeianhao());


    }

    private void updateText(String text) {
        // Posts to the UI thread, so it can be called from any thread and lands after reInit.
        resultText.post(new Runnable() {
            @Override
            public void run() {
                resultText.setText(text);
            }
        });
    }

    /**
     * setProgress(0) fires onProgressChanged with 0, which moves the piece back to the start as
     * well as the thumb.
     */
    private void reInit() {
        slideImageView.setReDraw();
        seekBar.setProgress(0);
        resultText.setText("");
        // Hides the flash in case a sweep left it visible.
        flashView.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示闪光动画
     */
    private void flashShowAnime() {
        // Moves the view from one of its own widths to the right to one width to the left, with no
        // vertical movement, so it sweeps across once.
        TranslateAnimation anime = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        anime.setDuration(flashTime);
        flashView.setVisibility(View.VISIBLE);
        flashView.setAnimation(anime);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden again at the end, so the flash is only seen during the sweep.
                flashView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void initUmeng() {
        // Uses the app key from AdConfig and the channel from the string resources, registering
        // the device as a phone.
        UMConfigure.init(this,AdConfig.UmengId,getString(R.string.channel),UMConfigure.DEVICE_TYPE_PHONE,"");
        // AUTO mode has Umeng record page views itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish to drop the closing transition; this holds for every
        // finish on this screen.
        overridePendingTransition(0, 0);

    }
}
