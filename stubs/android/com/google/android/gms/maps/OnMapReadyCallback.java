// Stand-in for the Google Maps SDK interface OnMapReadyCallback (the support-library build of
// Play services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
