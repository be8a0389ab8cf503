// Stand-in for the Baidu location SDK (com.baidu.location): not served by any registry.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /** location is null where the device has none. */
    public abstract void onReceiveLocation(BDLocation location);
}
