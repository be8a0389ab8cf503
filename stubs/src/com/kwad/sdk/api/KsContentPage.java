// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private final LoadedFragment fragment;

    KsContentPage(KsScene scene) {
        fragment = LoadedFragment.of("feed of position " + scene.posId);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
