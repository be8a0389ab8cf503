// Stand-in for the crash service's SDK (com.apm.insight): not served by any registry.
package com.apm.insight.entity;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crash.CrashConfig;

/** A crash report's header: named fields, filled in steps and then finished. */
public final class Header {

    private final Map<String, Object> fields = new LinkedHashMap<>();
    private boolean finished;

    /** A header made from the app's id and version. */
    public static Header a(CrashConfig config) {
        Header header = new Header();
        header.fields.put("aid", config.getAppId());
        header.fields.put("app_version", config.getVersion());
        return header;
    }

    /** Fills the system's fields. */
    public void k() {
        fields.put("os", "Android");
        fields.put("os_version", Build.VERSION.RELEASE);
    }

    /** Fills the device's fields. */
    public void m() {
        fields.put("device_model", Build.MODEL);
        fields.put("device_brand", Build.BRAND);
    }

    /** Fills the time of the crash. */
    public void o() {
        fields.put("crash_time", System.currentTimeMillis());
    }

    /** Marks the header finished. */
    public static void c(Header header) {
        header.finished = true;
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public boolean isFinished() {
        return finished;
    }
}
