/*
 * Checks how the support locale is picked from the default locale, the SIM and network country and
 * the configured qualifiers; how the country list is sorted; and which source supplies the device
 * id. Locale.getDefault and Build.SERIAL are JVM-wide static state. The test therefore saves the
 * default locale at construction and restores both after every test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleAndDeviceTest {
    private final Locale saved = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        Locale.setDefault(saved);
        // Build.UNKNOWN is the platform's value when no serial is available, so each test starts
        // from it.
        serial(Build.UNKNOWN);
    }

    private static void serial(String serial) {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    private void sim(String sim, String network) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Both country codes are set on the shadow of the same telephony service that the
        // application hands out.
        shadowOf(tm).setSimCountryIso(sim);
        shadowOf(tm).setNetworkCountryIso(network);
    }

    /** Job 17: the app's locale and device id, read from the device. */
    @Test
    public void localeAndDeviceIdFromDevice() {
        Locale.setDefault(Locale.UK);
        sim("gr", "");
        // The language comes from the default locale (en, from UK) and the country from the SIM
        // (GR).
        assertEquals(new Locale("en", "GR"), LocaleUtils.getSupportLocale(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        assertEquals("358240051111110", DeviceIdProvider.INSTANCE.getDeviceId(app));
    }

    @Test
    public void supportLocaleByLanguage() {
        Locale.setDefault(new Locale("el", "CY"));
        assertEquals(new Locale("el", "CY"), LocaleUtils.getSupportLocale());
        sim("gr", "");
        // A SIM country of gr does not replace the country of el_CY.
        assertEquals(new Locale("el", "CY"), LocaleUtils.getSupportLocale(app));
        Locale.setDefault(Locale.JAPAN);
        // Japanese leads to US English, with or without the context.
        assertEquals(Locale.US, LocaleUtils.getSupportLocale());
        assertEquals(Locale.US, LocaleUtils.getSupportLocale(app));
        Locale.setDefault(Locale.CANADA);
        sim("", "gr");
        assertEquals("network country when the SIM has none", new Locale("en", "GR"), LocaleUtils.getSupportLocale(app));
        sim("ca", "gr");
        // The SIM country wins over the network country, and ca gives en_CA, which is
        // Locale.CANADA.
        assertEquals(Locale.CANADA, LocaleUtils.getSupportLocale(app));
        sim("", "");
        RuntimeEnvironment.setQualifiers("el-rGR");
        Locale.setDefault(Locale.CANADA);
        // With no SIM or network country, GR comes from the configured qualifiers, while the
        // language stays that of the default locale.
        assertEquals("configured locale last", new Locale("en", "GR"), LocaleUtils.getSupportLocale(app));
    }

    @Test
    public void countriesSortedByName() {
        List<String> countries = LocaleUtils.getCountries();
        assertTrue(countries.size() > 200);
        assertEquals("Afghanistan", countries.get(0));
        assertTrue(countries.contains("Greece"));
        // Å sorts before B, so the list is not in plain char order, where Å would come after Z.
        assertTrue(countries.indexOf("Åland Islands") < countries.indexOf("Bahamas"));
        assertTrue(countries.indexOf("Greece") < countries.indexOf("Japan"));
        assertEquals("Zimbabwe", countries.get(countries.size() - 1));
    }

    @Test
    public void deviceIdFallbacks() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("358240051111110");
        serial("SER123");
        // Without the permission, the telephony id is passed over even though one is set, and the
        // serial is used.
        assertEquals("without READ_PHONE_STATE", "SER123", DeviceIdProvider.INSTANCE.getDeviceId(app));
        serial("");
        // An empty serial falls through to the generated identifier.
        assertEquals(DeviceIdentifier.DEVICE_IDENTIFIER, DeviceIdProvider.INSTANCE.getDeviceId(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("");
        // With the permission but an empty telephony id, the same identifier comes back.
        assertEquals(DeviceIdentifier.DEVICE_IDENTIFIER, DeviceIdProvider.INSTANCE.getDeviceId(app));
        // UUID.fromString throws on a malformed string, so this line fails unless the identifier
        // is in UUID form.
        assertNotNull(java.util.UUID.fromString(DeviceIdentifier.DEVICE_IDENTIFIER));
    }
}
