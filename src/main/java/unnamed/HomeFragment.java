/*
 * When its view is created, asks the host for a location, falls back to the stored last location,
 * and initialises the map there with the provider chosen by a fleet setting. Each time the map
 * calls onRequest, it reverse-geocodes the camera target and writes the address or an error text
 * into the view. Resume and pause are passed on to the map, and the database helper opened with
 * the view is closed with it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mivitra.mapprovider.map.QUpMap;
import com.mivitra.taxi.client.R;

/**
 * The first screen: the map at the current location, or at the stored one when there is none,
 * and the address of the map's centre once the camera settles.
 */
public class HomeFragment extends BaseFragment {
    private QUpMap map;
    private TextView address;
    private DatabaseHelper databaseHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.app_name);
        map = view.findViewById(R.id.map);
        address = view.findViewById(R.id.address);
        databaseHelper = new DatabaseHelper(getContext());
        // The location can arrive after the view is gone, so the callback first checks map, which
        // onDestroyView sets to null.
        requestLocation(location -> {
            if (map == null) {
                return;
            }
            if (location == null) {
                location = LocationDbHelper.getInstance(getContext()).getLastKnowLocation();
            }
            // Null when neither source has a location, so the map starts with no position.
            LatLng latLng = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
            map.initialize(getChildFragmentManager(), FleetDataAccess.isSwitchMapProvider(databaseHelper.getReadableDatabase()), latLng, new QUpMap.MapListener() {
                @Override
                public void onRequest() {
                    showCentreAddress();
                }
            });
        });
    }

    private void showCentreAddress() {
        LatLng centre = map.target();
        // A new client for each lookup, built from resource settings and the fleet's stored map
        // keys.
        MapProviderClient client = new MapProviderClient(true, getString(R.string.map_server), getString(R.string.map_fleet_id),
                getString(R.string.map_token), getString(R.string.map_channel), FleetDataAccess.getGoogleKeys(databaseHelper.getReadableDatabase()));
        try {
            // Coordinates go as "lat,lng": 10.5 and 106.7 become "10.5,106.7".
            client.geoCoding(centre.latitude + "," + centre.longitude, new ApiCallback() {
                @Override
                public void onNetworkError() {
                    address.setText(R.string.network_error);
                }

                @Override
                public void onResponse(BaseResponse response) {
                    // A response without a search detail clears the address.
                    PlaceLocation place = ((ApiResponse) response).getSearchDetail();
                    address.setText(place != null ? place.getAddress() : "");
                }

                @Override
                public void onFailure(String response) {
                    // Shows the failure text exactly as the client gave it.
                    address.setText(response);
                }

                @Override
                public void onAuthError() {
                    address.setText(R.string.auth_error);
                }
            });
        } catch (java.io.IOException e) {
            // Only printed, so the address keeps its previous text.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment, the reverse of the order in onResume.
        map.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so a location callback still on its way returns early.
        map = null;
        // Closed along with the view that opened it; the next onViewCreated opens a new one.
        databaseHelper.close();
        super.onDestroyView();
    }
}
