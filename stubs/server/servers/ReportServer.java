// Stand-in for the report server (see the class comment).
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the report server that CrashReporter uploads its stored log entries to: it takes
 * the JSON array posted to the report path, keeps every body it received, and answers
 * {"code":200} when the body is an array of log entries (objects with an "event"), {"code":400}
 * otherwise.
 */
public final class ReportServer implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** Listens on the host and port of the given report URL and serves its path. */
    public ReportServer(String url) throws IOException {
        HttpUrl reportUrl = HttpUrl.get(url);
        String path = reportUrl.encodedPath();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"POST".equals(request.getMethod()) || !path.equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                String body = request.getBody().readUtf8();
                received.add(body);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (isLogArray(body) ? 200 : 400) + "}");
            }
        });
        server.start(InetAddress.getByName(reportUrl.host()), reportUrl.port());
    }

    private static boolean isLogArray(String body) {
        try {
            JsonElement parsed = new Gson().getAdapter(JsonElement.class).fromJson(body);
            if (parsed == null || !parsed.isJsonArray()) {
                return false;
            }
            for (JsonElement entry : (JsonArray) parsed) {
                if (!entry.isJsonObject()) {
                    return false;
                }
                JsonElement event = ((JsonObject) entry).get("event");
                if (event == null || !event.isJsonPrimitive() || !event.getAsJsonPrimitive().isString()) {
                    return false;
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The next body posted to the report path, or null when none came within the time. */
    public String received(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
