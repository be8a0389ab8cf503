// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry.
// A request delivers the device's last known location from Android's LocationManager, and again
// every scan interval (1 s or more) until stopped, unless the option asks for one fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /**
     * Neither flag is read anywhere here. The Baidu SDK refuses to build a client before privacy
     * consent is given, and it checks the app's key before it locates.
     */
    private static boolean privacyAgreed;
    private static String apiKey;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** Whether the user agreed to the privacy terms. */
    public static void f0(boolean agreed) {
        privacyAgreed = agreed;
    }

    /** The app's key. */
    public static void g0(String key) {
        apiKey = key;
    }

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Sets the options. */
    public void h0(LocationClientOption option) {
        this.option = option;
    }

    /** Registers a listener. */
    public void d0(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void l0(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether the client is started. */
    public boolean T() {
        return started;
    }

    /**
     * Starts: hands each listener the device's latest location, null where it has none, and
     * again after each scan interval while started.
     */
    public void i0() {
        started = true;
        handler.removeCallbacksAndMessages(null);
        deliver();
    }

    private void deliver() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        BDLocation result = latest == null ? null : new BDLocation(latest, option.a);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
        if (started && !option.u && option.d >= 1000) {
            handler.postDelayed(this::deliver, option.d);
        }
    }

    /** Stops. */
    public void j0() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
