// Stand-in for the crash service's SDK (com.apm.insight): not served by any registry.
package com.apm.insight.nativecrash;

import com.apm.insight.CrashType;

public final class NativeCrashCollector {

    /** The collector type of native crashes. */
    public static int a() {
        return CrashType.NATIVE.ordinal();
    }
}
