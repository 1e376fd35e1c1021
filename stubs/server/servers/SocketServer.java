// Stand-in for the app's socket.io server (see the class comment).
package servers;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.Closeable;
import java.net.URI;
import java.util.Collections;
import java.util.Map;

/**
 * Stands in for the app's socket.io server that BaseActivity.callSocket emits requests to: it
 * serves the events it is given and acknowledges each one it receives, answering with the request
 * id ("x-request-id") its payload carried, or with no data when the payload carried none; then it
 * sends the reply, an event under the same name carrying that id. Other events get neither.
 */
public final class SocketServer implements Closeable {
    private final SocketIOServer server;

    /** Listens on the host and port of the given socket URL. */
    public SocketServer(String url, String... events) {
        URI uri = URI.create(url);
        Configuration config = new Configuration();
        config.setHostname(uri.getHost());
        config.setPort(uri.getPort());
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        for (String event : events) {
            server.addEventListener(event, Object.class, (client, payload, ack) -> {
                Object id = payload instanceof Map ? ((Map<?, ?>) payload).get("x-request-id") : null;
                if (!ack.isAckRequested()) {
                    return;
                }
                if (id != null) {
                    ack.sendAckData(id);
                } else {
                    ack.sendAckData();
                }
                // Then the reply, an event under the same name that carries the request id.
                client.sendEvent(event, id != null ? Collections.singletonMap("x-request-id", id) : Collections.emptyMap());
            });
        }
        server.start();
    }

    @Override
    public void close() {
        server.stop();
    }
}
