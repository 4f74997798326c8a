// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OnTimeSelectListener: the library is not
// served from Maven Central; only this listener is used, by the app's PickerUtils.showDateePicker.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectListener {
    void onTimeSelect(java.util.Date date, android.view.View v);
}
