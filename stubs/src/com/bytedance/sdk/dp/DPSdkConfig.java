// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

import android.app.Application;

public final class DPSdkConfig {
    public final boolean newUser;
    public final boolean debug;
    public final LuckConfig luckConfig;

    private DPSdkConfig(Builder builder) {
        newUser = builder.newUser;
        debug = builder.debug;
        luckConfig = builder.luckConfig;
    }

    public static final class Builder {
        private boolean newUser;
        private boolean debug;
        private LuckConfig luckConfig;

        public Builder newUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder luckConfig(LuckConfig luckConfig) {
            this.luckConfig = luckConfig;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }

    public static final class LuckConfig {
        public Application application;
        public boolean enableLuck;

        public LuckConfig application(Application application) {
            this.application = application;
            return this;
        }

        public LuckConfig enableLuck(boolean enableLuck) {
            this.enableLuck = enableLuck;
            return this;
        }
    }
}
