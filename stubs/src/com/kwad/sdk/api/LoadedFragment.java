// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not served by any registry.
// The SDK's pages show as a Fragment with a TextView of what is loaded.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class LoadedFragment extends Fragment {
    static LoadedFragment of(String text) {
        LoadedFragment fragment = new LoadedFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    void setText(String text) {
        requireArguments().putString("text", text);
        if (getView() != null) {
            ((TextView) getView()).setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(requireArguments().getString("text"));
        return view;
    }
}
