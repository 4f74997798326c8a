/*
 * A fixed result screen for a return or exchange request: it shows a title and closes itself on a
 * tap on either the back label or again_cert_tv. Its views are bound through @BindView fields and
 * its clicks through @OnClick, and onCreate reads tvTitle only after super.onCreate.
 */
package com.dradera.bloodpressure.main.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;

public class ReturnGoodsResultActivity extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.results_tv)
    TextView resultsTv;
    @BindView(R.id.state_type_rl)
    RelativeLayout stateTypeRl;
    @BindView(R.id.again_cert_tv)
    TextView againCertTv;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_return_goods_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses tvTitle straight after super.onCreate, so it must be bound by then, or setText
        // throws NullPointerException.
        tvTitle.setText("退换货结果");
    }


    @OnClick({R.id.tv_left, R.id.again_cert_tv})
    public void onClick(View v) {
        // Both ids listed in @OnClick end in finish(), and default only covers ids not registered
        // above.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                // falls through
            case R.id.again_cert_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
