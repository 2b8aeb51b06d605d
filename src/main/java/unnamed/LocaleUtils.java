/*
 * Thin wrapper over Locale.forLanguageTag, which parses a BCP 47 language tag.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {
    public static Locale forLanguageTag(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
