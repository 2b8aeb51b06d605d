/*
 * Reports an analytics event tagged with the app's current locale. The locale code comes from the
 * default locale's language tag via LocaleCodes.lookup, falling back to en_GB when the lookup
 * gives null. That code yields a capitalized display code and a name from Maps.LANGUAGE_NAMES.
 * Fixed product fields plus these two entries are merged with the caller's parameters. Each
 * tracker instance reports the locale code a second time, as extras, on its first call only.
 */
package unnamed;

import android.content.Context;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppLocaleTracker {
    public final Context context;
    /**
     * Starts false; the first trackAppLocale call flips it to true for good.
     */
    public final AtomicBoolean sentFlag;

    public AppLocaleTracker(Context context) {
        this.context = context;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.sentFlag = atomicBoolean;
    }

    public final void trackAppLocale(final String eventName, final Map eventParameters) {
        final String appLocaleTag = Locale.getDefault().toLanguageTag();

        final Map locales = Maps.LANGUAGE_NAMES;

        final String appLocaleCode = LocaleCodes.lookup(StringParts.segment(appLocaleTag, "-"));

        final String defaultCode = "en_GB";

        String value;

        if (appLocaleCode == null) {
            value = defaultCode;
        } else {
            value = appLocaleCode;
        }

        String displayCode;

        // Only the first character is uppercased; an empty segment is passed through unchanged,
        // since charAt(0) would throw on it.
        final String languagePart = StringParts.segment(value, "_");
        if (languagePart.length() <= 0) {
            displayCode = languagePart;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(Character.toUpperCase(languagePart.charAt(0)));
            final String rest = languagePart.substring(1);
            builder.append(rest);
            displayCode = builder.toString();
        }
        // Looked up by the full code, such as en_GB, not by the segment used for the display code.
        String languageName = (String) Maps.LANGUAGE_NAMES.get(value);

        if (languageName == null) {
            languageName = "Unknown Language";
        }

        Map configEventExtras = MapMerge.of(new LanguagePair("App Locale Code", displayCode), new LanguagePair("App Locale Name", languageName));
        final Map baseParameters = MapMerge.merge(MapMerge.of(new LanguagePair("Source", "Android Translator Store"), new LanguagePair("Product", "Mobile Translator"), new LanguagePair("Platform", "Android"), new LanguagePair("App Version", "1.12.0")), configEventExtras);

        // Only the first call also reports the locale code separately
        AbstractMap firstTimeExtras;
        // compareAndSet lets exactly one call on this instance win, even when calls run
        // concurrently; every other call passes null extras.
        if (this.sentFlag.compareAndSet(false, true)) {
            firstTimeExtras = new LinkedHashMap();

            // Copies only the App Locale Code entry, leaving out the locale name.
            for (Map.Entry entry : (Set<Map.Entry>) configEventExtras.entrySet()) {
                if (Checks.equal((String) entry.getKey(), "App Locale Code")) {
                    firstTimeExtras.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            firstTimeExtras = null;
        }

        final Map EventParameterMap = MapMerge.merge(baseParameters, eventParameters);

        final Map extraConfig = null;

        UtilityFunctions.track(
                EventTarget.MAIN,
                eventName,
                null,
                EventParameterMap,
                firstTimeExtras,
                null,
                extraConfig,
                114
        );
    }

}
