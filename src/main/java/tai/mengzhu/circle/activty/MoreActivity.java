/*
 * Shows a three-column grid of image strings chosen by type from ThisUtils, with a matching title.
 * Tapping an item's child view does not open anything at once. It stores the position in clickpos
 * and shows a video ad. When adCloseCallBack runs, ImagePreview opens over the same data list,
 * starting at that position, and clickpos is then cleared. Because the grid and the preview both
 * read data, a grid position is also the image's index in the preview.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.Tab2Adapter;
import tai.mengzhu.circle.util.ThisUtils;

public class MoreActivity extends AdActivity {


    @BindView(tai.mengzhu.circle.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(com.houqu.aluufq.yubbbmzb.R.id.rv)
    RecyclerView rv;
    @BindView(tai.mengzhu.circle.R.id.bannerView2)
    FrameLayout bannerView2;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private int type = 0;
    /**
     * Holds the tapped grid position from the tap until the ad closes, and -1 otherwise.
     */
    private int clickpos = -1;
    private int box = 0;
    private long id = -1;//储存的ID
    private Tab2Adapter madapter = new Tab2Adapter();

    /**
     * Set once in init from the type switch. It feeds both the adapter and the preview.
     */
    private List<String> data;

    /**
     * @param type    0 男 1 女 2 情侣 3 热门 4 优质
     */
    public static void show(Context context, int type) {
        // Only "type" is passed, and it picks both the title and the image list in init.
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return tai.mengzhu.circle.R.layout.activity_more;
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted to the UI queue so the preview starts after the base close handling. clickpos is
        // read inside the runnable, before it is cleared.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The preview shows every string in data with close and download buttons. For
                // example, tapping the third cell gives clickpos 2, so the preview opens on
                // data.get(2).
                ImagePreview
                        .getInstance()
                        .setContext(mActivity)
                        .setIndex(clickpos)
                        .setImageList(data)
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start();
                clickpos = -1;//重置
                id = -1;//重置
            }
        });
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        madapter = new Tab2Adapter();
        // The grid has three items per row.
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(madapter);
        // A missing extra defaults to 0, the first case below.
        type = getIntent().getIntExtra("type", 0);


        // Each case sets both the title and the list, so types 0 to 4 keep them paired.
        switch (type) {
            case 0:
                topbar.setTitle("男生表情包");
                data = ThisUtils.getbqb1();
                break;
            case 1:
                topbar.setTitle("女生表情包");
                data = ThisUtils.getbqb2();
                break;
            case 2:
                topbar.setTitle("情侣表情包");
                data = ThisUtils.getbqb3();
                break;
            case 3:
                topbar.setTitle("热门表情包");
                data = ThisUtils.getbqb4();
                break;
            case 4:
                topbar.setTitle("优质表情包");
                data = ThisUtils.getbqb5();
                break;
        }

        // The grid is filled from data, the same list the preview reads, so positions line up
        // between the two.
        madapter.setNewInstance(data);

        showSecondPageAd_TwoBanner(bannerView, findViewById(tai.mengzhu.circle.R.id.bannerView2));

        // Only taps on the child view qib4 reach the listener below.
        madapter.addChildClickViewIds(tai.mengzhu.circle.R.id.qib4);
        madapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 预览时从点击的图片开始
                clickpos = position;
                showVideoAd();
            }
        });
    }


}
