// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onSuccess(KSTubeResult result);

    void onError(int code, String msg);
}
