/*
 * Wraps one map marker, which may come from either the Google or the Tencent maps SDK, behind a
 * single set of operations. Each method checks the wrapped object's runtime type and forwards the
 * call to that SDK's marker; a null marker or any other type is silently ignored. lat and lon
 * mirror the last position given. Builder gathers the construction values, since the constructor
 * is private.
 */
package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromBitmap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromResource
import com.tencent.tencentmap.mapsdk.maps.model.LatLng as TencentLatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker as TencentMarker

// Wraps either a Google or a Tencent map marker
class MapMarker<T> private constructor(
        var marker: T?,
        lat: Double, lon: Double,
        internal val resId: Int,
        val v: Float,
        val u: Float,
        val alpha: Float?,
        val icon: Bitmap?) {
    /**
     * Set only in init and by setPosition, so they hold the last coordinates handed in even when
     * no marker is wrapped.
     */
    var lat: Double = 0.0
        private set
    var lon: Double = 0.0
        private set

    init {
        this.lat = lat
        this.lon = lon
    }

    fun setIcon(resId: Int) {
        // T is erased at runtime, so these branches, not the type parameter, decide which SDK call
        // runs.
        when (marker) {
            is Marker -> (marker as Marker).setIcon(BitmapDescriptorFactory.fromResource(resId))
            is TencentMarker -> (marker as TencentMarker).setIcon(fromResource(resId))
        }
    }

    fun setIcon(icon: Bitmap) {
        when (marker) {
            is Marker -> (marker as Marker).setIcon(BitmapDescriptorFactory.fromBitmap(icon))
            is TencentMarker -> (marker as TencentMarker).setIcon(fromBitmap(icon))
        }
    }

    fun setTitle(title: String) {
        when (marker) {
            is Marker -> {
                (marker as Marker).title = title
                // An empty or blank-free title also closes any open info window, so no empty
                // bubble stays on screen.
                if (TextUtils.isEmpty(title)) {
                    (marker as Marker).hideInfoWindow()
                }
            }
            is TencentMarker -> {
                (marker as TencentMarker).title = title
                if (TextUtils.isEmpty(title)) {
                    (marker as TencentMarker).hideInfoWindow()
                }
            }
        }
    }

    fun showInfoWindow() {
        when (marker) {
            is Marker -> {
                // Showing is skipped for a null or empty title, which matches the hiding done by
                // setTitle.
                if (!TextUtils.isEmpty((marker as Marker).title)) {
                    (marker as Marker).showInfoWindow()
                }
            }
            is TencentMarker -> {
                if (!TextUtils.isEmpty((marker as TencentMarker).title)) {
                    (marker as TencentMarker).showInfoWindow()
                }
            }
        }
    }

    fun setPosition(lat: Double, lon: Double) {
        this.lat = lat
        this.lon = lon
        when (marker) {
            is Marker -> (marker as Marker).position = LatLng(lat, lon)
            is TencentMarker -> (marker as TencentMarker).setPosition(TencentLatLng(lat, lon))
        }
    }

    fun remove() {
        when (marker) {
            is Marker -> (marker as Marker).remove()
            is TencentMarker -> (marker as TencentMarker).remove()
        }
    }

    class Builder<T> {
        private var marker: T? = null
        /**
         * alpha starts at 1 while the other fields start at 0 or null; build passes whatever
         * values are current when it is called.
         */
        private var alpha: Float = 1f

        private var lat: Double = 0.0
        private var lon: Double = 0.0
        private var resId: Int = 0
        private var v: Float = 0.0f
        private var u: Float = 0.0f
        private var icon: Bitmap? = null

        /**
         * Each setter returns the same builder so calls can be chained before build.
         */
        fun lat(lat: Double): Builder<T> {
            this.lat = lat
            return this
        }

        fun lon(lon: Double): Builder<T> {
            this.lon = lon
            return this
        }

        fun resId(resId: Int): Builder<T> {
            this.resId = resId
            return this
        }

        fun v(v: Float): Builder<T> {
            this.v = v
            return this
        }

        fun u(u: Float): Builder<T> {
            this.u = u
            return this
        }

        fun build(): MapMarker<T> {
            return MapMarker<T>(marker, lat, lon, resId, v, u, alpha, icon)
        }
    }
}
