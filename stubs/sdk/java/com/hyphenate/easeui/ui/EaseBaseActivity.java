// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseBaseActivity (Hyphenate EaseUI, not served here): the
// base of the chat screens, a support-library activity.
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
