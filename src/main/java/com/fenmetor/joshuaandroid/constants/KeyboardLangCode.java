package com.fenmetor.joshuaandroid.constants;

import com.ralbelix.translator.R;

import java.util.Arrays;
import java.util.List;

/**
 * The languages the translator keyboard has keys for, by language code without dialect ("en"),
 * each with a key layout per keyboard type.
 */
public enum KeyboardLangCode {
    /**
     * English is also the fallback of getByNonFullCode, so this constant must stay.
     */
    EN("en", R.xml.keyboard_en_letters, R.xml.keyboard_en_symbols);

    private final String mNonFullCode;
    private final int mLettersXmlResId;
    private final int mSymbolsXmlResId;

    KeyboardLangCode(String nonFullCode, int lettersXmlResId, int symbolsXmlResId) {
        mNonFullCode = nonFullCode;
        mLettersXmlResId = lettersXmlResId;
        mSymbolsXmlResId = symbolsXmlResId;
    }

    public String getNonFullCode() {
        return mNonFullCode;
    }

    public int getXmlLayoutResId(KeyboardType type) {
        // Any type other than SYMBOLS, LETTERS included, gets the letters layout.
        return type == KeyboardType.SYMBOLS ? mSymbolsXmlResId : mLettersXmlResId;
    }

    public static List<KeyboardLangCode> getKeyboards() {
        // Arrays.asList gives a fixed-size list, so adding or removing throws.
        return Arrays.asList(values());
    }

    /**
     * The keyboard of the language; English for a language without keys of its own.
     */
    public static KeyboardLangCode getByNonFullCode(String nonFullCode) {
        // The match is exact and case-sensitive: "en_GB" or null falls back to EN.
        for (KeyboardLangCode code : values()) {
            if (code.mNonFullCode.equals(nonFullCode)) {
                return code;
            }
        }
        return EN;
    }
}
