/*
 * Drives the first screens headlessly and prints every visible text. main runs the single test
 * through JUnitCore and maps its result to an exit code. launch builds WelcomeActivity and pumps
 * the main looper with idle between steps so replies from other threads get handled. It then
 * confirms the consent popup if one is showing, pages the guide pager to its end and clicks the
 * visible enter button. Last, it builds the activity that was started next and prints its view
 * tree through print and texts.
 */
package com.dradera.bloodpressure.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app from its launcher activity under Robolectric (its host here), pointed at the
 * backend by the bp.* settings, accepts the privacy consent, pages through the guide and prints what each
 * screen shows. Run by start.sh; Robolectric can be driven only through a JUnit runner.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // Each failure's stack trace is printed; exit code 0 on success and 1 otherwise lets
        // start.sh tell the outcome.
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(300);
        // The latest popup of the whole application, null if none was shown; it is only handled
        // while still showing.
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (consent != null && consent.isShowing()) {
            print("隐私政策", consent.getContentView());
            consent.getContentView().findViewById(R.id.tv_confirm).performClick();
            idle(1000);
        }
        print("启动页", welcome.getWindow().getDecorView());
        // Fallback enter button on the activity itself, used when no pager page holds a visible
        // one.
        View enter = welcome.findViewById(R.id.wl_bt);
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        if (pager.getAdapter() != null) {
            System.out.println("  引导图 " + pager.getAdapter().getCount() + " 张");
            // Jumps to the last page, index count − 1, so with 3 guide pages item 2.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle(300);
            // Only the pager's current child views are scanned; the last visible wl_bt found wins.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View bt = pager.getChildAt(i).findViewById(R.id.wl_bt);
                if (bt.getVisibility() == View.VISIBLE) {
                    enter = bt;
                }
            }
            enter.performClick();
            idle(300);
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Nothing was started after the welcome screen, so only its texts are printed.
        if (next == null) {
            return;
        }
        // Built with the same intent so its extras reach the new screen.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        idle(1000);
        print(next.getComponent().getShortClassName(), screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so the test fails with the cause instead of declaring the
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while: replies from the backend arrive on other threads. */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Pumps the main looper every 20 ms until the time is up, e.g. about 15 rounds for 300 ms.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        texts(root);
    }

    private static void texts(View view) {
        // Views that are GONE or INVISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty text view shows its hint in brackets instead, so input fields still appear.
            if (text.isEmpty() && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Newlines become spaces, so each view prints on one indented line.
                System.out.println("  " + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
