package com.dradera.bloodpressure;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement backend once in-process and points the app's settings at it.
 */
public final class TestBackend {

    private static Backend backend;
    private static Object app;

    private TestBackend() {
    }

    public static synchronized Backend get() {
        freshTest();
        if (backend == null) {
            try {
                backend = new Backend(new File("stubs/server/data.json")).start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bp.server", backend.root());
            System.setProperty("bp.onenet", backend.root() + "/onenet");
            System.setProperty("bp.weixin", backend.root() + "/weixin");
            System.setProperty("bp.app", backend.root());
            System.setProperty("bp.store", backend.root());
        }
        return backend;
    }

    /**
     * Each test starts as a new run of the app would: ButterKnife ignores clicks until the main looper runs its
     * re-enable task (a test that ends right after a click drops that task with the looper), and the screens of
     * earlier tests, never destroyed, would still get the events posted on the default EventBus.
     */
    private static void freshTest() {
        if (app == org.robolectric.RuntimeEnvironment.getApplication()) {
            return; // called again within the same test
        }
        app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Has the backend text tel a code, as the register screen does, and reads it off the phone (table "sms"). */
    public static String smsCode(String tel) {
        new com.dradera.bloodpressure.login.presenter.LoginPresenter().getMsgCode(tel,
                new com.dradera.bloodpressure.login.iviewer.IMsgCodeViewer() {
                    public void onGetMsgCode(String msgCode) { }
                    public void onError(String msg) { }
                });
        return sentCode(tel);
    }

    /** The last code texted to tel, once no request is in flight. */
    public static String sentCode(String tel) {
        settle();
        java.util.List<backend.Db.Row> sent = get().db.where("sms", "tel", tel);
        return sent.get(sent.size() - 1).str("code");
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void click(android.view.View v) {
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Waits until the app has no request in flight and its answers have been handled. */
    public static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.dradera.bloodpressure.base.net.RequestManager.getInstance(), "client")).dispatcher();
        await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds: replies arrive from the network threads. */
    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("timed out waiting for the backend's answer");
    }
}
