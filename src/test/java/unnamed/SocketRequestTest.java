/*
 * Robolectric tests of SocketRequest. The first sends a request from a fragment through
 * sendRequest to a local SocketServer that serves one event. It checks the acknowledgement, the
 * reply and the listener injection, and that LogStore records sent, ack, received and timeout
 * entries in order. The second checks how getObject tags JSON payloads with a fresh request id.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.mivitra.taxi.client.R;
import com.mivitra.taxi.client.core.app.PsgApplication;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.SocketServer;

@RunWith(RobolectricTestRunner.class)
public class SocketRequestTest {
    /**
     * An empty subclass, so that the base activity can be launched as a host.
     */
    public static class HostActivity extends BaseActivity {
    }

    public static class ScreenFragment extends BaseFragment {
        @Override
        protected int getLayoutId() {
            // A platform layout satisfies getLayoutId without any app resources.
            return android.R.layout.simple_list_item_1;
        }

        /**
         * Wraps the protected sendRequest so that the test can call it.
         */
        void request(SocketRequest request) {
            sendRequest(request);
        }
    }

    @Test
    public void screenRequestGoesOverSocketAndIsLoggedUntilItsReplyOrTimeout() throws Exception {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        ScreenFragment screen = new ScreenFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        LogStore store = LogStore.Companion.getInstance(activity);
        // Deletes any earlier log row, so that only this test's entries are counted.
        if (store.getLog() != null) {
            store.deleteRow(store.getLog());
        }

        // The overrides call super first, so the base handling and logging run before the values
        // reach these queues.
        BlockingQueue<Object[]> acks = new ArrayBlockingQueue<>(1);
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        JSONObject payload = new JSONObject().put("rideId", "r7");
        SocketRequest request = new SocketRequest(payload, "booking.status") {
            @Override
            public void call(Object... args) {
                super.call(args);
                acks.add(args);
            }

            @Override
            public void received(Object data) {
                super.received(data);
                replies.add(data);
            }
        };
        // The server listens at the socket_server address and serves only "booking.status";
        // try-with-resources closes it.
        try (SocketServer server = new SocketServer(activity.getString(R.string.socket_server), "booking.status")) {
            screen.request(request);
            Object[] ack = acks.poll(10, TimeUnit.SECONDS);
            assertNotNull("acknowledged", ack);
            // Sending added an x-request-id to the payload, and the acknowledgement carries
            // exactly that id as its only argument.
            String id = payload.getString("x-request-id");
            assertEquals(List.of(id), List.of(ack));
            // sendRequest gives the request the application's listener.
            assertSame(((PsgApplication) activity.getApplication()).getListener(), request.getListener());
            Object reply = replies.poll(10, TimeUnit.SECONDS);
            assertEquals(id, ((JSONObject) reply).getString("x-request-id"));

            // An event the server does not serve gets no ack and no reply: it times out.
            screen.request(new SocketRequest("fleet.unknown"));
            // The real sleep lets the socket traffic finish; then the main looper is advanced by
            // socket_timeout so that pending timeouts run.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.socket_timeout)));

            // Both timeouts are due by now; the answered request's was called off.
            List<JSONObject> logged = CrashReportingTest.entries(store);
            // Five entries: sent, ack and received for "booking.status", then sent and timeout for
            // "fleet.unknown"; the answered request logs no timeout.
            assertEquals(5, logged.size());
            String[] types = {"sent", "ack", "received", "sent", "timeout"};
            for (int i = 0; i < 5; i++) {
                assertEquals(i < 3 ? "booking.status" : "fleet.unknown", logged.get(i).getString("event"));
                JSONObject info = logged.get(i).getJSONObject("info");
                assertEquals(types[i], info.getString("type"));
                // Only the first three entries carry the answered request's id.
                assertEquals(i < 3, id.equals(info.optString("x-request-id")));
            }
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void getObjectTagsJsonPayloadsWithAFreshId() throws Exception {
        JSONObject payload = new JSONObject().put("rideId", "r1");
        SocketRequest request = new SocketRequest(payload, "booking.cancel");
        // getObject returns the same payload instance, adding x-request-id to it.
        assertSame(payload, request.getObject());
        String first = payload.getString("x-request-id");
        // The pattern matches a random (version 4) UUID string.
        assertTrue(first.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
        request.getObject();
        // Each call replaces the id with a new one and leaves the other keys as they were.
        assertNotEquals(first, payload.getString("x-request-id"));
        assertEquals("r1", payload.getString("rideId"));

        // A request made from an event name alone gets a JSON object whose only key is the id.
        JSONObject empty = (JSONObject) new SocketRequest("fleet.ping").getObject();
        assertEquals(1, empty.length());
        assertTrue(empty.has("x-request-id"));

        // A payload that is not JSON is returned as it is, with no id added.
        assertEquals("plain text", new SocketRequest("plain text", "chat.send").getObject());
    }
}
