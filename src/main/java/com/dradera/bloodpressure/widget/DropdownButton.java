/*
 * A text view that acts as a drop-down. setData copies member usernames into names and shows the
 * first with a ▼ marker. Each click builds a modal ListPopupWindow, anchored to this view, from
 * the same names. Picking a row updates the text, closes the popup and passes the position to the
 * listener; the position indexes both names and the list given to setData.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dradera.bloodpressure.main.home.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员下拉按钮：显示当前成员名（初始为第一位），点击展开成员列表，选中后显示其名字并回调位置
 */
public class DropdownButton extends AppCompatTextView implements View.OnClickListener {

    public interface OnDropItemSelectListener {
        void onDropItemSelect(int position);
    }

    /**
     * Kept in the order of the members passed to setData, so a position maps back to that list.
     */
    private final List<String> names = new ArrayList<>();
    private OnDropItemSelectListener listener;
    private ListPopupWindow popup;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void setData(ArrayList<MemberInfo> members) {
        names.clear();
        for (MemberInfo member : members) {
            names.add(member.getUsername());
        }
        // An empty member list clears the text, and the empty check in onClick then ignores
        // clicks.
        setText(names.isEmpty() ? "" : names.get(0) + " ▼");
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (names.isEmpty()) {
            return;
        }
        // A new popup is built on each click, so it always shows the current names.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        // Modal keeps outside touches from reaching the views underneath, and an outside tap
        // closes the popup.
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(names.get(position) + " ▼");
                popup.dismiss();
                if (listener != null) {
                    // The listener is optional; the text and popup update even without one.
                    listener.onDropItemSelect(position);
                }
            }
        });
        popup.show();
    }
}
