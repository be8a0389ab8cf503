// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.ArrayList;
import java.util.List;

public class KsTubePage {
    private final LoadedFragment fragment;

    KsTubePage(KsScene scene) {
        fragment = LoadedFragment.of("tube page of position " + scene.posId);
    }

    /** Gives count tubes of the given page (both from 1), numbered on from the pages before it. */
    public void requestTube(int page, int count, KSTubeLoadListener listener) {
        if (!KsAdSDK.isStarted()) {
            listener.onError(40002, "sdk not started");
            return;
        }
        if (page < 1 || count < 1) {
            listener.onError(40003, "page and count must be at least 1");
            return;
        }
        List<KSTubeChannelData> tubes = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            KSTubeChannelData tube = KSTubeChannelData.obtain();
            tube.setTubeId((long) (page - 1) * count + i);
            tube.setTubeName("tube " + tube.getTubeId());
            tubes.add(tube);
        }
        listener.onSuccess(new KSTubeResult(tubes));
    }

    public void loadTubeContentPage(KSTubeChannelData data) {
        fragment.setText("tube " + data.getTubeId());
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The page holds nothing beyond its fragment, which its host removes. */
    public void destroy() {
    }
}
