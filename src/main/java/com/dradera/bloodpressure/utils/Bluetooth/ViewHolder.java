/*
 * Holds one row's text views so that getView can reuse them instead of looking them up again.
 */
package com.dradera.bloodpressure.utils.Bluetooth;

import android.widget.TextView;

class ViewHolder {
    TextView txt_name;
    TextView txt_mac;
    TextView txt_rssi;
}
