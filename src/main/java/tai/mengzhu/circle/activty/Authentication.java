/*
 * Form for entering a name and an ID-card number. After each edit of either field, the new text is
 * stored and check runs; check enables the confirm button only when the name is all Chinese
 * characters and the number has 15 or 18 characters and passes idCardNumberCheck. Confirming shows
 * a loading state for a random number of seconds, then writes the name and the number to the
 * "status" preferences and opens CheckIdCardActivity. No checking happens beyond these local
 * format and check-code rules.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.SharedPreferencesUtils;
import tai.mengzhu.circle.util.Util;

public class Authentication extends AdActivity {
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, Authentication.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.qtv_sure)
    QMUIAlphaTextView qtv_sure;
    private int type;

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type",0);
        topbar.setTitle("实名认证");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.qmui_topbar_item_left_back).setOnClickListener((v) -> {
            finish();
        });
        // The button starts out unselected and unclickable, so it stays disabled until check
        // passes.
        qtv_sure.setSelected(false);
        qtv_sure.setClickable(false);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is updated before check runs, so check always sees the latest text of
                // both inputs.
                name = s.toString();
                check();
            }
        });
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TAG", "beforeTextChanged: "+s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TAG", "onTextChanged: "+s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                id = s.toString();
                check();
            }
        });
    }

    @OnClick(R.id.qtv_sure)
    public void onClick() {
        showLoading("身份实名认证中");
        // The delay is Util.getRandomInt(5,10) seconds converted to milliseconds; for example, a
        // result of 7 gives 7000 ms.
        topbar.postDelayed(() -> {
            hideLoading();
            SharedPreferencesUtils spu = new SharedPreferencesUtils(mContext, "status");
            spu.putValue("name",name);
            spu.putValue("id",id);
            Toast.makeText(mContext, "实名认证成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(activity,CheckIdCardActivity.class));
        }, Util.getRandomInt(5,10)*1000L);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authentication;
    }

    /**
     * The lengths are checked before the content, so idCardNumberCheck only ever gets 15 or 18
     * characters; a two-character Chinese name with a valid 18-digit number enables the button,
     * and any other input disables it.
     */
    private void check() {
        if (name.length() > 1 && (id.length() == 15 || id.length() == 18)){
            if (idCardNumberCheck(id) && isChinese(name)){
                qtv_sure.setSelected(true);
                qtv_sure.setClickable(true);
            }else {
                qtv_sure.setSelected(false);
                qtv_sure.setClickable(false);
            }
        }else {
            qtv_sure.setSelected(false);
            qtv_sure.setClickable(false);
        }
    }

    //判断是否全部都是汉字
    public static boolean isChinese(String strName) {
        // Matches one or more characters in the range U+4E00 to U+9FA5, so an empty string or any
        // Latin letter, digit or space fails.
        String regex = "[\\u4e00-\\u9fa5]+";
        return strName.matches(regex);
    }

    // 身份证号前17位的加权因子，以及加权和模11后对应的校验码
    private static final Integer[] idCardWeight = new Integer[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String[] idCardCheck = new String[]{"1","0","X","9","8","7","6","5","4","3","2"};
    /**
     * Maps each remainder from 0 to 10 to its check code, and is filled the first time an
     * 18-character number is checked.
     */
    Map<Integer, String> idCardMap = new HashMap();

    private String id = "";

    private String name = "";

    // 校验身份证号：15位号码没有校验码，只校验格式；18位号码用前17位加权求和模11得到的校验码与末位比较
    public Boolean idCardNumberCheck(String idCard){
        // Upper-casing lets a trailing lowercase x match the "X" check code.
        String newIdCard = idCard.toUpperCase();
        Integer out = 0;
        Boolean resultFlag = false;
        if(idCard.length() == 15){
            if(!idCard.matches("[0-9]{17}[0-9|x]|[0-9]{15}")){
                System.out.println("请输入正确格式的15位身份证号码");
                return resultFlag;
            }
            // A 15-digit number carries no check code, so its format is all there is to check.
            return true;
        }

        // Callers must pass at least 17 characters here; a shorter number that is not 15 long
        // would make substring throw.
        String checkCode = newIdCard.substring(newIdCard.length() - 1);
        if(!Pattern.matches("^\\d{17}", newIdCard.substring(0, 17))){
            return resultFlag;
        }
        if(idCardMap.isEmpty()){
            for(int i = 0; i < idCardCheck.length; i++){
                idCardMap.put(i,idCardCheck[i]);
            }
        }
        char[] id = newIdCard.toCharArray();
        // For 18 characters this sums the first 17 digits times their weights; for example, a sum
        // of 200 gives 200 % 11 = 2, so the last character must be "X".
        for(int i=0; i < id.length -1; i++){
            out += Character.getNumericValue(id[i]) * idCardWeight[i];
        }

        // Every remainder from 0 to 10 is a key, so the lookup always finds a code.
        if(idCardMap.containsKey(out % 11)){
            resultFlag = idCardMap.get(out % 11).equals(checkCode);
        }
        return resultFlag;//返回是否合法
    }

}
