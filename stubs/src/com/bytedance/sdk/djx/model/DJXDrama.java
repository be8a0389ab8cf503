// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.model;

/** A drama and its current episode (counted from 1). */
public class DJXDrama {
    public final long id;
    public int index;

    public DJXDrama(long id, int index) {
        this.id = id;
        this.index = index;
    }
}
