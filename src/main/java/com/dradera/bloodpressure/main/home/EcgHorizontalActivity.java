/*
 * Draws an ECG trace passed in the launching intent on a chart whose height is fixed to 250dp. The
 * trace arrives either as strings under "strList" or as integers under "intList".
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.utils.EcgsView;

import java.util.ArrayList;

public class EcgHorizontalActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ecg_view_h)
    EcgsView ecg_view_h;
    @BindView(R.id.tv_left)
    TextView tvLeft;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("心电图");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inItEcgHeight();


        Intent intent=getIntent();
        if (intent!=null){
            final ArrayList<String> dataList = intent.getStringArrayListExtra("strList");
            final ArrayList<Integer> data = intent.getIntegerArrayListExtra("intList");

            // The trace is handed to the chart one second after onCreate, on the thread that runs
            // onCreate. The string list takes precedence, and if both lists are null nothing is
            // drawn.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (dataList!=null){
                        ecg_view_h.setDataString(dataList);
                    }else if (data!=null){
                        ecg_view_h.setData(data);
                    }

                }
            }, 1000);

        }
    }

    // sets the chart height to 250dp converted to pixels
    private void inItEcgHeight(){
        Resources r = getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.0
        // gives 500.5, so 500 px, and density 1.5 gives 375.5, so 375 px.
        int px = (int) (250 * r.getDisplayMetrics().density + 0.5f);
        ecg_view_h.getLayoutParams().height=px;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ecg_horizontal;
    }
}
