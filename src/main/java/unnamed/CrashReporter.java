/*
 * Collects crash and event records on the device and sends them to a server. Calling register
 * records the start time, server URL and device details, cancels earlier uploads, gets the log
 * store, installs a crash handler, and then uploads whatever the store holds. The upload runs on a
 * new thread; its reply goes to ReportCallback, which removes the sent entries on success, and its
 * errors go to ErrorConsumer. report builds one JSON record from an event name plus an error, text
 * or JSON object, and appends it to the store once register has set the store.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {

    /**
     * Package-visible so that ReportCallback can delete sent entries; it stays null until register
     * runs.
     */
    static LogStore logStore;
    private static String serverUrl;
    private static long startTime;

    /**
     * Guards against a nested upload while uploadLogs runs, but only during its synchronous setup,
     * since the request itself completes later on another thread.
     */
    private static boolean reporting;

    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static final Reporter Companion = new Reporter(null);

    public static final void register(Context context, String urlString) {
        Companion.register(context, urlString);
    }

    public static final class Reporter {
        private Reporter() {
        }

        public Reporter(DefaultConstructorMarker marker) {
            this();
        }

        private void initialize(Context context, String urlString) {
            if (context != null) {
                // Only the first registration sets the start time; later calls keep it.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }

                serverUrl = urlString;

                DeviceInfo.INSTANCE.loadFromContext(context);
            }
        }

        public void register(Context context, String urlString) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(urlString, "urlString");
            initialize(context, urlString);

            // Disposes any upload still pending from an earlier registration before a new one
            // starts.
            subscriptions.clear();
            logStore = LogStore.Companion.getInstance(context);
            bindContext(context);
        }

        private void bindContext(Context context) {
            WeakReference<Context> weakContext = new WeakReference<>(context);
            startReporting(weakContext);
        }

        private void installCrashHandler(WeakReference<Context> weakContext) {
            // The handler is only installed once device info has supplied an app version and
            // package.
            if (!TextUtils.isEmpty(DeviceInfo.INSTANCE.getAPP_VERSION())
                    && !TextUtils.isEmpty(DeviceInfo.INSTANCE.getAPP_PACKAGE())) {
                Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

                // Skips wrapping when a CrashHandler is already the default, so repeated
                // registration does not stack handlers; the next check throws if no default
                // handler is set at all.
                if (!(currentHandler instanceof CrashHandler)) {
                    Intrinsics.checkExpressionValueIsNotNull(currentHandler, "currentHandler");
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(currentHandler));
                }
            }
        }

        private void startReporting(WeakReference<Context> weakContext) {
            installCrashHandler(weakContext);

            if(!reporting) {
                reporting = true;
                uploadLogs();
                reporting = false;
            }
        }

        // Sends the stored log entries; they are deleted once the server answers with code 200.
        private void uploadLogs() {
            if (logStore == null) {
                Intrinsics.throwNpe();
            }
            // A null map means there is nothing to send. The same map goes to ReportCallback, so
            // exactly these entries are deleted after a successful reply.
            HashMap<?, JsonElement> elements = logStore.getLog();

            if(elements != null) {
                JsonArray array = new JsonArray();

                for (JsonElement json : elements.values()) {
                    array.add(json);
                }

                if (serverUrl == null) {
                    Intrinsics.throwNpe();
                }
                ReportApi.ReportService api = ReportApi.Companion.createApi(serverUrl, ReportApi.ReportService.class);

                Disposable disposable = api.callReport(array)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new ReportCallback(elements), ErrorConsumer.INSTANCE);

                subscriptions.add(disposable);
            }
        }

        public final void report(String event, Object error) {
            Intrinsics.checkParameterIsNotNull(event, "event");

            // Any failure while building or storing the record is swallowed, so report never
            // throws to its caller.
            try {
                // Formats local time with a numeric zone offset, such as +0000 for UTC.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                String stacktrace = null;
                JSONObject jsonObject = new JSONObject();
                JSONObject infoObject = new JSONObject();

                // An error of any other type, or null, leaves no stacktrace and an info object
                // holding only the OS fields.
                if(error instanceof Throwable) {
                    StringWriter errStrWriter = new StringWriter();
                    PrintWriter errPrinter = new PrintWriter(errStrWriter);

                    Throwable err = (Throwable)error;
                    err.printStackTrace(errPrinter);

                    stacktrace = errStrWriter.toString();
                }
                else if(error instanceof JSONObject) {
                    // Reparses the text, so the fields added below go into a new object rather
                    // than the caller's.
                    infoObject = new JSONObject(error.toString());
                }
                else if(error instanceof String) {
                    stacktrace = (String)error;
                }

                // Null and empty text are both left out.
                if(!TextUtils.isEmpty(stacktrace)) {
                    infoObject.put("stacktrace", stacktrace);
                }

                infoObject.put("osBuild", DeviceInfo.INSTANCE.getANDROID_BUILD());
                infoObject.put("osVersion", DeviceInfo.INSTANCE.getANDROID_VERSION());

                jsonObject.put("event", event);
                jsonObject.put("version", DeviceInfo.INSTANCE.getAPP_VERSION_NAME());
                jsonObject.put("from", DeviceInfo.INSTANCE.getAPP_PACKAGE());
                jsonObject.put("ime", DeviceInfo.INSTANCE.getIME());
                jsonObject.put("time", formatter.format(new Date()));
                jsonObject.put("info", infoObject);

                // Before register has set the store, the record is dropped.
                LogStore store = logStore;
                if (store != null) {
                    String json = jsonObject.toString();
                    Intrinsics.checkExpressionValueIsNotNull(json, "jsonObject.toString()");
                    store.addLog(json);
                }
            }
            catch (Throwable ignored) {

            }
        }
    }
}
