/*
 * Maps locale codes to English display names and builds a three-entry description of a translation
 * language pair. getLanguageName turns "-" into "_" before it looks up the static languageNames
 * table. buildLanguagePair calls it for both languages and substitutes fixed fallback names when a
 * lookup fails. The table is built once, by the static initializer, when the class initializes.
 */
package unnamed;

import java.util.Map;

/**
 * Abstract and holding only static members, so it carries no instance state.
 */
public abstract class Maps {
    // Keys are locale codes with "_" separators, values are display names.
    public static final Map languageNames;

    static {
        // Keys mostly follow language_REGION, with script subtags where needed (zh_Hans_CN,
        // zh_Hant_TW, sr_Cyrl_RS). Codes that share a language prefix, such as ku_IR and ku_CKB,
        // are separate keys, so a lookup needs the full key. Every key contains an underscore, so
        // a bare language code like "fr" has no entry.
        languageNames = MapMerge.mapOf(
                new StringPair("af_ZA", "Afrikaans"),
                new StringPair("sq_AL", "Albanian"),
                new StringPair("am_ET", "Amharic"),
                new StringPair("ar_SA", "Arabic"),
                new StringPair("ar_EG", "Arabic (Egypt)"),
                new StringPair("ar_AE", "Arabic (UAE)"),
                new StringPair("hy_AM", "Armenian"),
                new StringPair("az_AZ", "Azerbaijani"),
                new StringPair("eu_ES", "Basque"),
                new StringPair("be_BY", "Belarusian"),
                new StringPair("bn_BD", "Bengali"),
                new StringPair("bs_BA", "Bosnian"),
                new StringPair("bg_BG", "Bulgarian"),
                new StringPair("ca_ES", "Catalan"),
                new StringPair("ceb_PH", "Cebuano"),
                new StringPair("ny_MW", "Chichewa (Nyanja)"),
                new StringPair("zh_Hans_CN", "Chinese (Simplified)"),
                new StringPair("zh_Hant_TW", "Chinese (Traditional)"),
                new StringPair("co_FR", "Corsican"),
                new StringPair("hr_HR", "Croatian"),
                new StringPair("cs_CZ", "Czech"),
                new StringPair("da_DK", "Danish"),
                new StringPair("nl_NL", "Dutch"),
                new StringPair("en_AU", "English (Australia)"),
                new StringPair("en_CA", "English (Canada)"),
                new StringPair("en_GB", "English (UK)"),
                new StringPair("en_US", "English (USA)"),
                new StringPair("eo_WORLD", "Esperanto"),
                new StringPair("et_EE", "Estonian"),
                new StringPair("tl_PH", "Tagalog"),
                new StringPair("fi_FI", "Finnish"),
                new StringPair("fr_FR", "French"),
                new StringPair("fr_CA", "French (Canada)"),
                new StringPair("fy_NL", "Frisian"),
                new StringPair("gl_ES", "Galician"),
                new StringPair("ka_GE", "Georgian"),
                new StringPair("de_DE", "German"),
                new StringPair("el_GR", "Greek"),
                new StringPair("gu_IN", "Gujarati"),
                new StringPair("ht_HT", "Haitian Creole"),
                new StringPair("ha_NE", "Hausa"),
                new StringPair("haw_US", "Hawaiian"),
                new StringPair("he_IL", "Hebrew"),
                new StringPair("hi_IN", "Hindi"),
                new StringPair("hmn_CN", "Hmong"),
                new StringPair("hu_HU", "Hungarian"),
                new StringPair("is_IS", "Icelandic"),
                new StringPair("ig_NG", "Igbo"),
                new StringPair("id_ID", "Indonesian"),
                new StringPair("ga_IE", "Irish"),
                new StringPair("it_IT", "Italian"),
                new StringPair("ja_JP", "Japanese"),
                new StringPair("jv_ID", "Javanese"),
                new StringPair("kn_IN", "Kannada"),
                new StringPair("kk_KZ", "Kazakh"),
                new StringPair("km_KH", "Khmer"),
                new StringPair("rw_RW", "Kinyarwanda"),
                new StringPair("ko_KR", "Korean"),
                new StringPair("ku_IR", "Kurdish"),
                new StringPair("ky_KG", "Kyrgyz"),
                new StringPair("lo_LA", "Lao"),
                new StringPair("la_VAT", "Latin"),
                new StringPair("lv_LV", "Latvian"),
                new StringPair("lt_LT", "Lithuanian"),
                new StringPair("lb_LU", "Luxembourgish"),
                new StringPair("mk_MK", "Macedonian"),
                new StringPair("mg_MG", "Malagasy"),
                new StringPair("ms_MY", "Malay"),
                new StringPair("ml_IN", "Malayalam"),
                new StringPair("mt_MT", "Maltese"),
                new StringPair("mi_NZ", "Maori"),
                new StringPair("mr_IN", "Marathi"),
                new StringPair("mn_MN", "Mongolian"),
                new StringPair("my_MM", "Myanmar (Burmese)"),
                new StringPair("ne_NP", "Nepali"),
                new StringPair("no_NO", "Norwegian"),
                new StringPair("or_OR", "Odia"),
                new StringPair("ps_AF", "Pashto"),
                new StringPair("fa_IR", "Persian"),
                new StringPair("pl_PL", "Polish"),
                new StringPair("pt_PT", "Portuguese"),
                new StringPair("pt_BR", "Portuguese (Brazil)"),
                new StringPair("pa_PK", "Punjabi"),
                new StringPair("ro_RO", "Romanian"),
                new StringPair("ru_RU", "Russian"),
                new StringPair("sm_WS", "Samoan"),
                new StringPair("gd_GB", "Scottish (Gaelic)"),
                new StringPair("sr_Cyrl_RS", "Serbian (Cyrillic)"),
                new StringPair("st_LS", "Sesotho"),
                new StringPair("sn_ZW", "Shona"),
                new StringPair("sd_PK", "Sindhi"),
                new StringPair("si_LK", "Sinhala"),
                new StringPair("sk_SK", "Slovak"),
                new StringPair("sl_SI", "Slovenian"),
                new StringPair("so_SO", "Somali"),
                new StringPair("es_ES", "Spanish"),
                new StringPair("es_MX", "Spanish (Mexico)"),
                new StringPair("es_US", "Spanish (USA)"),
                new StringPair("su_ID", "Sundanese"),
                new StringPair("sw_TZ", "Swahili"),
                new StringPair("sv_SE", "Swedish"),
                new StringPair("tg_TJ", "Tajik"),
                new StringPair("ta_IN", "Tamil"),
                new StringPair("tt_TT", "Tatar"),
                new StringPair("te_IN", "Telugu"),
                new StringPair("th_TH", "Thai"),
                new StringPair("tr_TR", "Turkish"),
                new StringPair("tk_TM", "Turkmen"),
                new StringPair("uk_UA", "Ukrainian"),
                new StringPair("ur_PK", "Urdu"),
                new StringPair("ug_CN", "Uyghur"),
                new StringPair("uz_UZ", "Uzbek"),
                new StringPair("vi_VN", "Vietnamese"),
                new StringPair("cy_GB", "Welsh"),
                new StringPair("xh_ZA", "Xhosa"),
                new StringPair("yi_IL", "Yiddish"),
                new StringPair("yo_NG", "Yoruba"),
                new StringPair("zu_ZA", "Zulu"),
                new StringPair("as_AS", "Assamese"),
                new StringPair("ay_AY", "Aymara"),
                new StringPair("bm_BM", "Bambara"),
                new StringPair("bho_BHO", "Bhojpuri"),
                new StringPair("dv_DV", "Dhivehi"),
                new StringPair("doi_DOI", "Dogri"),
                new StringPair("ee_EE", "Ewe"),
                new StringPair("gn_GN", "Guarani"),
                new StringPair("ilo_ILO", "Ilocano"),
                new StringPair("kok_KOK", "Konkani"),
                new StringPair("kri_KRI", "Krio"),
                new StringPair("ku_CKB", "Kurdish (Sorani)"),
                new StringPair("ln_LN", "Lingala"),
                new StringPair("lg_LG", "Luganda"),
                new StringPair("mai_MAI", "Maithili"),
                new StringPair("mni_MNI", "Meiteilon (Manipuri)"),
                new StringPair("lus_LUS", "Mizo"),
                new StringPair("om_OM", "Oromo"),
                new StringPair("qu_QU", "Quechua"),
                new StringPair("sa_SA", "Sanskrit"),
                new StringPair("nso_NSO", "Sepedi"),
                new StringPair("ti_TI", "Tigrinya"),
                new StringPair("ts_TS", "Tsonga"),
                new StringPair("tw_TW", "Twi")
        );
    }

    /**
     * Returns the display name, or null when the normalized code has no entry. For example,
     * "pt-BR" is normalized to "pt_BR" and yields "Portuguese (Brazil)", while "pt" yields null.
     */
    public static final String getLanguageName(String langCode) {
        // Hyphenated tags are passed through with "-" and "_" so they can match the underscore
        // keys of the table.
        String normalizedCode = StringUtil.replace(langCode, "-", "_");
        // The cast holds for every entry in the table, because all of its values are string
        // literals.
        return (String) languageNames.get(normalizedCode);
    }

    /**
     * Returns a three-entry map: the caller's type key holds the source name, "Language Second"
     * holds the target name, and "Language Pair" holds a description built from both names around
     * "-". For example, source "fr-CA" and target "en_US" give "French (Canada)" and "English
     * (USA)".
     */
    public static final Map buildLanguagePair(String source, String target, String type) {
        String sourceName;
        // A null source and a source with no table entry both fall back to "Detect Language", so
        // an unspecified source still produces a readable name.
        if (source == null || (sourceName = getLanguageName(source)) == null) {
            sourceName = "Detect Language";
        }

        // A target code with no table entry falls back to "Unknown Language".
        String targetName = getLanguageName(target);
        if (targetName == null) {
            targetName = "Unknown Language";
        }

        // The first entry's key is the type argument, so the caller chooses the label under which
        // the source name appears.
        StringPair firstEntry = new StringPair(type, sourceName);
        StringPair secondEntry = new StringPair("Language Second", targetName);
        // The description uses the fallback names when lookups fail; for example, a null source
        // pairs "Detect Language" with the target name.
        String pairDescription = StringConcat.concat(sourceName, "-", targetName);

        return MapMerge.mapOf(firstEntry, secondEntry, new StringPair("Language Pair", pairDescription));
    }
}
