// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void destroy();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);
}
