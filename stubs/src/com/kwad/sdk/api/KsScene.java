// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
