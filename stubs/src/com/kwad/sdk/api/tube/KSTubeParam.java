// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api.tube;

public class KSTubeParam {
    public static KSTubeParam obtain() {
        return new KSTubeParam();
    }
}
