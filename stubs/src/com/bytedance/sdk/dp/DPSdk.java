// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static DPSdkConfig config;
    private static boolean started;

    private DPSdk() {
    }

    /**
     * configFileName is ignored in this stub, while the real SDK reads its settings from that file
     * among the app's assets.
     */
    public static void init(Context context, String configFileName, DPSdkConfig sdkConfig) {
        config = sdkConfig;
        com.bytedance.sdk.djx.DJXSdk.init(context);
    }

    public static void start(StartListener listener) {
        started = config != null;
        listener.onStartComplete(started, started ? "started" : "start before init");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    /**
     * Each widget in this stub is a fragment that shows only its name, the params are ignored, and
     * every load call succeeds at once without ever calling onError, unlike the real SDK, which
     * builds content pages and can report errors.
     */
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        public IDPWidget createDraw(DPWidgetDrawParams params) { return widget("Draw video feed"); }

        public IDPWidget createGrid(DPWidgetGridParams params) { return widget("Grid video feed"); }

        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) { return widget("News, one tab"); }

        public IDPWidget createNewsTabs(DPWidgetNewsParams params) { return widget("News tabs"); }

        public IDPWidget createUserCenter(DPWidgetUserCenterParams params) { return widget("User center"); }

        public void loadBanner(DPWidgetBannerParams params, Callback callback) { callback.onSuccess(widget("Banner")); }

        public void loadBubble(DPWidgetBubbleParams params, Callback callback) { callback.onSuccess(widget("Bubble")); }

        public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) { callback.onSuccess(widget("Video single card")); }

        public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) { callback.onSuccess(widget("Video single card for news")); }

        public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) { callback.onSuccess(widget("Video card")); }

        public void loadTextChain(DPWidgetTextChainParams params, Callback callback) { callback.onSuccess(widget("Text chain")); }
    };

    private static IDPWidget widget(String text) {
        LabelFragment fragment = LabelFragment.of(text);
        return new IDPWidget() {
            public androidx.fragment.app.Fragment getFragment() { return fragment; }

            public void destroy() {
                if (fragment.isAdded()) fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        };
    }
}
