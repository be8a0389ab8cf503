// Stand-in for the crash service's SDK (com.apm.insight): not served by any registry.
package com.apm.insight;

public enum CrashType {
    NATIVE
}
