/*
 * Loads and shows the product QR code image. onCreate shows the loading view and asks MyPresenter
 * for the image address, and getOrCode receives the reply and hands the address to Glide.
 */
package com.dradera.bloodpressure.main.my.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IOrCodeViewer;

public class OrCodeActivity extends BaseActivity implements IOrCodeViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.or_code_iv)
    ImageView orCodeIv;

    private MyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("产品二维码");

        presenter = MyPresenter.getInstance();
        showLoadingView();
        // The loading view stays visible until getOrCode answers.
        presenter.getOrCode(this);

    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_or_code;
    }

    @Override
    public void getOrCode(String url) {
        hideLoadingView();
        // The loading view is already hidden here, so an empty or null address leaves a blank
        // image rather than a stuck spinner.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide is bound to this activity, so the load follows the activity's lifecycle.
        Glide.with(this).load(url).into(orCodeIv);
    }


}
