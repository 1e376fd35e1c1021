package unnamed;

/**
 * One chat message of a booking; isSender is true for messages sent by this user.
 */
public class Message {
    private String id;
    /**
     * Every field is set once in the constructor; there are no setters.
     */
    private boolean isSender;
    private String message;
    private String time;
    private int status;

    public Message(String id, boolean isSender, String message, String time, int status) {
        this.id = id;
        this.isSender = isSender;
        this.message = message;
        this.time = time;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
