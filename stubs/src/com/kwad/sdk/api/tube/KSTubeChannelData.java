// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
    private long tubeId;
    private String tubeName;

    public static KSTubeChannelData obtain() {
        return new KSTubeChannelData();
    }

    public long getTubeId() {
        return tubeId;
    }

    public void setTubeId(long tubeId) {
        this.tubeId = tubeId;
    }

    public String getTubeName() {
        return tubeName;
    }

    public void setTubeName(String tubeName) {
        this.tubeName = tubeName;
    }
}
