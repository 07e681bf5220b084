// Stand-in for Play services' OnMapReadyCallback (Google Maps can't draw here): takes the ready map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
