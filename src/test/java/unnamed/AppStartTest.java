package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mivitra.mapprovider.map.QUpMap;
import com.mivitra.taxi.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launches() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivitra.taxi.client");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        QUpMap map = activity.findViewById(R.id.map);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment f : home.getChildFragmentManager().getFragments()) System.out.println("CHILD " + f);
        System.out.println("TARGET " + map.target());
    }
}
