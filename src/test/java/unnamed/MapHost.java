/*
 * An activity whose content view is a QUpMap, plus helpers that let Robolectric tests build it,
 * drive its main looper and send it synthetic finger gestures. start builds the activity through
 * create, start and resume and makes it visible, so onCreate has set the map before initialize is
 * called with the recording listener. Every gesture goes through touch, which advances the private
 * event clock by 50 ms. pause moves that clock on by 1000 ms before each new gesture. overlay,
 * googleMap and tencentMap find the fragment held under the map's view id, so they only work after
 * start.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mivitra.mapprovider.map.QUpMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A screen holding a QUpMap, with a map listener that records its calls; touches go to the map fragment's view. */
public class MapHost extends FragmentActivity {
    public QUpMap map;
    /**
     * Listener callbacks in the order they arrive; tests clear it between phases.
     */
    public final List<String> calls = new ArrayList<>();
    public final QUpMap.MapListener listener = new QUpMap.MapListener() {
        @Override public void zoom() { calls.add("zoom"); }
        @Override public void onRequest() { calls.add("request"); }
        @Override public void onEnableClick(boolean value) { calls.add("click " + value); }
    };
    /**
     * Event time for synthetic touches, starting at uptime when the host is built; each event's
     * downTime and eventTime both take its value.
     */
    private long clock = SystemClock.uptimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = new QUpMap(this);
        // overlay and googleMap look the fragment up with findFragmentById(map.getId()), so the
        // map needs an id of its own.
        map.setId(View.generateViewId());
        setContentView(map);
    }

    public static MapHost start(LatLng location, boolean mapGoogle) {
        MapHost host = Robolectric.buildActivity(MapHost.class).setup().visible().get();
        host.map.initialize(host.getSupportFragmentManager(), mapGoogle, location, host.listener);
        // Runs the work posted to the main looper during initialize before the host is handed
        // back.
        idle();
        return host;
    }

    public static void idle() {
        // Runs every task queued on the paused main looper that is due at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the Rx timers run, until the condition holds or ms pass. */
    public static boolean waitFor(long ms, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms of real time and checks the condition after each idle. With ms of 0
        // the loop never runs and the result is false.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    public View overlay() {
        // getView is called on the result of findFragmentById, so this throws NullPointerException
        // before a fragment is attached.
        return getSupportFragmentManager().findFragmentById(map.getId()).getView();
    }

    public GoogleMap googleMap() {
        // The one-slot array lets the lambda store the map. If the callback is posted rather than
        // run at once, idle lets it run; otherwise null is returned.
        GoogleMap[] out = new GoogleMap[1];
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(map.getId())).getMapAsync(m -> out[0] = m);
        idle();
        return out[0];
    }

    public TencentMap tencentMap() {
        // Expects the fragment view to be a ViewGroup whose first child is a ZoomableMapView, and
        // throws ClassCastException otherwise.
        return ((ZoomableMapView) ((ViewGroup) overlay()).getChildAt(0)).getMap();
    }

    /** An event at time t; xy holds x, y for each pointer down. */
    public static MotionEvent event(long t, int action, float... xy) {
        // Values are taken in x, y pairs and an odd last value is ignored, so five values give two
        // pointers.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            // Ids follow the index, so the second finger is always id 1 at index 1.
            props[i].id = i;
            props[i].toolType = TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments after the coords set meta and button state to 0, both precisions to 1, and
        // device, edge flags, source and flags to 0.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    public void touch(int action, float... xy) {
        // A tap's down and up are 50 ms apart, and a drag's four events span 150 ms.
        overlay().dispatchTouchEvent(event(clock += 50, action, xy));
    }

    /** A new gesture, well apart from the last one in event time and in real time. */
    private void pause() {
        clock += 1000;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // The gesture methods declare no checked exception, so an interrupted sleep fails the
            // test instead.
            throw new AssertionError(e);
        }
    }

    public void tap(float x, float y) {
        pause();
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    public void doubleTap(float x, float y) {
        // The second down comes 50 ms after the first up because only tap pauses.
        tap(x, y);
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    public void drag(float x0, float y0, float x1, float y1) {
        pause();
        touch(ACTION_DOWN, x0, y0);
        // drag(100, 100, 150, 160) moves through (125, 130) and then to (150, 160).
        touch(ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(ACTION_MOVE, x1, y1);
        touch(ACTION_UP, x1, y1);
    }

    /** Two fingers at x -/+ half go down, spread by dx each side and lift; check runs mid-pinch. */
    public void pinch(float x, float y, float half, float dx, Runnable check) {
        pause();
        // Puts pointer index 1 into the action bits, so the pointer-down and pointer-up events
        // refer to the second finger.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, x - half, y);
        touch(ACTION_POINTER_DOWN | second, x - half, y, x + half, y);
        for (int i = 1; i <= 4; i++) {
            // Each step widens the gap by dx/4 on each side. pinch(160, 200, 60, 20) starts the
            // fingers at x 100 and 220 and ends them at 80 and 240.
            touch(ACTION_MOVE, x - half - dx * i / 4, y, x + half + dx * i / 4, y);
        }
        // Runs while both fingers are still down, before the second finger lifts.
        check.run();
        touch(ACTION_POINTER_UP | second, x - half - dx, y, x + half + dx, y);
        touch(ACTION_UP, x - half - dx, y);
    }
}
