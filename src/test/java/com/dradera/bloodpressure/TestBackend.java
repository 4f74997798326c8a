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

    private TestBackend() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend(new File("stubs/server/data.json")).start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bp.server", backend.root());
            System.setProperty("bp.onenet", backend.root() + "/onenet");
            System.setProperty("bp.weixin", backend.root() + "/weixin");
            System.setProperty("bp.store", backend.root());
        }
        return backend;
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
