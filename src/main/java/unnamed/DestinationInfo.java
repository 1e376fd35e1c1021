/*
 * Read-only destination response: a float, a map icon string, a masked phone number and an edit
 * flag, with getters only and nothing in the class setting them.
 */
package unnamed;

import com.google.gson.JsonElement;

public class DestinationInfo extends ServerResponse{
    private float ft;
    private String iconOnMap;
    /**
     * Held as a Gson JsonElement, so callers read its JSON form themselves.
     */
    private JsonElement maskedPhoneNumber;
    private boolean editDestination;

    public float getFt() {
        return ft;
    }

    public String getIconOnMap() {
        return iconOnMap;
    }

    public JsonElement getMaskedPhoneNumber() {
        return maskedPhoneNumber;
    }

    public boolean isEditDestination() {
        return editDestination;
    }
}
