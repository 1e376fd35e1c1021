/*
 * Builds the objects shared across the process. The bus and the QUpImplement listener are made
 * along with the Application object, and the analytics tracker is made in onCreate once logging
 * and crash reporting are set up from resources. BaseActivity.inject hands the same bus and
 * listener to each fragment.
 */
package com.mivitra.taxi.client.core.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mivitra.taxi.client.R;
import com.mivitra.taxi.client.core.service.QUpImplement;
import com.mivitra.taxi.client.core.service.QUpListener;
import com.squareup.otto.Bus;

import unnamed.CrashReporter;
import unnamed.Logger;

/**
 * Sets up crash reporting and logging, and holds the one bus, listener and tracker the screens
 * are injected with.
 */
public class PsgApplication extends Application {
    /**
     * These are created before onCreate runs, so getBus and getListener return the same instances
     * at any time.
     */
    private final Bus bus = new Bus();
    private final QUpListener listener = new QUpImplement();
    /**
     * Null until onCreate runs, so getTracker returns null if it is called earlier.
     */
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(getResources().getInteger(R.integer.log_level), getResources().getBoolean(R.bool.log_simple_mode));
        CrashReporter.register(this, getString(R.string.report_server));
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
    }

    public Bus getBus() {
        return bus;
    }

    public QUpListener getListener() {
        return listener;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
