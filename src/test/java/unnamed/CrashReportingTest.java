/*
 * Exercises crash and log reporting under Robolectric. CrashReporter.report and Logger write JSON
 * entries into the LogStore singleton. CrashReporter.register installs a CrashHandler as the
 * default uncaught-exception handler and uploads stored entries to the report URL, where a
 * ReportServer records each posted body. The store is emptied before every test, and entries reads
 * it back as org.json objects so fields can be asserted.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Log;

import com.google.gson.JsonElement;
import com.mivitra.taxi.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import servers.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    private Application app;
    private LogStore store;
    private String reportUrl;

    @Before
    public void emptyStore() {
        app = RuntimeEnvironment.getApplication();
        reportUrl = app.getString(R.string.report_server);
        // The store is a shared singleton, so rows from an earlier test would leak into this one;
        // getLog returns null, not an empty map, when nothing is stored.
        store = LogStore.Companion.getInstance(app);
        HashMap<Long, JsonElement> rows = store.getLog();
        if (rows != null) {
            store.deleteRow(rows);
        }
    }

    /** The stored entries in the order they were added. */
    static List<JSONObject> entries(LogStore store) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        HashMap<Long, JsonElement> rows = store.getLog();
        if (rows != null) {
            // A TreeMap orders rows by their Long key, and each Gson element is re-parsed from its
            // JSON text into an org.json object.
            for (JsonElement row : new TreeMap<>(rows).values()) {
                list.add(new JSONObject(row.toString()));
            }
        }
        return list;
    }

    private List<String> events() throws Exception {
        List<String> events = new ArrayList<>();
        for (JSONObject entry : entries(store)) {
            events.add(entry.getString("event"));
        }
        return events;
    }

    /** The first body posted with the text; the upload PsgApplication started may come first. */
    private static String bodyWith(ReportServer server, String text) throws InterruptedException {
        String body;
        // Each received call waits up to 5 s. Bodies without the text are skipped, and a null,
        // meaning the wait ran out, fails the assertNotNull.
        while ((body = server.received(5000)) != null && !body.contains(text)) {
        }
        assertNotNull(body);
        return body;
    }

    @Test
    public void registerUploadsStoredEntriesAndDeletesThemOnCode200() throws Exception {
        CrashReporter.Companion.report("trip-started", "first");
        CrashReporter.Companion.report("trip-ended", "second");
        try (ReportServer server = new ReportServer(reportUrl)) {
            CrashReporter.register(app, reportUrl);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            JSONArray sent = new JSONArray(bodyWith(server, "trip-ended"));
            // Compared as sets, so the order in which the two rows were sent does not matter.
            assertEquals(Set.of("trip-started", "trip-ended"),
                    Set.of(sent.getJSONObject(0).getString("event"), sent.getJSONObject(1).getString("event")));
            // Deletion follows the 200 answer asynchronously, so the store is polled for up to 250
            // × 20 ms, about five seconds.
            for (int i = 0; i < 250 && store.getLog() != null; i++) {
                Thread.sleep(20);
            }
            assertNull("rows deleted once the server answered 200", store.getLog());
        }
    }

    @Test
    public void rowsStayOnAnotherCodeOrANetworkError() throws Exception {
        // The upload runs on the calling thread, so register returns after the answer was handled
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            CrashReporter.Companion.report("kept", "entry");
            CrashReporter.register(app, reportUrl);
            // With the upload synchronous and nothing listening on the report URL, the failed
            // request leaves the single row in place.
            assertEquals("nothing listens: rows kept", List.of("kept"), events());

            // A row that is not a log entry still goes out with the other, 2 in the array, and
            // both remain after the server's answer.
            store.addLog("{\"note\":\"not a log entry\"}");
            try (ReportServer server = new ReportServer(reportUrl)) {
                CrashReporter.register(app, reportUrl);
                assertEquals(2, new JSONArray(bodyWith(server, "not a log entry")).length());
            }
            assertEquals("code 400: rows kept", 2, entries(store).size());
        } finally {
            // Restores the default schedulers even if an assertion fails, so later tests upload on
            // real threads again.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void crashHandlerInstalledOnceReportsThenHandsOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // A recording handler becomes the previous default, so the test can see what CrashHandler
        // passes on; the original is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            CrashReporter.register(app, reportUrl);
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof CrashHandler);
            // Registering again leaves the same handler in place; the crash below is stored once,
            // as a single crash entry, and then reaches the recorder.
            CrashReporter.register(app, reportUrl);
            assertSame("not wrapped again", installed, Thread.getDefaultUncaughtExceptionHandler());

            RuntimeException crash = new RuntimeException("worker died");
            Thread worker = new Thread(() -> {
                throw crash;
            });
            worker.start();
            worker.join(5000);

            List<JSONObject> stored = entries(store);
            assertEquals("reported once", 1, stored.size());
            assertEquals("crash", stored.get(0).getString("event"));
            assertTrue(stored.get(0).getJSONObject("info").getString("stacktrace")
                    .startsWith("java.lang.RuntimeException: worker died"));
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void reportStoresThrowableJsonAndText() throws Exception {
        CrashReporter.Companion.report("thrown", new IllegalStateException("bad state"));
        CrashReporter.Companion.report("json", new JSONObject().put("rideId", "r1"));
        CrashReporter.Companion.report("text", "plain words");
        CrashReporter.Companion.report("other", 42);

        List<JSONObject> stored = entries(store);
        assertEquals(4, stored.size());
        for (JSONObject entry : stored) {
            // Every report gets the same envelope: version 1.0, the app's package as from, a
            // non-empty ime, a time of the form yyyy-MM-ddTHH:mm:ss followed by a signed
            // four-digit offset, and info.osVersion.
            assertEquals("1.0", entry.getString("version"));
            assertEquals("com.mivitra.taxi.client", entry.getString("from"));
            assertFalse(entry.getString("ime").isEmpty());
            assertTrue(entry.getString("time"), entry.getString("time").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}"));
            assertTrue(entry.getJSONObject("info").has("osVersion"));
        }
        // How info is built per argument: a Throwable gives its stack trace text, a JSONObject's
        // fields are merged into info, a String becomes the stacktrace field itself, and any other
        // value, 42 here, adds no stacktrace.
        String trace = stored.get(0).getJSONObject("info").getString("stacktrace");
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: bad state\n\tat unnamed.CrashReportingTest"));
        JSONObject info = stored.get(1).getJSONObject("info");
        assertEquals("r1", info.getString("rideId"));
        assertFalse(info.has("stacktrace"));
        assertEquals("plain words", stored.get(2).getJSONObject("info").getString("stacktrace"));
        assertFalse(stored.get(3).getJSONObject("info").has("stacktrace"));
    }

    private static List<String> printed(int priority) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Screen")) {
            assertEquals(priority, item.type);
            // Long messages are shortened to first character, "x" and length, so 4000 a's read
            // "ax4000"; every line must carry the expected priority.
            lines.add(item.msg.length() > 100 ? item.msg.charAt(0) + "x" + item.msg.length() : item.msg);
        }
        return lines;
    }

    @Test
    public void loggerGatesByLevelAndModeAndPrintsInChunks() throws Exception {
        String longLine = "a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000);
        Logger.init(Log.INFO, true);
        ShadowLog.clear();
        Logger.i("Screen", "opened", "first line\n" + longLine);
        Logger.d("Screen", "hidden", "debug text");
        // At INFO with printing on, the title and each line of the text print separately, and the
        // 9000-character line is cut into pieces of 4000, 4000 and 1000; the debug call prints
        // nothing.
        assertEquals(List.of("opened", "first line", "ax4000", "bx4000", "cx1000"), printed(Log.INFO));

        // Only the level given to init prints here: at DEBUG the info call is dropped, at VERBOSE
        // neither call prints, and a null text prints just the title.
        Logger.init(Log.DEBUG, true);
        ShadowLog.clear();
        Logger.i("Screen", "hidden", null);
        Logger.d("Screen", "detail", null);
        assertEquals(List.of("detail"), printed(Log.DEBUG));

        Logger.init(Log.VERBOSE, true);
        ShadowLog.clear();
        Logger.i("Screen", "hidden", null);
        Logger.d("Screen", "hidden", null);
        assertEquals(List.of(), printed(Log.VERBOSE));

        Logger.init(Log.INFO, false);
        ShadowLog.clear();
        Logger.i("Screen", "closed", null);
        Logger.i("Screen", "paid", new JSONObject().put("amount", 12));
        // With false as init's second argument nothing is printed; instead the calls are stored, a
        // null text as event "Screen-closed" and a JSONObject as event "paid" with its fields in
        // info.
        assertEquals(List.of(), printed(Log.INFO));
        assertEquals(List.of("Screen-closed", "paid"), events());
        assertEquals(12, entries(store).get(1).getJSONObject("info").getInt("amount"));
    }
}
