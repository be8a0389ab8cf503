// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback startCallback;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        startCallback = builder.startCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback startCallback;

        /** Debug output, the app's name and notifications change nothing in this stand-in. */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
