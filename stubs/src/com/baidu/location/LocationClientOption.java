// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating }

    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC }

    /** Coordinate type of the results. */
    public String a = "gcj02";
    /** Locate once only. */
    public boolean u;
    public FirstLocType D = FirstLocType.SPEED_IN_FIRST_LOC;
    /** Interval between requests, ms. */
    public int d;
    /** Ignore killing the location process on stop. */
    public boolean m;
    /** Ignore cache exceptions. */
    public boolean l;
    /** WiFi cache timeout. */
    public int A;
    /** Newer reverse geocoding. */
    public boolean t;

    /**
     * These are stored but never read by LocationClient, which always takes the last known fix. In
     * the Baidu SDK the mode chooses between satellite and network positioning.
     */
    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean openGnss;
    boolean locationNotify;
    boolean simulateGnss;
    boolean needAddress;

    public void k(LocationMode mode) {
        this.mode = mode;
    }

    public void m(boolean openGnss) {
        this.openGnss = openGnss;
    }

    public void l(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void i(boolean simulateGnss) {
        this.simulateGnss = simulateGnss;
    }

    public void j(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
