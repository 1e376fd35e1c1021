package unnamed;

import android.Manifest;
import android.location.Location;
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
import kotlin.Unit;

/**
 * The host of every BaseFragment: injection, location, permissions, the ad banner and the socket.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private MapProviders mapProviders;
    private BannerAdView bannerView;
    private Socket socket;

    public void inject(BaseFragment fragment) {
        PsgApplication app = (PsgApplication) getApplication();
        fragment.bus = app.getBus();
        fragment.listener = app.getListener();
    }

    public void requestLocation(Consumer<Location> consumer) {
        if (mapProviders == null) {
            mapProviders = new MapProviders(this, LocationDbHelper.getInstance(this).isInChina());
        }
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

    // The banner is made only when the fleet shows banner ads
    public void setupAdds() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        if (bannerView == null && FleetDataAccess.isAddBannerAds(databaseHelper.getReadableDatabase())) {
            bannerView = new BannerAdView(this);
        }
        databaseHelper.close();
    }

    public void addAdsView() {
        if (bannerView != null && bannerView.getParent() == null) {
            ViewGroup content = findViewById(android.R.id.content);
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
     */
    public void callSocket(SocketRequest request) {
        try {
            if (socket == null) {
                socket = IO.socket(getString(R.string.socket_server));
                socket.connect();
            }
            Object payload = request.getObject();
            request.send();
            socket.emit(request.getAction(), payload, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (socket != null) {
            socket.disconnect();
        }
        super.onDestroy();
    }
}
