/*
 * A bottom chooser dialog. The constructor only stores the activity, listener and names. onCreate,
 * run when the dialog is first shown, inflates the layout, fills the list from names, wires the
 * cancel view and pins the window to the bottom at full width. A list tap goes to the listener and
 * then closes the dialog; cancel only closes it.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradera.bloodpressure.R;

import java.util.List;

/**
 * 底部选择框：列出 names，点一项回调 listener 后关闭，"取消" 只关闭
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Receives the raw list callback arguments, and position indexes the names passed to the
     * constructor.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> names;

    public SelectDialog(Activity activity, int themeResId, SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ListView list = (ListView) findViewById(R.id.select_dialog_list);
        // The adapter is built from the same list object, so the rows appear in the order of
        // names.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        findViewById(R.id.select_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity plus MATCH_PARENT width replaces the usual centred, narrower dialog
            // window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss, so the dialog closes after every item tap whatever the
        // listener does.
        listener.onItemClick(parent, view, position, id);
        dismiss();
    }
}
