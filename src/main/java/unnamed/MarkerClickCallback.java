/*
 * Adapts a function that receives the clicked Marker into a map marker click listener; it reports
 * every click as handled, so the map's default click behavior does not run.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class MarkerClickCallback implements GoogleMap.OnMarkerClickListener {

  final Function1 callback;

  @Override
  public final boolean onMarkerClick(Marker marker) {
    Intrinsics.checkExpressionValueIsNotNull(marker, "marker");
    callback.invoke(marker);
    return true;
  }

  MarkerClickCallback(Function1 callback) {
    this.callback = callback;
  }
}
