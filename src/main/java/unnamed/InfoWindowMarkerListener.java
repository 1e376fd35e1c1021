/*
 * Shared marker click handler that opens a marker's info window only when its title is non-empty.
 * Returning true marks every click handled, so the map's default click behavior does not run.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.internal.Intrinsics;

final class InfoWindowMarkerListener implements GoogleMap.OnMarkerClickListener {
  public static final InfoWindowMarkerListener INSTANCE = new InfoWindowMarkerListener();

  @Override
  public final boolean onMarkerClick(Marker marker) {
    Intrinsics.checkExpressionValueIsNotNull(marker, "marker");
    if (!TextUtils.isEmpty(marker.getTitle())) {
      marker.showInfoWindow();
    }

    return true;
  }

  InfoWindowMarkerListener() {
  }
}
