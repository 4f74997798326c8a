/*
 * Drop-down list of members shown below an anchor view. The constructor inflates the layout, binds
 * ll_list, sizes a MyHanPopupWindow and adds one 60dp row per member with an avatar and a name.
 * Tapping a row dismisses the popup and reports that member and its index to OnComfirmListener,
 * which must be set before any row is tapped. Taps outside the list close the popup through
 * MyHanPopupWindow.
 */
package com.dradera.bloodpressure.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.StatusBarUtil;
import com.dradera.bloodpressure.utils.Utils;

import java.util.ArrayList;

public class XiaLaListPopup {
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    private BaseActivity context;
    private OnComfirmListener onComfirmListener;
    private ArrayList<MyMemberBean> memberList;

    public MyHanPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(MyHanPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    private MyHanPopupWindow popupWindow;
    View rootView;

    public XiaLaListPopup(BaseActivity context, ArrayList<MyMemberBean> list) {

        this.context = context;
        memberList = list;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_list_duty, null);

        ButterKnife.bind(this, rootView);
        popupWindow = new MyHanPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Called after the content view is in place, which MyHanPopupWindow needs to install its
        // dismiss-on-tap handlers.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPopBg)));

        // init runs before statusBarHeight is read below.
        StatusBarUtil.init(context);
        // Height is the screen height minus 100dp, minus the status bar when the screen has no
        // notch. Example: a 1920 px screen, dpToPx(100) of 300 px and a 72 px status bar give 1548
        // px.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenHeight = screenHeight - Utils.dpToPx(100);
        int height = screenHeight;
        if (!StatusBarUtil.hasNotchInScreen(context)) {
            height = (height - StatusBarUtil.statusBarHeight);
        }
        popupWindow.setHeight(height);

        // Starts from an empty container before adding one row per member.
        ll_list.removeAllViews();

        for(int i=0;i<list.size();i++){
            MyMemberBean member = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_youliang_popup,null,false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(60)));
            TextView textView = view.findViewById(R.id.tv_name);
            ImageView imageView = view.findViewById(R.id.mym_item_iv);
            GlideUtils.setImageOne(member.getUserimage(),imageView);
            textView.setText(member.getUsername());
            // Captures the index in an effectively final copy for the click handler; an empty list
            // adds no rows.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onComfirmListener.onComfirm(member, finalI);
                }
            });
            ll_list.addView(view);
        }


    }


    public void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void setOnComfirmListener(OnComfirmListener onComfirmListener) {
        this.onComfirmListener = onComfirmListener;
    }


    private static View getRootView(Context context) {
       return ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
    }


    public void show(View rootview) {

        // Shown as a drop-down from the anchor with TOP gravity and no offset.
        popupWindow.showAsDropDown(rootview, 0, 0, Gravity.TOP);
    }

    public interface OnComfirmListener {
        void onComfirm(MyMemberBean member, int pos);
    }
}
