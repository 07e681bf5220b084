// Stand-in for Play services' MapView (Google Maps can't draw here): a plain view that hands its GoogleMap
// stand-in to getMapAsync's callback once the main looper runs, as the real view does when the map is ready.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map drawn in this view (a test reads its markers and taps one). */
    public GoogleMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing here; the real view needs them forwarded.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
