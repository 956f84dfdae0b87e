/*
 * Screen for creating or editing one StorangboxModel row, which holds a picture path and a name.
 * show(context, type, box) opens it in add mode and show(context, id) opens it in edit mode; init
 * and save both check for the "id" extra to decide which mode applies. Tapping the image or the
 * add button does not act at once. The click records a clickType and shows a video ad, and
 * adCloseCallBack then either saves or opens the picture picker, asking for storage permission
 * first if needed. The picker result updates path and the preview image.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

import org.litepal.LitePal;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.StorangboxModel;
import tai.mengzhu.circle.util.MyPermissionsUtils;

public class AddActivity extends AdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.img1)
    QMUIRadiusImageView2 img1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.add_name)
    EditText addName;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;
    /**
     * Registered in init, which must run before the activity is started, since
     * registerForActivityResult has to be called before that point.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;
    /**
     * Picture path for the row; the add button refuses to save while it is empty.
     */
    private String path;
    private Calendar dateCalendar = Calendar.getInstance();

    /**
     * In add mode, type and box are copied into the new row when it is saved.
     */
    public static void show(Context context, int type, int box) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    /**
     * In edit mode, the id is read back with getLongExtra and a default of 0.
     */
    public static void show(Context context, Long id) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add;
    }

    @Override
    protected void init() {
        // In edit mode, path is filled from the stored row, so saving without picking a new image
        // keeps the old picture.
        if (getIntent().hasExtra("id")) {
            topbar.setTitle("修改");
            StorangboxModel model = LitePal.find(StorangboxModel.class, getIntent().getLongExtra("id", 0));
            path = model.getPicpath();
            Glide.with(activity).load(path).into(img1);
            addName.setText(model.getName());
        } else {
            topbar.setTitle("添加");
        }
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddActivity.this.finish();
            }
        });
        pickerMedia = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl pickerMediaResutl) {
                // A cancelled pick leaves path and the preview unchanged; only the first selected
                // item is used.
                if (pickerMediaResutl.isPicker()) {
                    path = pickerMediaResutl.getResultData().get(0).getPath();
                    Glide.with(activity).load(path).into(img1);
                }
            }
        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Pending action to run once the ad closes: 0 saves, 1 opens the picker, and -1 (the initial
     * value) matches no case, so nothing runs.
     */
    private int clickType = -1;

    //b广告关闭事件传到这里
    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        //b记得重写这个方法
        topbar.post(new Runnable() {
            @Override
            public void run() {
                switch (clickType) {
                    case 0:
                        save();
                        break;
                    case 1:
                        // Launches the picker at once if MANAGE_EXTERNAL_STORAGE is already
                        // granted; otherwise it asks for the permission and launches from the
                        // grant callback.
                        if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
                        } else {
                            MyPermissionsUtils.requestPermissionsTurn(activity, "是否授权存储权限，用于文件选择？",
                                    new MyPermissionsUtils.HavePermissionListener() {
                                        @Override
                                        public void havePermission() {
                                            pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
                                        }
                                    }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        }
                }
            }
        });
    }

    /**
     * Both branches append "" to the EditText content to turn it into a String; the edit branch
     * fetches the row again by id instead of reusing the one loaded in init.
     */
    private void save() {
        if (getIntent().hasExtra("id")) {
            StorangboxModel model = LitePal.find(StorangboxModel.class, getIntent().getLongExtra("id", 0));
            model.setName(addName.getText() + "");
            model.setPicpath(path);
            model.save();
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Missing box or type extras default to 0.
            int boxNum = getIntent().getIntExtra("box", 0);
            int type = getIntent().getIntExtra("type", 0);
            StorangboxModel model = new StorangboxModel();
            model.setBoxnum(boxNum);
            model.setType(type);
            model.setName(addName.getText() + "");
            model.setPicpath(path);
            model.save();
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The add button checks the picture first and the name second, and it shows a tip and returns
     * before any ad when either is missing; only a valid form sets clickType to 0.
     */
    @OnClick({R.id.add, R.id.img1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                clickType = 1;
                showVideoAd();
                break;
            case R.id.add:
                if (TextUtils.isEmpty(path)) {
                    showNormalTip(topbar, "请先添加图片");
                    return;
                }
                if (TextUtils.isEmpty(addName.getText() + "")) {
                    showNormalTip(topbar, "请先输入名称");
                    return;
                }
                clickType = 0;
                showVideoAd();
                break;
        }
    }
}
