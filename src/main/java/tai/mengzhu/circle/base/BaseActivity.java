/*
 * Subclasses supply a layout id and an init step, and onCreate runs setContentView, bind and init
 * in that order so init can use the bound fields. loadingDialog holds at most one loading dialog:
 * showLoading first dismisses any current one and then builds a non-cancelable one, and
 * hideLoading dismisses and clears it. Tips are separate dialogs that close after 1500 ms through
 * the given view. Back presses go through doOnBackPressed so that subclasses can intercept them.
 */
package tai.mengzhu.circle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout from getContentViewId, binds the views and calls init. One loading dialog is
 * shared by showLoading and showLoadingC.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity activity;
    protected BaseActivity mActivity;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mActivity = this;
        mContext = this;
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoadingC(String msg) {
        showLoading(msg);
    }

    public void dismissLoadingC() {
        hideLoading();
    }

    public void showNormalTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    public void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The view only supplies the handler for the delayed dismiss; the tip itself is not tied
        // to it.
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        // This super call is what closes the screen, so an override that skips it keeps the
        // activity open.
        super.onBackPressed();
    }
}
