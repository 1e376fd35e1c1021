/*
 * Robolectric tests of the HomeFragment that AppStartTest.launch puts in the activity's content
 * container, driving it through its base-screen calls. The first test checks that the fragment
 * gets the application's bus and listener, sends a "Home" screen hit and runs a queued load. It
 * also checks that openScreen starts an activity with only FLAG_ACTIVITY_CLEAR_TOP. The second
 * test removes the fragment and expects every call to do nothing, and the third turns banner ads
 * on and off through the FleetInfo table. The helpers home and banners read the activity's state.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mivitra.taxi.client.R;
import com.mivitra.taxi.client.core.app.PsgApplication;
import com.mivitra.taxi.client.core.service.QUpImplement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import ads.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    private static HomeFragment home(MainActivity activity) {
        // The cast throws ClassCastException if the fragment in android.R.id.content is not a
        // HomeFragment.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Counts only the content view's direct children that are BannerAdView, so a banner nested
     * deeper in the layout is not counted.
     */
    private static int banners(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i) instanceof BannerAdView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void screenIsInjectedTrackedAndRecordsItsLifecycle() throws Exception {
        MainActivity activity = AppStartTest.launch();
        HomeFragment home = home(activity);
        PsgApplication app = (PsgApplication) activity.getApplication();
        assertSame(app.getBus(), home.bus);
        assertSame(app.getListener(), home.listener);
        // The listener reports state 3 while the screen is alive; the last line of this test
        // expects 5 once the fragment is removed.
        assertEquals(3, ((QUpImplement) home.listener).getState());
        // Tracker records the current screen name under "&cd" on each hit, so the first recorded
        // hit proves the screen name was set before the first send.
        assertEquals("Home", app.getTracker().getSentHits().get(0).get("&cd"));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(2, home.getRequiredPermissions().length);
        // While attached, getColor resolves the resource to a colour int; after detach the second
        // test expects the resource id itself back.
        assertEquals(android.graphics.Color.BLACK, home.getColor(android.R.color.black));

        AtomicInteger calls = new AtomicInteger();
        home.load(calls::incrementAndGet);
        // load delivers its callback asynchronously, so the test polls until exactly one call has
        // arrived.
        AppStartTest.waitFor(() -> calls.get() == 1);

        home.openScreen(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so any extra flag on the intent
        // fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());

        // commitNow removes the fragment synchronously, so the listener state can be read straight
        // after.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertEquals(5, ((QUpImplement) home.listener).getState());
    }

    @Test
    public void callsDoNothingOnceTheViewIsGone() {
        MainActivity activity = AppStartTest.launch();
        HomeFragment home = home(activity);
        AtomicInteger calls = new AtomicInteger();
        home.load(calls::incrementAndGet);
        // The load is queued but the main looper has not run yet, so removing the fragment here
        // comes before the callback can fire.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a pending load is dropped with the view", 0, calls.get());
        assertNull(home.getRequiredPermissions());
        assertEquals(R.color.abc_primary_text_material_light, home.getColor(R.color.abc_primary_text_material_light));
        home.openScreen(MainActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerShowsOnlyWhileTheFleetHasBannerAds() {
        MainActivity activity = AppStartTest.launch();
        HomeFragment home = home(activity);
        home.setupAds();
        home.addAds();
        // No FleetInfo row exists yet, so setupAds finds no banner setting and addAds adds
        // nothing.
        assertEquals(0, banners(activity));

        ContentValues fleet = new ContentValues();
        fleet.put("generalSetting", "{\"addBannerAds\":true}");
        new DatabaseHelper(activity).getWritableDatabase().insert("FleetInfo", null, fleet);
        home.setupAds();
        home.addAds();
        // Calling addAds twice still gives one banner, so adding is expected not to duplicate.
        home.addAds();
        assertEquals(1, banners(activity));
        home.removeAds();
        assertEquals(0, banners(activity));

        // A banner is on screen again before the flag is turned off, so setupAds alone must remove
        // it.
        home.addAds();
        fleet.put("generalSetting", "{\"addBannerAds\":false}");
        new DatabaseHelper(activity).getWritableDatabase().update("FleetInfo", fleet, null, null);
        home.setupAds();
        assertEquals("the fleet stopped banner ads", 0, banners(activity));
        home.addAds();
        assertEquals(0, banners(activity));
    }
}
