// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

public class KsLoadManager {
    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage(scene);
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
