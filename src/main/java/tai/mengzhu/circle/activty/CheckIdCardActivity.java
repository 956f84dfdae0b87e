/*
 * Fills a read-only identity screen. init sets the top bar title and wires its back button to
 * finish, then reads the name and id keys from the private status preferences into two labels. A
 * missing key leaves only the label prefix.
 */
package tai.mengzhu.circle.activty;

import android.content.SharedPreferences;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;

/**
 * Shows the name and ID number that Authentication stored in the "status" preferences.
 */
public class CheckIdCardActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_id_card;
    }

    @Override
    protected void init() {
        topbar.setTitle("实名信息");
        // The button gets the QMUI back-item id, and a click only closes this screen.
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.qmui_topbar_item_left_back).setOnClickListener((v) -> finish());
        SharedPreferences status = getSharedPreferences("status", MODE_PRIVATE);
        tvName.setText("姓名：" + status.getString("name", ""));
        tvId.setText("身份证号：" + status.getString("id", ""));
    }
}
