// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry.
// The address fields stay empty: only the SDK maker's server fills them.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    /** Location types: from satellites, from the network, from any other provider. */
    public static final int TYPE_GNSS = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_OTHER = 3;

    private final Location location;
    private final String coorType;

    BDLocation(Location location, String coorType) {
        this.location = location;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    /** The coordinate type. */
    public String u() {
        return coorType;
    }

    public int getLocType() {
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            return TYPE_GNSS;
        }
        return LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) ? TYPE_NETWORK : TYPE_OTHER;
    }

    public String getAddrStr() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getTown() {
        return "";
    }
}
