/*
 * Base class for fragments hosted by a BaseActivity. onCreateView injects dependencies through the
 * activity, registers on the event bus, inflates the subclass layout and binds its views;
 * onDestroyView clears the activity reference, disposes of subscriptions, unregisters from the bus
 * and unbinds. Each lifecycle hook passes its own numeric state to the injected listener, cast to
 * QUpImplement. The helper methods forward ads, location, permissions, socket and navigation calls
 * to the activity, and they do nothing once the activity reference has been cleared.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivitra.taxi.client.core.app.PsgApplication;
import com.mivitra.taxi.client.core.service.QUpImplement;
import com.mivitra.taxi.client.core.service.QUpListener;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment {

    /**
     * Also used in onResume to build the analytics screen name; for example "MapFragment" becomes
     * "Map".
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Holds every subscription passed to addSubscription so that onDestroyView can dispose of them
     * together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private BaseActivity activity;
    private Unbinder unbinder;

    @Inject
    public Bus bus;
    @Inject
    public QUpListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) getActivity();
        // Must run before bus.register and the listener cast, because bus and listener stay null
        // until injection fills them.
        activity.inject(this);
        bus.register(this);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Throws ClassCastException if the injected listener is not a QUpImplement; the same cast
        // is repeated in every lifecycle hook.
        QUpImplement implement = (QUpImplement) listener;
        implement.setState(1);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        QUpImplement implement = (QUpImplement) listener;
        implement.setState(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        QUpImplement implement = (QUpImplement) listener;
        implement.setState(3);
        if (activity != null) {
            PsgApplication app = (PsgApplication) activity.getApplication();
            if (app != null) {
                Tracker mTracker = app.getTracker();
                // String.replace removes every occurrence of "Fragment", not only the suffix.
                String screenName = TAG.replace("Fragment", "");
                mTracker.setScreenName(screenName);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    // Emits a single value on the shared schedulers, then runs the callback
    protected void load(final Callback callback) {
        // The disposable is tracked, so a value that has not yet arrived when onDestroyView runs
        // never reaches the callback; errors are printed and the callback is skipped.
        addSubscription(Observable
                .create(BaseFragment::emitValue)
                .compose(MapProviderClient.Companion.apply())
                .subscribe(value -> invokeCallback(callback, value),
                        Throwable::printStackTrace));
    }

    private static void emitValue(ObservableEmitter<Object> emitter) {
        emitter.onNext("value");
        emitter.onComplete();
    }

    private static void invokeCallback(Callback callback, Object value) {
        callback.call();
    }

    protected final int getColor(int color) {
        // With no activity attached, the argument itself is returned rather than a resolved color
        // value.
        return activity != null ? ContextCompat.getColor(activity, color) : color;
    }

    protected void requestLocation(Consumer<Location> consumer) {
        if (activity != null) {
            activity.requestLocation(consumer);
        }
    }

    protected String[] getRequiredPermissions() {
        // Returns null while detached, so callers must check for null before they use the array.
        return activity != null ? activity.getRequiredPermissions() : null;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that every helper guarded by an activity check becomes a no-op;
        // onCreateView sets it again.
        activity = null;
        QUpImplement implement = (QUpImplement) listener;
        implement.setState(5);
        clearSubscriptions();
        bus.unregister(this);
        // Stays null if onCreateView never reached the bind call.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    protected final void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    protected final void clearSubscriptions() {
        // clear disposes of the current subscriptions but leaves the container usable, so
        // subscriptions added after the view is recreated still work.
        subscriptions.clear();
    }

    protected void addAds() {
        if (activity != null)
            activity.addAdsView();
    }

    protected void setupAds() {
        if (activity != null)
            activity.setupAdds();
    }

    protected void removeAds() {
        if (activity != null)
            activity.removeAdsView();
    }

    protected final void sendRequest(SocketRequest request) {
        if (activity != null) {
            // Replaces any listener already set on the request with this fragment's injected one
            // before the activity sends it.
            request.setListener(listener);
            activity.callSocket(request);
        }
    }

    protected final void openScreen(Class<?> clazz) {
        if (activity != null) {
            Intent i = new Intent(activity, clazz);
            // If the target activity is already in the task, the activities above it are finished
            // instead of a new copy being stacked.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    protected final void setTitle(int title) {
        if (activity != null) {
            ActionBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setTitle(title);
            }
        }
    }
}
