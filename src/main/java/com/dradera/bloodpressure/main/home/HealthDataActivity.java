/*
 * Lets the user tick medical-history items supplied by MedicalHistoryPresenter, toggle smoking and
 * drinking, and type other conditions, then returns these to the caller as result extras. onCreate
 * asks the presenter for the list. onGetMedList fills the shared list and attaches the inner
 * adapter, whose row clicks flip each bean's tag. saveMethod later reads those tags plus smoke_tag
 * and drink_tag. The result is set only by the save action; tv_left finishes without calling
 * setResult.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.MedicalHistoryBean;
import com.dradera.bloodpressure.main.home.iviewer.IMedicalhistoryViewer;
import com.dradera.bloodpressure.main.home.presenter.MedicalHistoryPresenter;
import com.dradera.bloodpressure.utils.MyLinearLayoutManager;

import java.util.ArrayList;

public class HealthDataActivity extends BaseActivity implements IMedicalhistoryViewer {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.img_smoke)
    ImageView imgSmoke;
    @BindView(R.id.btn_somke)
    RelativeLayout btnSomke;
    @BindView(R.id.img_drink)
    ImageView imgDrink;
    @BindView(R.id.btn_drink)
    RelativeLayout btnDrink;
    @BindView(R.id.ed_other)
    EditText edOther;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_smoke)
    TextView tvSmoke;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    /**
     * 0 means unticked and 1 means ticked; each tag is flipped by its button click and sent as "0"
     * or "1" by saveMethod.
     */
    private int smoke_tag = 0;
    private int drink_tag = 0;

    private MedicalHistoryPresenter medicalHistoryPresenter;
    /**
     * Shared by the presenter callback, the adapter and saveMethod; the adapter changes each
     * bean's tag in place, so saveMethod sees the current selections.
     */
    private ArrayList<MedicalHistoryBean> medicalHistoryBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("健康资料");
        tvRight.setText("保存");
        medicalHistoryPresenter = new MedicalHistoryPresenter();
        // The list comes back through onGetMedList and failures through onError; until then the
        // recycler has no adapter.
        medicalHistoryPresenter.getMedHis(HealthDataActivity.this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_health_data;
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_smoke, R.id.tv_drink, R.id.btn_somke, R.id.btn_drink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_somke:
                // Each click flips the tag between 0 and 1 and swaps the tick drawable to match.
                if (smoke_tag == 0) {
                    smoke_tag = 1;
                    imgSmoke.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hook_s));
                } else {
                    smoke_tag = 0;
                    imgSmoke.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hook_n));
                }
                break;
            case R.id.btn_drink:
                if (drink_tag == 0) {
                    drink_tag = 1;
                    imgDrink.setVisibility(View.VISIBLE);
                    imgDrink.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hook_s));
                } else {
                    drink_tag = 0;
                    imgDrink.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hook_n));
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                saveMethod();
                break;
        }
    }

    /**
     * Builds the result from the current selections, e.g. names "A","B","C" with tags 1,0,1 give
     * "A,C,", which is trimmed to "A,C" when put in the intent.
     */
    private void saveMethod() {
        String disease = "";
        String strtag, strdrink, other_disease;
        for (int i = 0; i < medicalHistoryBeanArrayList.size(); i++) {
            if (medicalHistoryBeanArrayList.get(i).getTag() == 1) {
                disease = disease + medicalHistoryBeanArrayList.get(i).getName() + ",";
            }
        }
        // Any value other than 1 is sent as "0".
        if (smoke_tag == 1) {
            strtag = "1";
        } else {
            strtag = "0";
        }
        if (drink_tag == 1) {
            strdrink = "1";
        } else {
            strdrink = "0";
        }
        // Trimmed, so input made only of spaces is sent as an empty string.
        other_disease = edOther.getText().toString().trim();
        Intent intent = new Intent();
        // Drops the trailing comma; the length check avoids substring(0, -1) when nothing is
        // ticked, sending "" instead.
        intent.putExtra("disease", disease.length() > 0 ? disease.substring(0, disease.length() - 1) : "");
        intent.putExtra("smoke", strtag);
        intent.putExtra("drinks", strdrink);
        intent.putExtra("other_disease", other_disease);
        // Uses result code 200 rather than RESULT_OK, so the caller must test for 200.
        setResult(200, intent);
        BpApplication.logInfo("--病史：" + disease + "--吸烟：" + strtag + "---喝酒：" + strdrink);
        finish();
    }

    @Override
    public void onGetMedList(ArrayList<MedicalHistoryBean> response) {
        // addAll appends, so a second callback would add the same rows again.
        medicalHistoryBeanArrayList.addAll(response);
        recycler.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));
        MedicalHistoryAdapter medicalHistoryAdapter = new MedicalHistoryAdapter();
        recycler.setAdapter(medicalHistoryAdapter);
    }

    @Override
    public void onError(String e) {
        showToast(e);
    }

    /**
     * Inner non-static class, so it reads and updates the activity's list directly; the row count
     * always equals the list size.
     */
    public class MedicalHistoryAdapter extends RecyclerView.Adapter<MedicalHistoryAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_mh;
            ImageView img_n;
            ImageView img_mh;
            RelativeLayout btn_mh;

            public MyViewHolder(View view) {
                super(view);
                tv_mh = view.findViewById(R.id.tv_mh);
                img_n = view.findViewById(R.id.img_n);
                img_mh = view.findViewById(R.id.img_mh);
                btn_mh = view.findViewById(R.id.btn_mh);
            }
        }

        @Override
        public MedicalHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.medical_history_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tv_mh.setText(medicalHistoryBeanArrayList.get(position).getName());
            // Icons are set from the bean on every bind because holders are recycled; tag 0 shows
            // img_n, any other value shows img_mh.
            if (medicalHistoryBeanArrayList.get(position).getTag() == 0) {
                holder.img_mh.setVisibility(View.GONE);
                holder.img_n.setVisibility(View.VISIBLE);
            } else {
                holder.img_mh.setVisibility(View.VISIBLE);
                holder.img_n.setVisibility(View.GONE);
            }
            // The listener keeps the position from bind time, flips that bean's tag and updates
            // this holder's icons directly without notifying the adapter.
            holder.btn_mh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (medicalHistoryBeanArrayList.get(position).getTag() == 0) {
                        medicalHistoryBeanArrayList.get(position).setTag(1);
                        holder.img_n.setVisibility(View.GONE);
                        holder.img_mh.setVisibility(View.VISIBLE);
                    } else {
                        medicalHistoryBeanArrayList.get(position).setTag(0);
                        holder.img_mh.setVisibility(View.GONE);
                        holder.img_n.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return medicalHistoryBeanArrayList.size();
        }
    }
}
