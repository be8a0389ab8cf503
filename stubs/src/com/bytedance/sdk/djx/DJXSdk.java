// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DJXSdk {
    private static Context appContext;

    private DJXSdk() {
    }

    /** Done by the content SDK's init; drama cards need it to make their views. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return new DetailWidget(params);
        }

        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return new DrawWidget(params);
        }

        public void loadDramaCard(DJXWidgetDramaCardParams params, long dramaId, Callback callback) {
            if (appContext == null) callback.onError(-1, "SDK not initialised");
            else callback.onSuccess(new CardElement(appContext, params, dramaId));
        }
    };

    private static Map<String, Object> info(DJXDrama drama) {
        Map<String, Object> info = new HashMap<>();
        info.put("drama_id", drama.id);
        info.put("index", drama.index);
        return info;
    }

    /** Shows the current episode; a locked one starts the unlock flow instead of playing. */
    private static final class DetailWidget implements IDJXWidget {
        private final DJXDramaDetailConfig config;
        private final DJXDrama drama;
        private final Set<Integer> unlocked = new HashSet<>();
        private final DJXFragment fragment = new DJXFragment();
        private TextView text;

        DetailWidget(DJXWidgetDramaDetailParams params) {
            config = params.config;
            drama = new DJXDrama(params.dramaId, Math.max(1, params.index));
            fragment.maker = context -> {
                text = new TextView(context);
                show();
                return text;
            };
        }

        public Fragment getFragment() { return fragment; }

        public void destroy() { text = null; }

        public int getCurrentDramaIndex() { return drama.index; }

        public void setCurrentDramaIndex(int index) {
            drama.index = index;
            show();
        }

        private void show() {
            if (text == null) return;
            int episode = drama.index;
            boolean locked = episode > config.freeSetCount && !unlocked.contains(episode);
            // A line of text stands for the episode's player here, whereas the SDK's own detail
            // page plays the video.
            text.setText("Drama " + drama.id + " episode " + episode + (locked ? " (locked)" : ""));
            IDJXDramaListener listener = config.listener;
            if (listener != null) listener.onDJXPageChange(episode, info(drama));
            if (locked) config.unlockListener.unlockFlowStart(drama, info -> confirm(episode, info), info(drama));
            else if (listener != null) listener.onDJXVideoPlay(info(drama));
        }

        private void confirm(int episode, DJXDramaUnlockInfo info) {
            IDJXDramaUnlockListener listener = config.unlockListener;
            if (info.getToScreenBack()) {
                listener.unlockFlowEnd(drama, UnlockErrorStatus.CANCELLED, null);
            } else if (config.adMode == DJXDramaUnlockAdMode.MODE_SPECIFIC && info.getMethod() == DJXDramaUnlockMethod.METHOD_AD) {
                listener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    public void onShow(String msg) {
                    }

                    public void onRewardVerify(DJXRewardAdResult result) {
                        if (result.success) unlock(episode, info);
                        else listener.unlockFlowEnd(drama, UnlockErrorStatus.REWARD_FAILED, null);
                    }
                });
            } else {
                unlock(episode, info);
            }
        }

        private void unlock(int episode, DJXDramaUnlockInfo info) {
            for (int i = 0; i < Math.max(1, info.getSource()); i++) unlocked.add(episode + i);
            config.unlockListener.unlockFlowEnd(drama, null, null);
            show();
        }
    }

    /** A feed with one drama entry; entering it goes to the delegate or the SDK's own detail. */
    private static final class DrawWidget implements IDJXWidget {
        private final DJXFragment fragment = new DJXFragment();
        private int index = 1;

        DrawWidget(DJXWidgetDrawParams params) {
            DJXDrama drama = new DJXDrama(params.topDramaId > 0 ? params.topDramaId : 1, 1);
            fragment.maker = context -> {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setText("Draw video feed");
                Button entry = new Button(context);
                entry.setText("Drama " + drama.id);
                entry.setOnClickListener(v -> {
                    if (params.enterDelegate != null) {
                        params.enterDelegate.onEnter(v.getContext(), drama, 0);
                    } else {
                        IDJXWidget detail = new DetailWidget(DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, params.detailConfig));
                        fragment.getParentFragmentManager().beginTransaction().replace(fragment.getId(), detail.getFragment()).addToBackStack(null).commit();
                    }
                });
                layout.addView(title);
                layout.addView(entry);
                return layout;
            };
        }

        public Fragment getFragment() { return fragment; }

        public void destroy() { }

        public int getCurrentDramaIndex() { return index; }

        public void setCurrentDramaIndex(int index) { this.index = index; }
    }

    private static final class CardElement implements IDJXElement {
        private final DJXWidgetDramaCardParams params;
        private final DJXDrama drama;
        private final TextView view;
        private boolean playing;

        CardElement(Context context, DJXWidgetDramaCardParams params, long dramaId) {
            this.params = params;
            drama = new DJXDrama(dramaId, 1);
            view = new TextView(context);
            view.setOnClickListener(params.clickListener);
            playing = params.autoPlay;
            render();
        }

        private void render() {
            // The card is only a text line naming its state; no video is loaded or played, unlike
            // the SDK's drama card.
            view.setText("Drama " + drama.id + (playing ? " playing" : " paused"));
        }

        public DJXDrama getDrama() { return drama; }

        public View getView() { return view; }

        public boolean isPlaying() { return playing; }

        public void start() {
            playing = true;
            render();
            if (params.listener != null) params.listener.onDJXVideoPlay(info(drama));
        }

        public void pause() {
            playing = false;
            render();
            if (params.listener != null) params.listener.onDJXVideoPause(info(drama));
        }

        public void destroy() {
            playing = false;
            render();
        }
    }
}
