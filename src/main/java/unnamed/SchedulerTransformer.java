/*
 * RxJava transformer that MapProviderClient composes onto every request: each subscription starts
 * on a fresh thread from Schedulers.newThread, and results are observed on the Android main
 * thread. Only one shared instance exists.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

final class SchedulerTransformer implements ObservableTransformer {
    @Override
    public final Observable apply(Observable upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");
        return upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();
}
