/*
 * Hands its fragments the application's shared bus and listener, builds the location provider and
 * one socket on first use, and shows or hides a bottom ad banner by a fleet setting read from the
 * database. callSocket registers a one-shot reply handler and a main-thread timeout, both keyed by
 * the same listener object, so whichever fires first cancels the other. The socket lives until the
 * activity is destroyed.
 */
package unnamed;

import android.Manifest;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivitra.taxi.client.R;
import com.mivitra.taxi.client.core.app.PsgApplication;

import ads.BannerAdView;
import io.reactivex.functions.Consumer;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import kotlin.Unit;
import org.json.JSONObject;

/**
 * The host of every BaseFragment: injection, location, permissions, the ad banner and the socket.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first requestLocation call and reused afterwards; the China setting from
     * LocationDbHelper is read only at that moment.
     */
    private MapProviders mapProviders;
    /**
     * Null whenever the fleet has banner ads off; setupAdds creates it and addAdsView attaches it.
     */
    private BannerAdView bannerView;
    /**
     * Created and connected by the first callSocket; every later request uses this one connection
     * until onDestroy disconnects it.
     */
    private Socket socket;
    /**
     * Each timeout posted here is tagged with its request's reply listener, so it can be removed
     * without touching other requests.
     */
    private final Handler timeouts = new Handler(Looper.getMainLooper());

    /**
     * Every fragment gets the very same bus and listener instances, so an event posted on one
     * screen reaches subscribers on any other.
     */
    public void inject(BaseFragment fragment) {
        PsgApplication app = (PsgApplication) getApplication();
        fragment.bus = app.getBus();
        fragment.listener = app.getListener();
    }

    public void requestLocation(Consumer<Location> consumer) {
        if (mapProviders == null) {
            mapProviders = new MapProviders(this, LocationDbHelper.getInstance(this).isInChina());
        }
        // The provider's callback is a Kotlin function, hence the Unit return; an exception from
        // the consumer is printed, not thrown back into the provider.
        mapProviders.getLastLocation(location -> {
            try {
                consumer.accept(location);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        });
    }

    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    // The banner is made only when the fleet shows banner ads, and goes when it stops showing them
    public void setupAdds() {
        // A new helper for each call, closed at the end once the flag has been read.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        if (!FleetDataAccess.isAddBannerAds(databaseHelper.getReadableDatabase())) {
            // Detaches the banner from the layout before the reference is dropped, so no orphan
            // view stays on screen.
            removeAdsView();
            bannerView = null;
        } else if (bannerView == null) {
            bannerView = new BannerAdView(this);
        }
        databaseHelper.close();
    }

    public void addAdsView() {
        // The parent check stops a banner already on screen from being added again, which
        // ViewGroup.addView would reject with an exception.
        if (bannerView != null && bannerView.getParent() == null) {
            ViewGroup content = findViewById(android.R.id.content);
            // Added to the activity's content frame at full width, pinned to the bottom over the
            // content.
            content.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void removeAdsView() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    /**
     * The payload is tagged before the sent event is logged, so both carry the same request id.
     * The server's reply, an event under the request's action, is the request's received event;
     * when none comes within the socket_timeout setting, a timeout event is logged instead.
     */
    public void callSocket(SocketRequest request) {
        try {
            // If IO.socket throws, control goes to the catch below and no request is sent.
            if (socket == null) {
                socket = IO.socket(getString(R.string.socket_server));
                socket.connect();
            }
            Object payload = request.getObject();
            request.send();
            Emitter.Listener reply = new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Unregisters itself first, so a later event under the same action no longer
                    // reaches this request.
                    socket.off(request.getAction(), this);
                    // Cancels this request's timeout, which was posted with this listener as its
                    // token.
                    timeouts.removeCallbacksAndMessages(this);
                    // Passes the first argument, or null when the server sent none.
                    request.received(args.length > 0 ? args[0] : null);
                }
            };
            socket.on(request.getAction(), reply);
            // postAtTime counts on the uptimeMillis clock: with a socket_timeout of 10000, this
            // runs ten seconds after the call unless a reply came first.
            timeouts.postAtTime(() -> {
                // Unregisters the reply so an answer arriving after the timeout is ignored.
                socket.off(request.getAction(), reply);
                JSONObject data = new JSONObject();
                request.timeout(data);
                Logger.i("RequestEvent", request.getAction(), data);
            }, reply, SystemClock.uptimeMillis() + getResources().getInteger(R.integer.socket_timeout));
            // Emitted only once the listener and timeout are in place, so a fast reply can't
            // arrive before anything listens.
            socket.emit(request.getAction(), payload, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no request was ever sent, so there is nothing to close.
        if (socket != null) {
            socket.disconnect();
        }
        super.onDestroy();
    }
}
