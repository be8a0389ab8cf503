// Stand-in for the device's OAID service (the device maker's system service behind the open
// anonymous device id): not served by any registry. The device makes the id once and keeps it;
// a generic system image (an emulator's) ships no such service.
package com.device.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class OaidService {
    public interface Listener {
        void onOaid(String oaid);
    }

    private final Context context;

    private OaidService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The device's service, or null where the device has none. */
    public static OaidService connect(Context context) {
        return Build.FINGERPRINT.startsWith("generic") ? null : new OaidService(context);
    }

    public boolean isSupported() {
        return true;
    }

    /** Answers the device's id later, on the main thread, as the service's reply comes. */
    public void getOaid(Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOaid(oaid()));
    }

    private synchronized String oaid() {
        SharedPreferences store = context.getSharedPreferences("device_oaid_service", Context.MODE_PRIVATE);
        String id = store.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("oaid", id).apply();
        }
        return id;
    }
}
