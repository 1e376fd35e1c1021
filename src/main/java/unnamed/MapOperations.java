/*
 * Declares what a caller can do with a map without touching the map SDK: move the camera, convert
 * between screen and geo positions, draw polylines and markers, switch gestures and attach
 * listeners. Positions use the Google Maps LatLng types.
 */
package unnamed;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mivitra.mapprovider.map.QUpMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MapOperations {
    void setListener(QUpMap.MapListener listener);

    void setFocus(Point point);

    void setGestureEnable(boolean enabled);

    LatLng target();

    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);

    void scrollBy(float xPixel, float yPixel);

    void zoomTo(float zoom);

    void newLatLngZoom(LatLng latLng, boolean animate);

    void newLatLngBounds(LatLngBounds latLngBounds);

    /**
     * Returns the SDK's own polyline object as Object, so a caller has to cast it to the
     * implementing map's type before using it.
     */
    Object addPolyline(PolylineOptions rectOptions);

    void clear();

    Object addMarker(MapMarker<?> mapMarker);

    void setMyLocationEnabled(boolean enable);

    void setOnMarkerClickListener();

    void setOnMarkerClick(Function1<Object, Unit> listener);

    void setRotateGesturesEnabled(boolean enabled);
}
