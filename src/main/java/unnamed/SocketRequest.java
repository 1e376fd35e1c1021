/*
 * Represents one socket call: an action name, a payload, a mode, a retry count and a listener, and
 * it also serves as the socket.io acknowledgement. getObject stamps a fresh x-request-id UUID into
 * the payload, and send, received, timeout and the ack callback log or tag events with that id.
 * getObject must therefore run before them for the id to be non-null. Requests compare equal by
 * action alone.
 */
package unnamed;

import com.mivitra.taxi.client.core.service.QUpListener;

import java.util.UUID;

import io.socket.client.Ack;

import org.json.JSONObject;

public class SocketRequest implements Ack {

    private int retryCount;
    private QUpListener listener;
    private String action;
    private Object payload;
    /**
     * Defaults to 0 unless a constructor or setMode supplies another value.
     */
    private int mode = 0;
    private String requestId;

    public SocketRequest(Object payload, String action) {
        this.payload = payload;
        this.action = action;
    }

    public SocketRequest(Object payload, String action, QUpListener listener) {
        this.payload = payload;
        this.action = action;
        this.listener = listener;
    }

    public SocketRequest(String action) {
        this.action = action;
    }

    public SocketRequest(String action, int mode) {
        this.action = action;
        this.mode = mode;
    }

    public SocketRequest(String action, int mode, QUpListener listener) {
        this.action = action;
        this.mode = mode;
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAction() {
        return action;
    }

    public Object getObject() {
        // A missing payload becomes an empty JSONObject, so this method never returns null.
        if (payload == null) {
            payload = new JSONObject();
        }
        // Every call makes a new id that replaces the previous one; the id is assigned before the
        // cast, so a payload that is not a JSONObject still gets a requestId even though the
        // payload itself stays unchanged.
        try {
            requestId = UUID.randomUUID().toString();
            ((JSONObject) payload).put("x-request-id", requestId);
        } catch (Throwable ignored) {}
        return payload;
    }

    public QUpListener getListener() {
        return listener;
    }

    public void setListener(QUpListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        // Two requests with the same action are equal whatever their payload or mode, so a hash
        // set holds only one request per action.
        return o instanceof SocketRequest && action.equals(((SocketRequest) o).getAction());
    }

    @Override
    public int hashCode() {
        return action.hashCode();
    }

    public void send() {
        try {
            JSONObject data = new JSONObject();
            data.put("x-request-id", requestId);
            data.put("retry",  retryCount);
            data.put("type", "sent");
            data.put("mode", mode);
            // The info entry carries only metadata; the debug entry below adds a copy of the
            // payload.
            Logger.i("RequestEvent", action, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            JSONObject temp;
            if (payload instanceof JSONObject) {
                // Copies the payload through a toString round trip, so adding metadata to the log
                // entry leaves the payload that was sent unchanged.
                temp = new JSONObject(payload.toString());
            } else {
                temp = new JSONObject();
            }
            temp.put("x-request-id", requestId);
            temp.put("retry",  retryCount);
            temp.put("type", "sent");
            temp.put("mode", mode);
            Logger.d("RequestEvent", action, temp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void received(Object data) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("x-request-id", requestId);
            temp.put("retry",  retryCount);
            temp.put("type", "received");
            temp.put("mode", mode);
            Logger.i("RequestEvent", action, temp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            JSONObject temp;
            // Data that is not a JSONObject is logged as an empty object holding only the
            // metadata.
            if (data instanceof JSONObject) {
                temp = new JSONObject(data.toString());
            } else {
                temp = new JSONObject();
            }
            temp.put("x-request-id", requestId);
            temp.put("retry",  retryCount);
            temp.put("type", "received");
            Logger.d("RequestEvent", action, temp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the metadata into the caller's object in place and logs nothing itself.
     */
    public void timeout(JSONObject data) {
        try {
            data.put("x-request-id", requestId);
            data.put("retry",  retryCount);
            data.put("type", "timeout");
            data.put("mode", mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(Object... args) {
        try {
            JSONObject data = new JSONObject();
            data.put("x-request-id", requestId);
            data.put("retry",  retryCount);
            data.put("type", "ack");
            data.put("mode", mode);
            Logger.i("RequestEvent", action, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
