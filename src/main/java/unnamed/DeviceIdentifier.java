package unnamed;

import android.os.Build;

import java.util.UUID;

/**
 * The last fallback for a device id: a UUID built from the build's fields, the same on every run.
 */
public final class DeviceIdentifier {

    /**
     * Each half is a 32-bit String hash widened to a long, so devices with identical build fields
     * get the same id.
     */
    public static final String DEVICE_IDENTIFIER = new UUID(
            (Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).hashCode(),
            String.valueOf(Build.FINGERPRINT).hashCode()).toString();

    private DeviceIdentifier() {
    }
}
