/*
 * Picks the app locale from the device default. If the device language matches any language in a
 * fixed list, the device locale is returned, and otherwise US English is used. A context-aware
 * variant maps English on a Greek device to en_GR. The class also builds a list of English country
 * names sorted with a collator, and exposes a TAXI_GROUP flag computed from string literals.
 */
package unnamed;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleUtils {

    /**
     * Computed once when the class loads; because none of the compared literals are equal, it
     * evaluates to false as written.
     */
    public static final boolean TAXI_GROUP = isTaxiGroup();

    /**
     * Only the languages of these entries are compared, so the device's country is ignored; for
     * example, fr_CA matches FRANCE and fr_CA itself is returned.
     */
    private static final Locale[] SUPPORT_LOCALES = {
        Locale.US, new Locale("es", "ES"), new Locale("en", "GR"),
        new Locale("pt", "BR"), Locale.FRANCE, new Locale("in", "ID"),
        Locale.GERMANY, new Locale("vi", "VN"), new Locale("el", "GR"),
        new Locale("ar", ""), new Locale("ru", ""), new Locale("zh", "CN"),
        new Locale("zh", "TW"), new Locale("ka", ""), new Locale("ms", ""),
        new Locale("it", ""), new Locale("ur", ""), new Locale("th", "")
    };

    public static Locale getSupportLocale() {
        for (Locale locale : LocaleUtils.SUPPORT_LOCALES) {
            // For example, a default of de_AT returns de_AT, while ja_JP finds no match and falls
            // through to US.
            if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                return Locale.getDefault();
            }
        }
        return Locale.US;
    }

    public static Locale getSupportLocale(Context context) {
        for (Locale locale : LocaleUtils.SUPPORT_LOCALES) {
            // This test does not depend on the loop variable, so it decides on the first
            // iteration; en_US on a device that CountryHelper reports as GR returns en_GR.
            if ("en".equals(Locale.getDefault().getLanguage()) && "GR".equals(CountryHelper.getCountry(context))) {
                return new Locale("en", "GR");
            }
            if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                return Locale.getDefault();
            }
        }
        return Locale.US;
    }

    private static boolean isTaxiGroup() {
        return  "brandalpha".equals("brandbeta") ||
                "brandalpha".equals("brandgamma") ||
                "brandalpha".equals("branddelta") ||
                "brandalpha".equals("brandepsilon") ||
                "brandalpha".equals("brandzeta");
    }

    static class Country {
        private String iso3Code;
        private String countryCode;
        private String displayName;

        Country(String iso3Code, String countryCode, String displayName) {
            this.iso3Code = iso3Code;
            this.countryCode = countryCode;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            // Produces text such as "GRC - GR - Greece".
            return iso3Code + " - " + countryCode + " - " + displayName;
        }
    }

    static class CountryComparator implements Comparator<Country> {
        /**
         * Collator.getInstance uses the default locale, so the English names are sorted by the
         * device's collation rules.
         */
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(Country first, Country second) {
            return collator.compare(first.displayName, second.displayName);
        }
    }

    public static List<String> getCountries() {
        List<String> list = new ArrayList<>();
        List<Country> countries = new ArrayList<>();
        // Each two-letter code becomes a locale with only a country, which is used to look up its
        // ISO3 code and English name.
        for (String countryCode : Locale.getISOCountries()) {
            Locale locale = new Locale("", countryCode);
            String code3;
            try {
                code3 = locale.getISO3Country();
            } catch (MissingResourceException e) {
                continue;
            }
            String code2 = locale.getCountry();
            String name = locale.getDisplayCountry(Locale.US);
            // Skips entries with no ISO3 code or no English name; a code that makes
            // getISO3Country throw is skipped above.
            if (!"".equals(code3) && !"".equals(code2) && !"".equals(name)) {
                countries.add(new Country(code3, code2, name));
            }
        }
        Collections.sort(countries, new CountryComparator());
        for (Country country : countries) {
            // Only the display names are returned; the ISO codes serve just to filter out
            // incomplete entries.
            list.add(country.displayName);
        }
        return list;
    }
}
