/*
 * Lists the stored StorangboxModel records for one box number and type, read through LitePal into
 * a RecyclerView. Both the top-bar add button and an item's child view show a video ad first, and
 * they only record which was tapped in clickpos and, for an item, its id. When adCloseCallBack
 * runs, it reads that record and opens AddActivity. For the add button it passes type and box; for
 * an item it passes the id. It then clears the record. onResume runs the query again, so the list
 * matches the database whenever the screen comes back to the front.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.BoxAdapter;
import tai.mengzhu.circle.entity.StorangboxModel;

public class BoxActivity extends AdActivity {


    @BindView(tai.mengzhu.circle.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(com.houqu.aluufq.yubbbmzb.R.id.rv)
    RecyclerView rv;
    @BindView(tai.mengzhu.circle.R.id.bannerView2)
    FrameLayout bannerView2;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * type and box are read from the intent in init and are the two filter values for every
     * LitePal query in this class.
     */
    private int type = 0;
    /**
     * -1 means no pending action, 0 means the add button was tapped, and 1 means an item's child
     * view was tapped.
     */
    private int clickpos = -1;
    private int box = 0;
    private long id = -1;//储存的ID
    /**
     * This instance is replaced in init, so the queries always fill the adapter that is attached
     * to rv.
     */
    private BoxAdapter madapter = new BoxAdapter();

    /**
     * @param type    0 男  1 女 2 综合
     * @param box     盒子编号
     */
    public static void show(Context context, int type, int box) {
        // The extra keys "type" and "box" must match the getIntExtra reads in init.
        Intent intent = new Intent(context, BoxActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return tai.mengzhu.circle.R.layout.activity_box;
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posting defers navigation to the UI queue, after the base close handling has finished.
        // clickpos is read inside the runnable, so it must not be cleared before the runnable
        // runs.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // Any value other than 0 or 1, such as -1 when no tap was recorded, opens nothing.
                switch (clickpos) {
                    case 0:
                        AddActivity.show(activity, type, box);
                        break;
                    case 1:
                        AddActivity.show(activity, id);
                        break;
                }
                // Clearing makes a later ad close without a new tap do nothing.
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

        topbar.addRightImageButton(tai.mengzhu.circle.R.mipmap.box_add, tai.mengzhu.circle.R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickpos = 0;
                showVideoAd();
            }
        });
        // A missing extra defaults to 0, so an intent without extras shows box 0 with type 0.
        box = getIntent().getIntExtra("box", 0);
        type = getIntent().getIntExtra("type", 0); // 0 少年 1 少女 2 综合
        // A type outside 0..2 leaves the title unset.
        switch (type) {
            case 0:
                topbar.setTitle("少年漫画");
                break;
            case 1:
                topbar.setTitle("少女漫画");
                break;
            case 2:
                topbar.setTitle("更多漫画");
                break;
        }
        madapter = new BoxAdapter();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(madapter);

        // Both filter values are passed as strings. For example, box 3 and type 1 bind "3" and "1"
        // to the two placeholders.
        List<StorangboxModel> list = LitePal.where("boxnum = ? and type = ?", "" + box, "" + type).find(StorangboxModel.class);
        madapter.setNewInstance(list);
        showSecondPageAd_TwoBanner(bannerView, findViewById(tai.mengzhu.circle.R.id.bannerView2));

        // Only taps on the child view qib4 reach the listener below; taps elsewhere on a row do
        // nothing.
        madapter.addChildClickViewIds(tai.mengzhu.circle.R.id.qib4);
        madapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickpos = 1;
                // The id is captured at tap time, so a list refresh in onResume before the ad
                // closes does not change which record AddActivity gets.
                id = madapter.getItem(position).getId();//拿储存的ID
                showVideoAd();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新列表
        List<StorangboxModel> list = LitePal.where("boxnum = ? and type = ?", "" + box, "" + type).find(StorangboxModel.class);
        // This uses the same filter as init, and setNewInstance replaces the adapter's whole list,
        // so added, edited or deleted records all show.
        madapter.setNewInstance(list);
    }

}
