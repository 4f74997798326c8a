/*
 * Lets the user rate an order with stars and a text note and send that rating through the shared
 * MyPresenter. initView reads the order id from the launching intent and wires the rating bar so
 * each change updates starsNum. The submit click passes the id, the trimmed text, the star count
 * as a string and the logged-in user id, with this screen as the callback. The presenter then
 * calls evaluationViewer, which closes the screen, or onError, which leaves it open for another
 * try.
 */
package com.dradera.bloodpressure.main.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IEvaluationViewer;
import com.dradera.bloodpressure.widget.MyRatingBar;

/**
 * 订单评价
 */
public class EvaluationActivity extends BaseActivity implements IEvaluationViewer {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ratingbar)
    MyRatingBar ratingbar;
    @BindView(R.id.evaluation_content_et)
    EditText evaluationContentEt;
    @BindView(R.id.evaluation)
    TextView evaluation;
    private MyPresenter presenter;
    private String orderId;
    /**
     * Starts at 0 and changes only through the rating listener, so submitting without touching the
     * bar sends "0".
     */
    private int starsNum; //星级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        tvTitle.setText("订单评价");
        presenter = MyPresenter.getInstance();
        // If the extra is missing, getString returns null and the submit click then does nothing.
        orderId = getIntent().getExtras().getString("order_id");

        //初始化ratingbar
        ratingbar.setClickable(true);
        ratingbar.setStar(0.0f);
        ratingbar.setStepSize(MyRatingBar.StepSize.Full);
        ratingbar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // With full steps the rating arrives as a whole number, so the cast keeps it: 3.0
                // becomes 3.
                starsNum = (int) RatingCount;
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @OnClick({R.id.tv_left, R.id.evaluation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.evaluation:
                // Returns before the loading view is shown, so no spinner is left on screen for a
                // request that was never sent.
                if (orderId==null)
                    return;
                showLoadingView();
                // starsNum + "" turns a rating of 4 into "4".
                presenter.evaluationOrder(orderId, evaluationContentEt.getText().toString().trim(), starsNum + "", BpApplication.getInstance().getLoginUserId(), this);
                break;
        }
    }

    @Override
    public void evaluationViewer(String str) {
        hideLoadingView();
        // The returned string is ignored; any success closes the screen.
        finish();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Only hides the loading view, so the text and stars stay in place for a retry.
        hideLoadingView();
    }
}
