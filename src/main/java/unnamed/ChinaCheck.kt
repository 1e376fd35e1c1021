/*
 * Tests whether a coordinate lies inside a polygon outline read from the china_polygon.txt asset,
 * and also offers small angle and distance helpers. contains loads the vertices on every call.
 * isInsidePolygon then walks each edge, closing the ring from the last vertex back to the first,
 * and asks isRayCrossingSegment whether a ray running east from the point crosses that edge. Each
 * crossing flips the result. The helpers share no state with the polygon test.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ChinaCheck {

    /**
     * Returns false for a null point. Each asset line is parsed as latitude, then longitude, split
     * at a comma. If the asset cannot be opened or read, the list stays empty, no edge is crossed
     * and the answer is false.
     */
    @JvmStatic
    fun contains(context: Context, latLng: LatLng?): Boolean {
        if (latLng == null) {
            return false
        }
        var reader: BufferedReader? = null
        val points: ArrayList<LatLng> = ArrayList()
        try {
            val inputStream = context.assets.open("china_polygon.txt")
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            for (line in reader.readLines()) {
                val entry = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                points.add(LatLng(entry[0].toDouble(), entry[1].toDouble()))
            }
        } catch (e: IOException) {
            // no-op
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    // no-op
                }

            }
        }

        return isInsidePolygon(latLng, points)
    }

    // Ray casting: an odd number of crossed edges means the point is inside
    private fun isInsidePolygon(latLng: LatLng, points: ArrayList<LatLng>): Boolean {
        val size = points.size
        var j = 0
        var inside = false
        for (point in points) {
            val vertX = point.longitude
            val vertY = point.latitude

            // j runs one ahead of the current vertex and wraps to 0 once it reaches size, which
            // closes the ring: with 4 vertices the edges are 0-1, 1-2, 2-3 and 3-0.
            var nextVertX = points[if (++j >= size) 0 else j].longitude
            var nextVertY = points[if (j >= size) 0 else j].latitude
            if (isRayCrossingSegment(latLng, LatLng(vertY, vertX), LatLng(nextVertY, nextVertX))) {
                inside = !inside
            }
        }
        return inside
    }

    private fun isRayCrossingSegment(point: LatLng, start: LatLng, end: LatLng): Boolean {
        var pointLongitude = point.longitude
        var pointLatitude = point.latitude
        var startLongitude = start.longitude
        var startLatitude = start.latitude
        var endLongitude = end.longitude
        var endLatitude = end.latitude
        // Order the segment ends by latitude
        if (startLatitude > endLatitude) {
            val swapLongitude = startLongitude
            val swapLatitude = startLatitude
            startLongitude = endLongitude
            startLatitude = endLatitude
            endLongitude = swapLongitude
            endLatitude = swapLatitude
        }
        // Force positive coordinates
        if (pointLongitude < 0 || startLongitude < 0 || endLongitude < 0) {
            // All three longitudes shift by the same 360, so their differences, and every
            // comparison below, stay unchanged.
            pointLongitude += 360.0
            startLongitude += 360.0
            endLongitude += 360.0
        }
        // Move the point off a vertex latitude
        if (pointLatitude == startLatitude || pointLatitude == endLatitude) {
            // A point exactly on a vertex latitude would otherwise count for both edges that meet
            // there; the tiny nudge puts it inside only one of their latitude bands.
            pointLatitude += 0.00000001
        }
        // Get the value to compare
        val edgeSlope: Double
        // Outside the edge's latitude band the eastward ray cannot meet the edge, and a point east
        // of both ends cannot meet it either, while a point west of both ends always does.
        if (pointLatitude > endLatitude || pointLatitude < startLatitude) {
            return false
        } else if (pointLongitude > Math.max(startLongitude, endLongitude)) {
            return false
        } else if (pointLongitude < Math.min(startLongitude, endLongitude)) {
            return true
        } else {
            // Between the ends, slopes from the lower end decide: ends (0,0) and (10,10) as (lat,
            // lon) with point (5,3) give 5/3 ≥ 1, so the point is west of the edge and the ray
            // crosses it. Infinity stands in where a denominator would be zero.
            val pointSlope = if (startLongitude != pointLongitude) (pointLatitude - startLatitude) / (pointLongitude - startLongitude) else Double.POSITIVE_INFINITY
            edgeSlope = if (startLongitude != endLongitude) (endLatitude - startLatitude) / (endLongitude - startLongitude) else Double.POSITIVE_INFINITY
            return pointSlope >= edgeSlope
        }
    }

    @JvmStatic
    fun normalizeRadians(radians: Float): Float {
        // Input outside [0, 2π] is wrapped, e.g. -1 becomes 2π - 1 ≈ 5.283.
        if (radians < 0 || radians > 2 * Math.PI) {
            // Take off whole turns, then add one to a negative remainder: 7 becomes 7 - 2π
            return ((radians % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI)).toFloat()
        }
        // Values already between 0 and 2π come back unchanged.
        return radians
    }

    @JvmStatic
    fun degreesToRadians(degrees: Float): Float {
        return (Math.PI * degrees).toFloat() / 180f
    }

    @JvmStatic
    fun radiansToDegrees(radians: Float): Float {
        return ((180f * radians).toDouble() / Math.PI).toFloat()
    }

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Plane Euclidean distance: (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow((x1 - x2).toDouble(), 2.0) + Math.pow((y1 - y2).toDouble(), 2.0)).toFloat()
    }
}
