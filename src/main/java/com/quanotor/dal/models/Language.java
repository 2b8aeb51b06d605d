/*
 * Holds one language's voice settings and display data; it is a Room row in the Language table and
 * is also read from JSON with Gson, where @SerializedName maps the JSON keys onto the fields.
 * Equality and hashing use only fullCode, so copies with different ids or voice values compare
 * equal and collapse into one entry in sets and map keys.
 */
package com.quanotor.dal.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Language implements Serializable {

    private Long id;
    @Expose
    private Integer pitchSpeed;
    @Expose
    private Integer voiceTone;
    @Expose
    private Boolean voiceGender;
    @Expose
    @SerializedName("full_code")
    private String fullCode;
    @Expose
    @SerializedName("code_alpha_1")
    private String codeAlpha2;
    @SerializedName("englishName")
    @Expose
    private String englishName;
    @Expose
    @SerializedName("codeName")
    private String localeName;

    @Expose
    @SerializedName("flagPath")
    private String flagPath;

    @Expose
    @SerializedName("testWordForSyntezis")
    private String testTtsWord;

    public String getCodeAlpha2() {
        return codeAlpha2;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public String getFullCode() {
        return fullCode;
    }

    public Long getId() {
        return id;
    }

    public String getLocaleName() {
        return localeName;
    }

    public Integer getPitchSpeed() {
        return pitchSpeed;
    }

    public String getTestTtsWord() {
        return testTtsWord;
    }

    public Boolean getVoiceGender() {
        return voiceGender;
    }

    public Integer getVoiceTone() {
        return voiceTone;
    }

    public void setCodeAlpha2(String codeAlpha2) {
        this.codeAlpha2 = codeAlpha2;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public void setPitchSpeed(Integer pitchSpeed) {
        this.pitchSpeed = pitchSpeed;
    }

    public void setTestTtsWord(String testTtsWord) {
        this.testTtsWord = testTtsWord;
    }

    public void setVoiceGender(Boolean voiceGender) {
        this.voiceGender = voiceGender;
    }

    public void setVoiceTone(Integer voiceTone) {
        this.voiceTone = voiceTone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language language = (Language) o;
        // Two languages that both have a null fullCode are equal, since Objects.equals treats two
        // nulls as equal.
        return Objects.equals(fullCode, language.fullCode);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same fullCode always gives the same hash, and a null fullCode
        // hashes consistently too.
        return Objects.hash(fullCode);
    }
}
