// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;
    private static boolean started;
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {
    }

    /** Keeps the config; the SDK is not started until start() succeeds. */
    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        started = false;
    }

    /** Starts with the config's app id and tells the config's start callback how it went. */
    public static void start() {
        if (config == null) {
            return;
        }
        started = config.appId != null && !config.appId.isEmpty();
        KsInitCallback callback = config.startCallback;
        if (callback == null) {
            return;
        }
        if (started) {
            callback.onSuccess();
        } else {
            callback.onFail(40001, "appId is empty");
        }
    }

    static boolean isStarted() {
        return started;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
