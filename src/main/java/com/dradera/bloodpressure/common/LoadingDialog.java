/*
 * Shows a loading dialog that cannot be cancelled, with a message line and a spinning icon. The
 * constructor inflates the layout, looks up the views and preloads a rotation with a linear
 * interpolator, so the speed stays constant. Callers start and stop the spin themselves with
 * startAnimation and stopAnimation, and can replace the text with setMsg.
 */
package com.dradera.bloodpressure.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;

public class LoadingDialog extends Dialog {

	private ImageView mIvLoading;

	private TextView mTvMsg;

	private Animation operatingAnim;
	private ImageView iv_icon_loading;

	private String mTitle;

	public LoadingDialog(@NonNull Context context) {
		this(context, R.style.LoadingDialog);
	}

	public LoadingDialog(@NonNull Context context, String title) {
		this(context, R.style.LoadingDialog);
		mTitle = title;
		// 委托的构造方法执行时标题尚未赋值，这里再设置一次
		if (!TextUtils.isEmpty(mTitle)) {
			mTvMsg.setText(mTitle);
		}
	}

	public LoadingDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_loading);

		// Neither the back key nor an outside tap can close it, so the caller must dismiss it.
		setCancelable(false);

		mTvMsg = findViewById(R.id.tv_msg);
		if (!TextUtils.isEmpty(mTitle)) {
			mTvMsg.setText(mTitle);
		}
		mIvLoading = findViewById(R.id.iv_loading);
		iv_icon_loading = findViewById(R.id.iv_icon_loading);
		imgAnimation();
	}

	public void setMsg(String msg) {
		mTvMsg.setText(msg);
	}

	/**
	 * 加载图标的匀速旋转动画
	 */
	private void imgAnimation() {
		// The animation is loaded through the application instance rather than the dialog's own
		// context.
		operatingAnim = AnimationUtils.loadAnimation(BpApplication.getInstance(), R.anim.rotate_tip);
		operatingAnim.setInterpolator(new LinearInterpolator());
	}

	public void startAnimation() {
		if (operatingAnim != null) {
			iv_icon_loading.startAnimation(operatingAnim);
		}
	}

	public void stopAnimation() {
		iv_icon_loading.clearAnimation();
	}

}
