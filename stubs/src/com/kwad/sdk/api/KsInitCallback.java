// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
