// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createGrid(DPWidgetGridParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createUserCenter(DPWidgetUserCenterParams params);

    void loadBanner(DPWidgetBannerParams params, Callback callback);

    void loadBubble(DPWidgetBubbleParams params, Callback callback);

    void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadTextChain(DPWidgetTextChainParams params, Callback callback);

    interface Callback {
        void onSuccess(IDPWidget widget);

        void onError(int code, String msg);
    }
}
