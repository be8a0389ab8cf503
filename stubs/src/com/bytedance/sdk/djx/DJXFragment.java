// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A widget's page; its widget makes the view. */
public class DJXFragment extends Fragment {
    interface ViewMaker {
        View make(Context context);
    }

    ViewMaker maker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return maker.make(inflater.getContext());
    }
}
