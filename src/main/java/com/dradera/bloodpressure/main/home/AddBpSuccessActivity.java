/*
 * Shows an upload result screen that lets the user close it or open the history report. The member
 * list and selected index come from the launching intent's "list" and "index" extras. The check
 * button reorders the list so the selected member comes first, then passes it to
 * ViewHistoryReportActivity.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;

import java.util.ArrayList;

public class AddBpSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ArrayList<MemberInfo> mList;
    private int index;

    /**
     * 点击页面
     */
    @OnClick({R.id.tv_left, R.id.tv_back, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_check:
                // A missing or empty list shows a toast instead of opening the report.
                if (mList != null && mList.size() != 0) {
                    Intent intent1 = new Intent(AddBpSuccessActivity.this, ViewHistoryReportActivity.class);
                    // An index equal to the list size passes the list unchanged; otherwise the
                    // member at index moves to the front and the rest keep their order, e.g. [A,
                    // B, C] with index 1 becomes [B, A, C], and the default index 0 leaves the
                    // order as it was.
                    if (index == mList.size()) {
                        intent1.putExtra("list", mList);
                    } else {
                        ArrayList<MemberInfo> list = new ArrayList<>();
                        list.add(mList.get(index));
                        for (int i = 0; i < mList.size(); i++) {
                            if (i != index) {
                                list.add(mList.get(i));
                            }
                        }
                        intent1.putExtra("list", list);
                    }
                    startActivity(intent1);
                } else {
                    showToast("当前没有任何成员");
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_bp_success;
    }

    @Override
    protected void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        tvTitle.setText("上传结果");
        mList=(ArrayList<MemberInfo>) getIntent().getSerializableExtra("list");
        index=getIntent().getIntExtra("index",0);
    }

}
