/*
 * Stand-in for Google Play services' SupportMapFragment (Play services are a client of the Play
 * services app on a phone, and the map renderer isn't rebuilt): an androidx Fragment, inflatable
 * from a <fragment> tag, that shows a plain map area of one colour. getMapAsync calls back on the
 * main thread, once the view exists, with the GoogleMap of that area.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final int MAP_COLOUR = 0xFFE5E3DF;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout area = new FrameLayout(inflater.getContext());
        area.setBackgroundColor(MAP_COLOUR);
        map = new GoogleMap(area);
        return area;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check; the real getMapAsync throws off the main thread.
        callbacks.add(callback);
        if (map != null) deliver();
    }

    private void deliver() {
        handler.post(() -> {
            while (map != null && !callbacks.isEmpty()) callbacks.remove(0).onMapReady(map);
        });
    }
}
