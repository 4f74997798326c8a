/*
 * Builds popup windows that fill their area over a bg_mengban backdrop. They include a
 * three-option filter dropdown, two confirm dialogs, two Bluetooth device pickers tied to specific
 * activities, and a grid of goods types. Choices are reported through onYxCallback as an index
 * string, or through onxyCallback with the device list adapter. Shared static fields link the
 * methods: showPopupWindow, showXYList and showXDList each overwrite popupWindow, and their
 * listeners read that field when clicked. showTab stores its window in popupWindow2, which
 * hindPopupWindow2 can close from elsewhere.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.home.ECGDetectionActivity;
import com.dradera.bloodpressure.main.home.SphMeasurementActivity;
import com.dradera.bloodpressure.main.store.TabGridAdapter;
import com.dradera.bloodpressure.main.store.bean.GoodsType;
import com.dradera.bloodpressure.utils.Bluetooth.ListViewAdspter;
import com.dradera.bloodpressure.utils.Bluetooth.callback.ConnectCallback;

import java.util.List;

public class PopupWindowUtil {

	/**
	 * Holds the window from the latest showPopupWindow, showXYList or showXDList. Their listeners
	 * look this field up at click time, not when they are created.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Set by showTab. It is nulled after a grid pick, after the tab_shangla tap, and by
	 * hindPopupWindow2, but not after a back key or backdrop tap.
	 */
	public static SupportPopupWindow popupWindow2;

	/**
	 * Shows a filter dropdown anchored below btnOptCoupon_tv. Options 0, 1 and 2 report "0", "1"
	 * and "2". vhr_iv_sx flips to the up arrow while the dropdown is open and back to down on any
	 * touch inside it.
	 */
	public static void showPopupWindow(Context context, final TextView btnOptCoupon_tv, final ImageView vhr_iv_sx, final onYxCallback callback){

		vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_up_blue);
		View view = null;
		// With no text view, the dropdown anchors to the activity's decor view. This cast requires
		// context to be an Activity.
		if(btnOptCoupon_tv ==null ){
			view = ((Activity)context).getWindow().getDecorView();
		} else {
			view = btnOptCoupon_tv;
		}
		View rootView =  LayoutInflater.from(context).inflate(R.layout.popup_window_vhr, null);
		// MATCH_PARENT in both directions lets the backdrop cover the area below the anchor. The
		// final true makes the window focusable.
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

		TextView vhr_tv_0 = rootView.findViewById(R.id.vhr_tv_0);
		final TextView vhr_tv_1 = rootView.findViewById(R.id.vhr_tv_1);
		final TextView vhr_tv_2 = rootView.findViewById(R.id.vhr_tv_2);

		popupWindow.setTouchable(true);
		// Every touch on the popup resets the arrow to down. Returning false lets the touch still
		// reach the options and the backdrop.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_down_blue);
				return false;
			}
		});
		// 加载弹出框的布局背景
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_mengban));

		popupWindow.showAsDropDown(view, 0, 0);

		// Option 0 resets the label to "筛选" instead of copying its own text, then dismisses and
		// reports "0".
		vhr_tv_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_down_blue);
				if (btnOptCoupon_tv != null) {
					btnOptCoupon_tv.setText("筛选");
				}
				popupWindow.dismiss();
				if (callback != null) {
					callback.onSuccess("0");
				}
			}
		});
		// Options 1 and 2 dismiss first, then copy their own text into the anchor label. If
		// btnOptCoupon_tv is null, only the callback fires.
		vhr_tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_down_blue);
				if (btnOptCoupon_tv != null) {
					btnOptCoupon_tv.setText(vhr_tv_1.getText());
				}
				if (callback != null) {
					callback.onSuccess("1");
				}
			}
		});
		vhr_tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_down_blue);
				if (btnOptCoupon_tv != null) {
					btnOptCoupon_tv.setText(vhr_tv_2.getText());
				}
				if (callback != null) {
					callback.onSuccess("2");
				}
			}
		});
		// A tap on the backdrop outside the options closes the dropdown without calling the
		// callback.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vhr_iv_sx.setBackgroundResource(R.drawable.icon_sx_down_blue);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Shows a full-window confirm dialog with text rendered as HTML. sph_tv_1 dismisses and
	 * reports "1". sph_tv_2 is shown only when isShowCancel is true, and it dismisses without a
	 * callback, as does the back key. The local popupWindow hides the static field, so this dialog
	 * never replaces the shared one.
	 */
	public static void showPwSPH(Context mContext,View contentView,boolean isShowCancel,String text,onYxCallback callback){

		if(contentView ==null ){
			contentView = ((Activity)mContext).getWindow().getDecorView();
		}
		final View rootView =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_sph, null);
		// An OnKeyListener only receives key events while its view has focus. Without these two
		// calls, the back-key handler below would never run.
		rootView.setFocusable(true); // 这个很重要
		rootView.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

		TextView sph_tv_0 = rootView.findViewById(R.id.sph_tv_0);
		final TextView sph_tv_1 = rootView.findViewById(R.id.sph_tv_1);
		final TextView sph_tv_2 = rootView.findViewById(R.id.sph_tv_2);
		sph_tv_0.setText(Html.fromHtml(text));


		if(isShowCancel){
			sph_tv_2.setVisibility(View.VISIBLE);
		}else {
			sph_tv_2.setVisibility(View.GONE);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mengban));
		// Positioning at 0,0 with NO_GRAVITY places the full-size window over the whole window
		// that contains contentView.
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);

		// The back key dismisses the popup and returns true so the activity does not also handle
		// it. Other keys return false and pass on.
		rootView.setOnKeyListener(new View.OnKeyListener() {    //监听返回键
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					popupWindow.dismiss();
					BpApplication.logInfo("--pwKeyLinstener--");
					return true;
				}
				return false;
			}
		});
		sph_tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (callback != null) {
					callback.onSuccess("1");
				}
			}
		});sph_tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Works like showPwSPH, but the caller supplies the button labels. btnYx goes on the
	 * confirming sph_tv_1, and btnCancel goes on sph_tv_2.
	 */
	public static void showCancel(Context mContext,View contentView,boolean isShowCancel,String text,String btnCancel,String btnYx,onYxCallback callback){

		if(contentView ==null ){
			contentView = ((Activity)mContext).getWindow().getDecorView();
		}
		final View rootView =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_sph, null);
		rootView.setFocusable(true); // 这个很重要
		rootView.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

		TextView sph_tv_0 = rootView.findViewById(R.id.sph_tv_0);
		final TextView sph_tv_1 = rootView.findViewById(R.id.sph_tv_1);
		final TextView sph_tv_2 = rootView.findViewById(R.id.sph_tv_2);
		sph_tv_0.setText(Html.fromHtml(text));
		sph_tv_1.setText(btnYx);
		sph_tv_2.setText(btnCancel);
		if(isShowCancel){
			sph_tv_2.setVisibility(View.VISIBLE);
		}else {
			sph_tv_2.setVisibility(View.GONE);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		rootView.setOnKeyListener(new View.OnKeyListener() {    //监听返回键
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					popupWindow.dismiss();
					BpApplication.logInfo("--pwKeyLinstener--");
					return true;
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mengban));
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);


		sph_tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (callback != null) {
					callback.onSuccess("1");
				}
			}
		});sph_tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Holds the adapter created by the latest showXYList or showXDList. The confirm button passes
	 * this same instance to onSuccessxy, and item clicks read devices from it.
	 */
	public static ListViewAdspter mListAdspter;
	/**
	 * Holds the loading image from the latest device-list popup, kept static so code outside this
	 * method can reach it.
	 */
	public static ImageView iv_icon_loading;


	/**
	 * Shows a device picker for blood-pressure measurement. Tapping a device whose name contains
	 * "TSB" connects through mContext.mBleController. On success the picker closes, a progress
	 * dialog appears and XYBle runs. Any other device only shows a toast.
	 */
	public static void showXYList(final SphMeasurementActivity mContext, View contentView, boolean isShowCancel, int posi, final onxyCallback callback){
		if(contentView ==null ){
			contentView = mContext.getWindow().getDecorView();
		}
		final View rootView =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_list, null);
		rootView.setFocusable(true); // 这个很重要
		rootView.setFocusableInTouchMode(true);

		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

		TextView sph_tv_0 = rootView.findViewById(R.id.sph_tv_0);
		final TextView sph_tv_1 = rootView.findViewById(R.id.sph_tv_1);
		final TextView sph_tv_2 = rootView.findViewById(R.id.sph_tv_2);
		ListView mListView = rootView.findViewById(R.id.mlistview);
		iv_icon_loading = rootView.findViewById(R.id.iv_icon_loading);
		// Every way of closing the picker stops the BLE scan: back key, cancel button and
		// successful connection.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				mContext.mBleController.StopScanBleRun();
			}
		});

		//listview的设置
		mListAdspter = new ListViewAdspter(mContext);
		mListAdspter.mBleDevices.clear();
		mListView.setAdapter(mListAdspter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				// position indexes the adapter's own device list, so the tapped row and the
				// connected device match.
				final BluetoothDevice device = mListAdspter.getmBleDevices().get(position);
				// The null check runs before contains. Unnamed devices take the else branch and
				// get the not-a-blood-pressure-device toast.
				if (device.getName() != null && device.getName().contains("TSB")) {
					mContext.mBleController.Connect(device.getAddress(), new ConnectCallback() {
						@Override public void onConnSuccess() {
							// The picker is closed before measuring starts, which triggers the
							// dismiss listener and stops scanning.
							popupWindow.dismiss();
							mContext.showProgressDialog("请稍候!", "蓝牙连成功,开始测量中.....！");
							mContext.mBleController.XYBle();
						}

						@Override public void onConnFailed() {
							Toast.makeText(mContext, "数据上传成功，已为您断开链接", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(mContext, "连接的不是血压设备！！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		if(isShowCancel){
			sph_tv_2.setVisibility(View.VISIBLE);
		}else {
			sph_tv_2.setVisibility(View.GONE);
		}
		popupWindow.setFocusable(true);
		// Outside touches do not close this picker. It closes only through back, cancel or a
		// successful connection.
		popupWindow.setOutsideTouchable(false);

		rootView.setOnKeyListener(new View.OnKeyListener() {    //监听返回键
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					popupWindow.dismiss();
					BpApplication.logInfo("--pwKeyLinstener--");
					return true;
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mengban));
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);


		// Confirm does not dismiss the picker. It only hands the shared adapter to the callback.
		sph_tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onSuccessxy(mListAdspter);
				}
			}
		});sph_tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});



	}

	/**
	 * Works the same as showXYList, but for ECG devices. It accepts only names containing "YHJ",
	 * and on connection it shows a toast and calls XDBle instead of opening a progress dialog.
	 */
	public static void showXDList(final ECGDetectionActivity mContext, View contentView, boolean isShowCancel, final int posi, final onxyCallback callback){
		if(contentView ==null ){
			contentView = mContext.getWindow().getDecorView();
		}
		final View rootView =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_list, null);
		rootView.setFocusable(true); // 这个很重要
		rootView.setFocusableInTouchMode(true);

		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

		TextView sph_tv_0 = rootView.findViewById(R.id.sph_tv_0);
		final TextView sph_tv_1 = rootView.findViewById(R.id.sph_tv_1);
		final TextView sph_tv_2 = rootView.findViewById(R.id.sph_tv_2);
		iv_icon_loading = rootView.findViewById(R.id.iv_icon_loading);
		ListView mListView = rootView.findViewById(R.id.mlistview);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				// Closing the picker by any path stops the BLE scan on the ECG activity's
				// controller.
				mContext.mBleController.StopScanBleRun();
			}
		});
		//listview的设置
		mListAdspter = new ListViewAdspter(mContext);
		mListAdspter.mBleDevices.clear();
		mListView.setAdapter(mListAdspter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				final BluetoothDevice device = mListAdspter.getmBleDevices().get(position);
				// Devices without a name, or whose name lacks "YHJ", get the not-an-ECG-device
				// toast and no connection attempt.
				if (device.getName() != null && device.getName().contains("YHJ")) {
					mContext.mBleController.Connect(device.getAddress(), new ConnectCallback() {
						@Override public void onConnSuccess() {
							// Dismissing first also stops the scan through the dismiss listener
							// before XDBle starts.
							popupWindow.dismiss();
							Toast.makeText(mContext, "蓝牙连成功,开始上传数据！", Toast.LENGTH_SHORT).show();
							mContext.mBleController.XDBle();
						}

						@Override public void onConnFailed() {
							Toast.makeText(mContext, "数据上传成功，已为您断开链接", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(mContext, "连接的不是心电设备！！", Toast.LENGTH_SHORT).show();
				}


			}
		});
		if(isShowCancel){
			sph_tv_2.setVisibility(View.VISIBLE);
		}else {
			sph_tv_2.setVisibility(View.GONE);
		}
		popupWindow.setFocusable(true);
		// As in showXYList, outside touches are ignored, so a tap beside the list does not stop
		// the scan.
		popupWindow.setOutsideTouchable(false);

		rootView.setOnKeyListener(new View.OnKeyListener() {    //监听返回键
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					popupWindow.dismiss();
					BpApplication.logInfo("--pwKeyLinstener--");
					return true;
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mengban));
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);


		// Confirm leaves the picker open and passes the shared adapter to the callback.
		sph_tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onSuccessxy(mListAdspter);
				}
			}
		});sph_tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});



	}




	/**
	 * Called when a device picker's confirm button is tapped. It receives the adapter holding the
	 * scanned devices.
	 */
	public interface onxyCallback {
		void onSuccessxy(ListViewAdspter adapter);

	}

	/**
	 * posi is "0", "1" or "2" for the dropdown and confirm dialogs, or the tapped grid position in
	 * decimal for showTab.
	 */
	public interface onYxCallback{

		void onSuccess(String posi);
	}


	//显示一个项目
	public static void showTab(Context mContext, View contentView, final List<GoodsType> goodsTypeLst, int tabPosi, final onYxCallback callback){

		// showTab shows goodsTypeLst in a grid dropped below contentView. A picked cell reports
		// its position and closes the popup, and so does the tab_shangla image without a callback.
		// Like the other methods, a null contentView falls back to the decor view.
		if(contentView ==null ){
			contentView = ((Activity)mContext).getWindow().getDecorView();
		}

		final View contentView2 = LayoutInflater.from(mContext).inflate(R.layout.pop_tab, null);
		// Kept in popupWindow2 so hindPopupWindow2 can close it later.
		popupWindow2 = new SupportPopupWindow(contentView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow2.setTouchable(true);
		// The interceptor returns false for every touch, so touches reach the grid and the
		// backdrop normally.
		popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 加载弹出框的布局背景
		popupWindow2.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_mengban));
		popupWindow2.setOutsideTouchable(false);
		popupWindow2.showAsDropDown(contentView);

		// The back key dismisses only on ACTION_DOWN, so the matching ACTION_UP does nothing.
		// Returning false lets the key event continue.
		contentView2.setOnKeyListener(new View.OnKeyListener() {    //监听返回键
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) { //按下
					if (keyCode == KeyEvent.KEYCODE_BACK ) {
						popupWindow2.dismiss();
					}
				}

				return false;
			}
		});
		// A backdrop tap closes the popup without a callback and leaves popupWindow2 set.
		contentView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow2.dismiss();
			}
		});

		GridView mPullRefreshGridView = contentView2.findViewById(R.id.tab_gridview);

		final TabGridAdapter mAadapter = new TabGridAdapter(mContext);
		mPullRefreshGridView.setAdapter(mAadapter);
		// The adapter receives the full list together with tabPosi.
		mAadapter.setData(goodsTypeLst,tabPosi);
		mPullRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback runs before dismissal. For example, tapping the third cell reports
				// "2", then the field is cleared.
				if(callback != null){
					callback.onSuccess(position+"");
				}
				popupWindow2.dismiss();
				popupWindow2 = null;
			}
		});
		ImageView shangla = contentView2.findViewById(R.id.tab_shangla);
		shangla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab_shangla image closes the grid without reporting a choice.
				popupWindow2.dismiss();
				popupWindow2 = null;
			}
		});
	}

	public static void hindPopupWindow2(){
			// The null check makes repeated calls, or calls after the popup has already cleared
			// itself, do nothing.
			if(popupWindow2!=null){
				popupWindow2.dismiss();
				popupWindow2=null;
			}
	}


}
