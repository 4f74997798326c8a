/*
 * Builds one reusable dialog from a single layout in three forms: a text prompt that hands the
 * trimmed input to a listener on confirm, a notice that offers to dial a support number, and an
 * insufficient-balance notice that opens the top-up screen. ButterKnife binds the views in the
 * constructor and unbinds them in dismiss. Each show method therefore sets up the bound views
 * first and calls show last.
 */
package com.dradera.bloodpressure.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.store.TopUpActivity;
import com.dradera.bloodpressure.utils.Constant;

public class CommonDialog extends Dialog {


	@BindView(R.id.et_input)
	EditText etInput;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_msg)
	TextView tvMsg;
	@BindView(R.id.v_line)
	View vLine;
	private Unbinder unbinder;

	public CommonDialog(@NonNull Context context) {
		this(context, R.style.LoadingDialog);
	}

	public CommonDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_common);
		// Binding must come after setContentView, because the annotated ids are looked up in the
		// inflated layout.
		unbinder = ButterKnife.bind(this);
	}

	@OnClick({R.id.tv_cancel, R.id.tv_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_confirm:
				// With no listener set, confirm only closes the dialog and the typed text is
				// dropped.
				if (onGetInputMsgListener != null) {
					// The text is trimmed, so input made only of spaces arrives as an empty
					// string.
					onGetInputMsgListener.onGetInputMsg(etInput.getText().toString().trim());
				}
				dismiss();
				break;
		}
	}

	public interface OnGetInputMsgListener {
		void onGetInputMsg(String msg);
	}

	private OnGetInputMsgListener onGetInputMsgListener;

	public void setOnGetInputMsgListener(OnGetInputMsgListener onGetInputMsgListener) {
		this.onGetInputMsgListener = onGetInputMsgListener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// ButterKnife clears the bound view fields here, so all view setup has to happen before
		// the dialog is dismissed.
		unbinder.unbind();
	}

	public void showInputDialog(String title, String hint, OnGetInputMsgListener onGetInputMsgListener) {
		tvTitle.setText(title);
		etInput.setHint(hint);
		// Only these three exact titles switch the field to the phone keypad; any other title,
		// including null, gets the plain text keyboard.
		if ("联系电话".equals(title) || "身高".equals(title) || "体重".equals(title)) {
			etInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			etInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		this.onGetInputMsgListener = onGetInputMsgListener;

		show();
	}

	/**
	 * 拨打客服电话
	 */
	public void showCallServiceDialog() {
		tvTitle.setVisibility(View.GONE);
		etInput.setVisibility(View.GONE);
		tvMsg.setVisibility(View.VISIBLE);
		tvMsg.setText("如果您需要咨询或就医，请呼叫我们的客服电话4000-123-456");
		tvConfirm.setText("呼叫");
		// This replaces the bound click handler for confirm, so this form never calls the input
		// listener; ACTION_DIAL opens the dialer with the number filled in rather than placing the
		// call.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:4000123456"));
				getContext().startActivity(intent);
				dismiss();
			}
		});
		show();
	}

	public void showPayDialog(Context context, String yue) {
		tvTitle.setVisibility(View.GONE);
		etInput.setVisibility(View.GONE);
		tvMsg.setVisibility(View.VISIBLE);
		tvMsg.setText("余额不足，请充值后购买，或更换其他支付方式");
		tvConfirm.setTextColor(context.getResources().getColor(R.color.blue));
		tvConfirm.setText("充值");
		tvCancel.setText("取消");
		// Cancel gets its own listener that only closes the dialog, replacing the bound onClick.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes before the top-up screen starts, and the balance string goes
				// along as a string extra under the key yue.
				dismiss();
				Intent intent = new Intent(context, TopUpActivity.class);
				Constant.isUpdateMoney = false;
				Bundle bundle = new Bundle();
				bundle.putString("yue",yue);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		show();
	}
}
