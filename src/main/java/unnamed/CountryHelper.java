/*
 * Takes the first non-empty country code from three sources in turn and upper-cases it with the US
 * locale.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country: the SIM's, else the network's, else the configured locale's.
 */
public final class CountryHelper {

    private CountryHelper() {
    }

    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        // Skipped when there is no telephony service, which leads straight to the locale.
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        // Locale.US keeps the result stable across device languages: under a Turkish default
        // locale "in" would become "İN". An empty locale country gives an empty result.
        return country.toUpperCase(Locale.US);
    }
}
