// Stand-in for the Maps SDK MapFragment: its view is the stand-in map's plain surface. The map
// exists once the view does; getMapAsync hands it over on the main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
	private GoogleMap map;
	private final List<OnMapReadyCallback> waiting = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (map == null) {
			map = new GoogleMap();
		}
		View view = map.attach(inflater.getContext());
		for (OnMapReadyCallback callback : waiting) {
			deliver(callback);
		}
		waiting.clear();
		return view;
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (map == null) {
			waiting.add(callback);
		} else {
			deliver(callback);
		}
	}

	private void deliver(OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
	}
}
