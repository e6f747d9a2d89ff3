package com.selnenex.selnenex;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once per class loader and points ContentString at it. Touch
 * {@link #server()} (e.g. from a static field of the test class) before ContentString is first
 * used: its URLs are built once, when it initialises.
 */
public final class ApiTestServer {

    private static final ApiServer SERVER = ApiServer.start(0);

    static {
        System.setProperty("selnenex.api", SERVER.baseUrl());
    }

    private ApiTestServer() {
    }

    public static ApiServer server() {
        return SERVER;
    }

    /** Runs the main looper every 20 ms until the condition holds; false after about timeoutMs. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        for (long waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (waited >= timeoutMs) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
