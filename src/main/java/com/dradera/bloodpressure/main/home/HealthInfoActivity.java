/*
 * Shows the activity_health_info layout and does nothing else; it keeps no state and has no
 * callbacks.
 */
package com.dradera.bloodpressure.main.home;

import android.app.Activity;
import android.os.Bundle;

import com.dradera.bloodpressure.R;

public class HealthInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_info);
    }
}
