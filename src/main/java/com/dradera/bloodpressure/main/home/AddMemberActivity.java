/*
 * Screen for adding a family member, editing one, or showing the user's own profile, chosen by the
 * "updateId" and "mId" intent extras read in onCreate. In edit or profile mode it shows a loading
 * view and asks AddMemberPresenter for the record; onSelectMember then fills the views and the
 * fields that hold raw values. Pickers, input dialogs, HealthDataActivity and the camera, crop or
 * album flows update those views and fields, and onActivityResult stores the avatar as base64.
 * Saving waits 500 ms, then calls saveUpdate, or validates the form and calls addMember. The
 * success callbacks post AddBus on EventBus and finish; onError only hides the loading view and
 * shows the message.
 */
package com.dradera.bloodpressure.main.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CommonDialog;
import com.dradera.bloodpressure.main.home.event.AddBus;
import com.dradera.bloodpressure.main.home.iviewer.IAddMemberViewer;
import com.dradera.bloodpressure.main.home.presenter.AddMemberPresenter;
import com.dradera.bloodpressure.main.my.bean.OneMemberBean;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.PhotoGraphUtil;
import com.dradera.bloodpressure.utils.PickerUtils;
import com.dradera.bloodpressure.utils.SelectDialog;
import com.dradera.bloodpressure.utils.TimeFormatUtils;
import com.dradera.bloodpressure.utils.Utils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the IAddMemberViewer argument to presenter calls; the on* callbacks below hide
 * the loading view that each request shows.
 */
public class AddMemberActivity extends BaseActivity implements IAddMemberViewer {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.tv_stature)
    TextView tvStature;
    @BindView(R.id.rl_stature)
    RelativeLayout rlStature;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.tv_healthinfo_content)
    TextView tvHealthinfoContent;
    @BindView(R.id.tv_healthinfo)
    TextView tvHealthinfo;
    @BindView(R.id.rl_healthinfo)
    RelativeLayout rlHealthinfo;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Created in onCreate before updataId and myCard use it, so it is set for every later click
     * and result.
     */
    private AddMemberPresenter presenter;
    private Intent launchIntent;
    /**
     * Last album selection; only element 0 is ever read.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Album requests are matched here and also need ImagePicker.RESULT_CODE_ITEMS as the result
     * code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Health fields are replaced by the HealthDataActivity result or by a loaded member; smoke and
     * wine default to "0", which setInfoHealth shows as none.
     */
    private String disease="";
    private String wine = "0";
    private String smoke="0";
    private String other_disease = "";
    /**
     * Filled only in onActivityResult, from an album file or a cropped bitmap; add mode refuses to
     * save while it is empty.
     */
    private String base64Image = "";//头像base64编码
    /**
     * myCard runs after updataId, so if both extras are present the "mId" value and the profile
     * title win.
     */
    private String savaUpdateID = "0";
    /**
     * Holds the album path or the crop URI string of the last chosen picture.
     */
    private String photoUrl =null;
    /**
     * Raw numbers without the "cm" and "kg" suffixes shown in tvStature and tvWeight; save sends
     * these fields, not the view text. Entering 170 gives "170cm" on screen and "170" here.
     */
    private String stature = "";
    private String weight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("添加成员");
        tvRight.setText("保存");
        // The presenter must exist before updataId and myCard, which may call it at once.
        presenter = new AddMemberPresenter();
        launchIntent = getIntent();
        updataId();
        myCard();
    }


    /**
     * 从跳转过来获取updateId,判断是不是编辑成员还是添加成员
     */
    private void updataId() {
        if (launchIntent != null) {
            String updateId = launchIntent.getStringExtra("updateId");
            if (updateId != null) {
                tvTitle.setText("编辑成员");
                savaUpdateID = updateId;
                // Stays visible until onSelectMember or onError hides it.
                showLoadingView();
                presenter.selectMember(this, BpApplication.getInstance().getLoginUserId(), updateId);
            }

        }
    }

    /**
     *个人资料
     */
    private void myCard() {
        if (launchIntent != null) {
            String updateId = launchIntent.getStringExtra("mId");
            if (updateId != null) {
                tvTitle.setText("个人资料");
                savaUpdateID = updateId;
                showLoadingView();
                presenter.selectMy(this, BpApplication.getInstance().getLoginUserId(), updateId);
            }

        }
    }
    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_member;
    }

    @OnClick({R.id.tv_left, R.id.rl_gender, R.id.rl_age, R.id.rl_city, R.id.rl_name, R.id.rl_phone,
            R.id.rl_stature, R.id.rl_weight, R.id.rl_healthinfo, R.id.iv_cover, R.id.tv_right, R.id.rl_cover})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_gender:
                // Save turns this text into a code: add mode maps "男" to "1" and anything else to
                // "0", edit mode maps "女" to "0" and anything else to "1".
                PickerUtils.showGenderPicker(this, new PickerUtils.OnSelectContentListener() {
                    @Override
                    public void onSelectContent(String key) {
                        tvGender.setText(key);
                    }
                });
                break;
            case R.id.rl_age:
                PickerUtils.showDateePicker(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The tag keeps the birth date string, but save sends the age shown as
                        // text, not the tag.
                        tvAge.setTag(TimeFormatUtils.getDateStr(date));
                        tvAge.setText(TimeFormatUtils.getAgeFromBirthTime(date) + "");
                    }
                });
                break;
            case R.id.rl_city:
                // Save splits this text on "-" into province, city and county.
                PickerUtils.showAreaPickerView(this, new PickerUtils.OnSelectContentListener() {
                    @Override
                    public void onSelectContent(String key) {
                        tvCity.setText(key);
                    }
                });
                break;
            case R.id.rl_name:
                showInputDialog(tvName);
                break;
            case R.id.rl_phone:
                showInputDialog(tvPhone);
                break;
            case R.id.rl_stature:
                showInputDialog(tvStature);
                break;
            case R.id.rl_weight:
                showInputDialog(tvWeight);
                break;

            case R.id.rl_healthinfo:
                // The health result is matched in onActivityResult by result code 200, not by this
                // request code.
                Intent intent = new Intent(this, HealthDataActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.rl_cover:
            // Both the row and the picture open the same camera or album chooser.
            case R.id.iv_cover:
                //头像
                selectHeadImg();
                break;
            case R.id.tv_right:
                //保存
                save();
                break;
        }

    }

    private void save() {
        // Every validation failure below hides this loading view again before returning, so the
        // spinner never stays up after a toast.
        showLoadingView();
        // The Handler is built on the UI thread during the click, so the delayed save runs there
        // and may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // savaUpdateID stays "0" unless an "updateId" or "mId" extra was given, so "0"
                // means add mode. In edit mode nothing is validated, and unchanged fields are sent
                // as they are. base64Image is still "" if no new picture was chosen. A loaded place
                // lacking a part (or empty) sends "" for each missing part.
                if (savaUpdateID != null && !"0".equals(savaUpdateID)) {
                    //编辑成员(保存)
                    String[] area = (tvCity.getText().toString() + "--").split("-", -1);
                    // Example: "A-B-C" plus "--" splits with limit -1 into A, B, C, "", "", and
                    // only indices 0 to 2 are sent.
                    presenter.saveUpdate(AddMemberActivity.this, BpApplication.getInstance().getLoginUserId(), savaUpdateID,
                            base64Image, tvName.getText().toString(), tvPhone.getText().toString(),
                            tvGender.getText().toString().equals("女") ? "0" : "1", tvAge.getText().toString(), stature, weight,
                            area[0], area[1], area[2],
                            disease,
                            smoke,
                            wine,
                            other_disease);

                } else {
                    //添加成员
                    if (base64Image == null || base64Image.isEmpty()) {
                        showToast("请选择头像");
                        hideLoadingView();
                        return;
                    }
                    String name = tvName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入姓名");
                        hideLoadingView();
                        return;
                    }
                    String tel = tvPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(tel)) {
                        showToast("请输入联系电话");
                        hideLoadingView();
                        return;
                    }
                    String city = tvCity.getText().toString().trim();
                    if (TextUtils.isEmpty(city)) {
                        showToast("请选择城市");
                        hideLoadingView();
                        return;
                    }
                    String sex = tvGender.getText().toString().trim();
                    if (TextUtils.isEmpty(sex)) {
                        showToast("请选择性别");
                        hideLoadingView();
                        return;
                    } else if (sex.equals("男")) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }
                    String age = tvAge.getText().toString().trim();
                    if (TextUtils.isEmpty(age)) {
                        showToast("请选择年龄");
                        hideLoadingView();
                        return;
                    }
                    String height = tvStature.getText().toString().trim();
                    if (TextUtils.isEmpty(height)) {
                        showToast("请输入身高");
                        hideLoadingView();
                        return;
                    }
                    String weigh = tvWeight.getText().toString().trim();
                    if (TextUtils.isEmpty(weigh)) {
                        showToast("请输入体重");
                        hideLoadingView();
                        return;
                    }
                    // The trimmed height and weigh strings only gate validation; the raw stature
                    // and weight fields are sent. Split without a limit, the city text needs at
                    // least three "-" parts, which fill indices 0 to 2.
                    presenter.addMember(AddMemberActivity.this, base64Image, name, tel,
                            sex, age, stature, weight,
                            city.split("-")[0], city.split("-")[1], city.split("-")[2],
                            disease, smoke, wine, other_disease);

                }
            }
        }, 500);

    }


    /**
     * 展示弹窗
     */
    private void showInputDialog(final TextView view) {

        // Stays "" for any other view, giving an empty dialog title.
        String cnt = "";
        switch (view.getId()) {
            case R.id.tv_name:
                cnt = "姓名";
                break;
            case R.id.tv_phone:
                cnt = "联系电话";
                break;
            case R.id.tv_stature:
                cnt = "身高";
                break;
            case R.id.tv_weight:
                cnt = "体重";
                break;
            default:
                break;
        }

        final String finalTitle = cnt;
        // The prompt is the title inserted into the "请输入%s" template, for example the name label
        // for tvName.
        new CommonDialog(AddMemberActivity.this).showInputDialog(cnt, String.format("请输入%s", cnt), new CommonDialog.OnGetInputMsgListener() {
            @Override
            public void onGetInputMsg(String msg) {
                // Dispatch goes by title, not view id: height and weight are stored raw in fields
                // and shown with a unit, while name and phone are only set as view text.
                if (finalTitle.equals("身高")){
                    stature = msg;
                    view.setText(msg + "cm");
                }else if (finalTitle.equals("体重")){
                    weight = msg;
                    view.setText(msg + "kg");
                }else {
                    view.setText(msg);
                }
            }
        });

    }


    /**
     * 选择头像
     */
    private void selectHeadImg() {
        // List positions must match the switch below: 0 opens the camera, 1 the album.
        List<String> itemList = new ArrayList<>();
        itemList.add("拍照");
        itemList.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        RxPermissions rxPermissions = new RxPermissions(AddMemberActivity.this);
                        // RxPermissions emits a single true only when all three permissions are
                        // granted; any denial shows the refusal toast.
                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = PhotoGraphUtil.startCamera(AddMemberActivity.this);
                                    // Starts nothing when no app can handle the camera intent.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        // Request code 1 leads to the crop step in
                                        // onActivityResult.
                                        startActivityForResult(intent, 1);
                                    }
                                } else {
                                    showToast("拒绝授权!");
                                }

                            }
                        });
                        break;
                    case 1://相册
                        try {
                            Intent intent = new Intent(AddMemberActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } catch (Exception e) {
                            // A failure to open the album is only logged; no toast is shown.
                            BpApplication.logDebugMessage("不知道谁导入的辣鸡框架Error" + e.toString());
                        }
                        break;
                }
            }
        }, itemList);//添加数据

    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // A finishing activity does not show the dialog, but it is still built and returned; the
        // caller ignores the return value.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is tested before requestCode. The album picker returns 1004, and 1005 is
        // ignored. The camera (request 1) and crop (request 3) branches are only reached when
        // resultCode is neither value; a cancelled camera starts no crop.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //相册选图返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Only the first selected image is used, both for display and for base64Image.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    BpApplication.logDebugMessage("图片地址是S：" + images.get(0).path);
                    // Shows the picture as a circle and falls back to the default head icon on
                    // load error.
                    Glide.with(this).load(images.get(0).path)
                            .apply(RequestOptions.circleCropTransform().error(R.drawable.icon_def_head))
                            .into(ivCover);
                    base64Image = Utils.fileToBase64(new File(images.get(0).path));

                    photoUrl = images.get(0).path;
                }
            }
        } else if (resultCode==1005){
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A null intent means the device offers no crop step; base64Image is left as it was.
            Intent intent = PhotoGraphUtil.startPhotoZoom(this, 300);
            if (intent == null) {
                showToast("您的设备不支持裁切操作");
                return;
            }
            // Request code 3 is handled by the crop branch below.
            startActivityForResult(intent, 3);
        } else if (requestCode == 3) {
            if (data != null) {
                BpApplication.logDebugMessage("--裁切完毕--");
                // The cropped image is read from PhotoGraphUtil's stored URI, not from data.
                if (PhotoGraphUtil.getmUri() != null) {
                    photoUrl = PhotoGraphUtil.getmUri().toString();
                    BpApplication.logDebugMessage("图片地址是I："+photoUrl);
                    Glide.with(this).load(photoUrl).apply(RequestOptions.circleCropTransform().error(R.drawable.icon_def_head)).into(ivCover);


                    BpApplication.logDebugMessage("图片地址是new File(I)：" + new File(photoUrl));
                    // If no bitmap can be read, base64Image keeps its previous value.
                    Bitmap bitmap = Utils.readBitmapFromFileDescriptor(getContentResolver(), PhotoGraphUtil.getmUri());
                    if (bitmap != null) {
                        base64Image = Utils.bitmaptoString(bitmap);
                    }
                }
            }
        } else if (resultCode == 200){
            //健康信息
            tvHealthinfo.setText(" ");
            disease=data.getStringExtra("disease");
            smoke= data.getStringExtra("smoke");
                // The "drinks" extra is stored as wine.
                wine =data.getStringExtra("drinks");
            other_disease = data.getStringExtra("other_disease");

        setInfoHealth(disease, smoke, wine, other_disease);
        }


    }

    @Override
    public void onAddMember(String msg) {
        BpApplication.logDebugMessage("--msg--" + msg);
        hideLoadingView();
        // Posted before finish so listeners on the member list refresh.
        EventBus.getDefault().post(new AddBus());  //添加成员更新成员列表
        finish();

    }

    //返回的数据绑定
    @Override
    public void onSelectMember(OneMemberBean bean) {
        hideLoadingView();
        GlideUtils.setImageOne(bean.getUserimage(), ivCover);
        tvName.setText(bean.getUsername() != null ? bean.getUsername() : "");
        tvPhone.setText(bean.getTel() != null ? bean.getTel() : "");
        // Missing parts are dropped together with their dash. For province "A", city null and
        // county "C" this gives "A-C"; a later edit save then sends A, C and "".
        tvCity.setText((bean.getProvince() != null ? (bean.getProvince() + "-") : "")
                + (bean.getCity() != null ? (bean.getCity() + "-") : "")
                + (bean.getCounty() != null ? bean.getCounty() : ""));
        String sex = bean.getSex();
        // Only "0" shows female; null or any other code shows male.
        if (sex != null && "0".equals(sex)) {
            tvGender.setText("女");
        } else {
            tvGender.setText("男");
        }
        tvAge.setText(bean.getAge() != null ? bean.getAge() : "");
        tvStature.setText(bean.getHeight() != null ? bean.getHeight() + "cm" : "");
        // The raw value is kept for save, since the view text now ends in "cm".
        stature = (bean.getHeight() != null ? bean.getHeight() : "");
        tvWeight.setText(bean.getWeight() != null ? bean.getWeight() + "kg" : "");
        weight = (bean.getWeight() != null ? bean.getWeight() : "");

        //健康信息
        disease = (bean.getDisease() != null ? bean.getDisease() : "");
        smoke = (bean.getSmoke() != null ? bean.getSmoke() : "");
        wine = (bean.getWine() != null ? bean.getWine() : "");
        other_disease = (bean.getOther_disease() != null ? bean.getOther_disease() : "");

        setInfoHealth(disease, smoke, wine, other_disease);
    }

    private void setInfoHealth(String disease, String smoke, String wine, String other_disease) {
        // Builds four labelled lines: disease, smoking, drinking and other disease.
        StringBuilder sb = new StringBuilder();
        sb.append("既往病史:");
        sb.append(disease + "\n");
        sb.append("吸烟史　:");
        // Only "0" means none; any other value, including "" or null, shows yes.
        if ("0".equals(smoke)) {
            sb.append("无" + "\n");
        } else {
            sb.append("有" + "\n");
        }
        sb.append("饮酒史　:");
        if ("0".equals(wine)) {
            sb.append("无" + "\n");
        } else {
            sb.append("有" + "\n");
        }
        sb.append("其他病史:");
        sb.append(other_disease);
        tvHealthinfoContent.setText(sb.toString());
    }

    @Override
    public void onUpdateSuccess(String msg) {
        hideLoadingView();
        showToast(msg);
        // Notifies the member list before closing, as onAddMember does.
        EventBus.getDefault().post(new AddBus());  //编辑成员更新成员列表
        finish();

    }

    @Override
    public void onError(String msg) {
        // Leaves the screen open with its values intact, so the user can retry.
        hideLoadingView();
        showToast(msg);
    }

}
