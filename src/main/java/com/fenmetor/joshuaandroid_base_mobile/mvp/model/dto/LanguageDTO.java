/*
 * Maps a Gson-parsed language description from the server into a Language database model. MAPPER2
 * is an RxJava Function3 that takes the DTO plus an AppContext and AppSettings. It turns the mode
 * list into capability flags through initModes, picks a display name from a string resource or
 * from the DTO's own names, and builds the flag image address from a configurable base. equals,
 * hashCode and toString cover only the seven fields declared here, not the inherited error and
 * result fields.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.fenmetor.joshuaandroid.core.common.resources.ResourceHelper;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language.LanguageBuilder;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import java.util.List;

public class LanguageDTO extends BaseDTO {

    /**
     * Becomes Language.code and is also the source of the string-resource name used for the
     * display name.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("full_code")
    private String fullCode;
    @com.google.gson.annotations.Expose
    @SerializedName("code_alpha_1")
    private String codeAlpha2;
    @com.google.gson.annotations.Expose
    @SerializedName("englishName")
    private String englishName;
    /**
     * Second choice for the display name, used when the string resource for fullCode gives
     * nothing.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("codeName")
    private String localeName;
    /**
     * Appended directly to the base address with no separator, so any slash between them must come
     * from one of the two parts.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("flagPath")
    private String flagPath;
    @com.google.gson.annotations.Expose
    @SerializedName("testWordForSyntezis")
    private String testTtsWord;
    /**
     * Read by initModes, which needs a non-null list because a for-each over null throws
     * NullPointerException.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("modes")
    private List<ModeDTO> langModes = null;


    /**
     * Mode names passed to ModeDTO.getNameBoolDTOFromStr in initModes; each one switches on one
     * Language capability flag.
     */
    private static final String WEB_PAGE = "Translate web site";
    private static final String TRANSLATION_DOCUMENT = "Translation document";
    private static final String LEXICAL_MEANING = "Lexical meaning";
    private static final String VOICE_DIALER = "Voice IP telephony";
    private static final String TRANSLATION = "Translation";
    private static final String PHRASE_BOOK = "Phrase book";
    private static final String SPEECH_RECOGNITION = "Speech recognition";
    private static final String SPEECH_SYNTHESIS = "Speech synthesis";
    private static final String IMAGE_RECOGNITION = "Image recognition";
    private static final String IMAGE_OBJECT_RECOGNITION = "Image object recognition";

    /**
     * Sets a builder flag to true for each entry that equals the ModeDTO built from a known name
     * and whose getValueNonNull() is true. Flags are only ever switched on, so a mode that is
     * missing, false or unmatched leaves the builder's default. The ten checks are independent
     * ifs, so each entry is tested against every name, and duplicate entries just set the same
     * flag again. For an entry matching TRANSLATION with getValueNonNull() true, only
     * isTranslateEnabled(true) is called.
     */
    private static void initModes(List<ModeDTO> modeDTOS, LanguageBuilder languageBuilder) {
        for (ModeDTO modeDTO : modeDTOS) {
            if (ModeDTO.getNameBoolDTOFromStr(IMAGE_RECOGNITION).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isImageParseEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(IMAGE_OBJECT_RECOGNITION).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isImageObjectParseEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(SPEECH_RECOGNITION).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isVoiceParseEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(SPEECH_SYNTHESIS).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isVoiceProduceEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(TRANSLATION).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isTranslateEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(PHRASE_BOOK).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isPhraseBookEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(WEB_PAGE).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isWebPageEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(TRANSLATION_DOCUMENT).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isTranslationDocumentEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(LEXICAL_MEANING).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isLexicalEnabled(true);
            }
            if (ModeDTO.getNameBoolDTOFromStr(VOICE_DIALER).equals(modeDTO) && modeDTO.getValueNonNull()) {
                languageBuilder.isDialerEnabled(true);
            }

        }
    }

    public static final io.reactivex.functions.Function3<LanguageDTO, AppContext, AppSettings, Language> MAPPER2
            =
            (langDTO, appContext, appSettings) -> {
                LanguageBuilder languageBuilder = Language.builder();
                initModes(langDTO.langModes, languageBuilder);
                String langName;
                String imageParserCode = langDTO.fullCode;
                // The resource name is derived from fullCode by
                // LangCodeUtils.upperLineToBottomLineCode; an empty or null lookup result triggers
                // the fallbacks below.
                langName = ResourceHelper.getStringResourceByName(appContext,
                        LangCodeUtils.upperLineToBottomLineCode(imageParserCode));
                // Fallback order is resource string, then localeName, then englishName. With no
                // resource, an empty localeName and englishName "German", the name is "German".
                // englishName is taken even when it is empty or null.
                if (TextUtils.isEmpty(langName)) {
                    if (TextUtils.isEmpty(langDTO.localeName)) {
                        langName = langDTO.englishName;
                    } else {
                        langName = langDTO.localeName;
                    }
                }
                return languageBuilder.name(langName)
                        .code(langDTO.fullCode)
                        .notFullCode(langDTO.codeAlpha2)
                        .testTtsWord(langDTO.testTtsWord)
                        .flagPath(System.getProperty(App.CDN_URL_PROPERTY, "https://cdn.example/v2/") + langDTO.flagPath)
                        .build();
            };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a LanguageDTO, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        LanguageDTO that = (LanguageDTO) o;

        if (fullCode != null ? !fullCode.equals(that.fullCode) : that.fullCode != null)
            return false;
        if (codeAlpha2 != null ? !codeAlpha2.equals(that.codeAlpha2) : that.codeAlpha2 != null)
            return false;
        if (englishName != null ? !englishName.equals(that.englishName) : that.englishName != null)
            return false;
        if (localeName != null ? !localeName.equals(that.localeName) : that.localeName != null)
            return false;
        if (flagPath != null ? !flagPath.equals(that.flagPath) : that.flagPath != null)
            return false;
        if (testTtsWord != null ? !testTtsWord.equals(that.testTtsWord) : that.testTtsWord != null)
            return false;
        // Mode lists compare through List.equals, so their order matters and each ModeDTO's own
        // equals decides whether two elements match.
        return langModes != null ? langModes.equals(that.langModes) : that.langModes == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields with the usual multiplier of 31, counting nulls as 0, so
        // equal objects get equal hashes; any field added to equals must be added here too.
        int result = fullCode != null ? fullCode.hashCode() : 0;
        result = 31 * result + (codeAlpha2 != null ? codeAlpha2.hashCode() : 0);
        result = 31 * result + (englishName != null ? englishName.hashCode() : 0);
        result = 31 * result + (localeName != null ? localeName.hashCode() : 0);
        result = 31 * result + (flagPath != null ? flagPath.hashCode() : 0);
        result = 31 * result + (testTtsWord != null ? testTtsWord.hashCode() : 0);
        result = 31 * result + (langModes != null ? langModes.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "LanguageDTO{" +
                "fullCode='" + fullCode + '\'' +
                ", codeAlpha2='" + codeAlpha2 + '\'' +
                ", englishName='" + englishName + '\'' +
                ", localeName='" + localeName + '\'' +
                ", flagPath='" + flagPath + '\'' +
                ", testTtsWord='" + testTtsWord + '\'' +
                ", langModes=" + langModes +
                '}';
    }
}
