/*
 * Holds one language's record as an immutable value: identifiers, display names, a flag path, a
 * test speech word, a recency value, a set of feature flags, and speech speed and pitch. Instances
 * come only from the nested Builder's build(), either from a fresh builder or from toBuilder(),
 * which copies every property of an existing instance so a caller can change a few and build a new
 * value. Four properties (name, code, notFullCode, flagPath) are required: their setters reject
 * null at once, and build() reports every one still unset in a single exception, while all others
 * may be null. equals, hashCode and toString cover all twenty-two properties in the same order and
 * treat null as equal only to null.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model;

/**
 * The class is final and its constructor private, so every instance passes the required-field
 * check in Builder.build(); equality still accepts any Language, because it reads the other side
 * only through the accessors.
 */
final class AutoValue_Language extends Language {
    /**
     * The serial version is a fixed constant rather than one computed from the class shape, so
     * adding, removing or reordering fields does not change it on its own.
     */
    private static final long serialVersionUID = 0L;

    /**
     * id may be null; two instances that both have a null id are still equal when every other
     * property matches.
     */
    private final Long id;
    /**
     * name, code, notFullCode and flagPath are never null in a built instance, and equals and
     * hashCode call methods on them without a null check on that basis.
     */
    private final String name;
    private final String localizedName;
    private final String code;
    private final String notFullCode;
    private final String flagPath;
    private final String testTtsWord;
    private final Long recently;
    /**
     * The flags are Boolean wrappers, so each has three states; null is distinct from false in
     * equals and hashes to 0, where false hashes to 1237 and true to 1231.
     */
    private final Boolean isTranslateEnabled;
    private final Boolean isImageParseEnabled;
    private final Boolean isImageObjectParseEnabled;
    private final Boolean isVoiceParseEnabled;
    private final Boolean isPhraseBookEnabled;
    private final Boolean isVoiceProduceEnabled;
    private final Boolean isTranslateOfflineEnabled;
    private final Boolean isWebPageEnabled;
    private final Boolean isTranslationDocumentEnabled;
    private final Boolean isLexicalEnabled;
    private final Boolean isDialerEnabled;
    private final Boolean isTtsEnabled;
    /**
     * ttsSpeed and ttsPitch are compared with Float.equals, which compares bit patterns, so NaN
     * equals NaN while 0.0f and -0.0f are unequal.
     */
    private final Float ttsSpeed;
    private final Float ttsPitch;

    /**
     * Performs no checks and stores each argument as given; the arguments are positional, so their
     * order must stay in step with the call in Builder.build().
     */
    private AutoValue_Language(
            Long id,
            String name,
            String localizedName,
            String code,
            String notFullCode,
            String flagPath,
            String testTtsWord,
            Long recently,
            Boolean isTranslateEnabled,
            Boolean isImageParseEnabled,
            Boolean isImageObjectParseEnabled,
            Boolean isVoiceParseEnabled,
            Boolean isPhraseBookEnabled,
            Boolean isVoiceProduceEnabled,
            Boolean isTranslateOfflineEnabled,
            Boolean isWebPageEnabled,
            Boolean isTranslationDocumentEnabled,
            Boolean isLexicalEnabled,
            Boolean isDialerEnabled,
            Boolean isTtsEnabled,
            Float ttsSpeed,
            Float ttsPitch) {
        this.id = id;
        this.name = name;
        this.localizedName = localizedName;
        this.code = code;
        this.notFullCode = notFullCode;
        this.flagPath = flagPath;
        this.testTtsWord = testTtsWord;
        this.recently = recently;
        this.isTranslateEnabled = isTranslateEnabled;
        this.isImageParseEnabled = isImageParseEnabled;
        this.isImageObjectParseEnabled = isImageObjectParseEnabled;
        this.isVoiceParseEnabled = isVoiceParseEnabled;
        this.isPhraseBookEnabled = isPhraseBookEnabled;
        this.isVoiceProduceEnabled = isVoiceProduceEnabled;
        this.isTranslateOfflineEnabled = isTranslateOfflineEnabled;
        this.isWebPageEnabled = isWebPageEnabled;
        this.isTranslationDocumentEnabled = isTranslationDocumentEnabled;
        this.isLexicalEnabled = isLexicalEnabled;
        this.isDialerEnabled = isDialerEnabled;
        this.isTtsEnabled = isTtsEnabled;
        this.ttsSpeed = ttsSpeed;
        this.ttsPitch = ttsPitch;
    }

    /**
     * Accessors return the stored references directly; every field type here is an immutable
     * wrapper or String, so callers cannot alter the instance through them.
     */
    @Override
    public Long id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String localizedName() {
        return localizedName;
    }

    @Override
    public String code() {
        return code;
    }

    @Override
    public String notFullCode() {
        return notFullCode;
    }

    @Override
    public String flagPath() {
        return flagPath;
    }

    @Override
    public String testTtsWord() {
        return testTtsWord;
    }

    @Override
    public Long recently() {
        return recently;
    }

    @Override
    public Boolean isTranslateEnabled() {
        return isTranslateEnabled;
    }

    @Override
    public Boolean isImageParseEnabled() {
        return isImageParseEnabled;
    }

    @Override
    public Boolean isImageObjectParseEnabled() {
        return isImageObjectParseEnabled;
    }

    @Override
    public Boolean isVoiceParseEnabled() {
        return isVoiceParseEnabled;
    }

    @Override
    public Boolean isPhraseBookEnabled() {
        return isPhraseBookEnabled;
    }

    @Override
    public Boolean isVoiceProduceEnabled() {
        return isVoiceProduceEnabled;
    }

    @Override
    public Boolean isTranslateOfflineEnabled() {
        return isTranslateOfflineEnabled;
    }

    @Override
    public Boolean isWebPageEnabled() {
        return isWebPageEnabled;
    }

    @Override
    public Boolean isTranslationDocumentEnabled() {
        return isTranslationDocumentEnabled;
    }

    @Override
    public Boolean isLexicalEnabled() {
        return isLexicalEnabled;
    }

    @Override
    public Boolean isDialerEnabled()
    {
        return isDialerEnabled;
    }

    @Override
    public Boolean isTtsEnabled()
    {
        return isTtsEnabled;
    }

    @Override
    public Float ttsSpeed()
    {
        return ttsSpeed;
    }

    @Override
    public Float ttsPitch()
    {
        return ttsPitch;
    }

    @Override
    public String toString() {
        // Lists every property in declaration order, printing null ones as "null", for example
        // Language{id=1, name=English, localizedName=null, ...}.
        return "Language{" +
                "id=" + id +
                ", name=" + name +
                ", localizedName=" + localizedName +
                ", code=" + code +
                ", notFullCode=" + notFullCode +
                ", flagPath=" + flagPath +
                ", testTtsWord=" + testTtsWord +
                ", recently=" + recently +
                ", isTranslateEnabled=" + isTranslateEnabled +
                ", isImageParseEnabled=" + isImageParseEnabled +
                ", isImageObjectParseEnabled=" + isImageObjectParseEnabled +
                ", isVoiceParseEnabled=" + isVoiceParseEnabled +
                ", isPhraseBookEnabled=" + isPhraseBookEnabled +
                ", isVoiceProduceEnabled=" + isVoiceProduceEnabled +
                ", isTranslateOfflineEnabled=" + isTranslateOfflineEnabled +
                ", isWebPageEnabled=" + isWebPageEnabled +
                ", isTranslationDocumentEnabled=" + isTranslationDocumentEnabled +
                ", isLexicalEnabled=" + isLexicalEnabled +
                ", isDialerEnabled=" + isDialerEnabled +
                ", isTtsEnabled=" + isTtsEnabled +
                ", ttsSpeed=" + ttsSpeed +
                ", ttsPitch=" + ttsPitch +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an instance always equals itself without comparing the twenty-two
        // properties.
        if (o == this) {
            return true;
        }
        // A null argument fails instanceof and falls through to false, and any other Language
        // implementation compares equal when all of its accessor values match.
        if (o instanceof Language) {
            Language that = (Language) o;
            // The four required strings are compared with a direct equals call; if the other side
            // returns null for one of them, String.equals(null) yields false rather than throwing.
            // Every optional property uses the ternary, so null matches only null.
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && (this.name.equals(that.name()))
                    && ((this.localizedName == null) ? (that.localizedName() == null) : this.localizedName.equals(that.localizedName()))
                    && (this.code.equals(that.code()))
                    && (this.notFullCode.equals(that.notFullCode()))
                    && (this.flagPath.equals(that.flagPath()))
                    && ((this.testTtsWord == null) ? (that.testTtsWord() == null) : this.testTtsWord.equals(that.testTtsWord()))
                    && ((this.recently == null) ? (that.recently() == null) : this.recently.equals(that.recently()))
                    && ((this.isTranslateEnabled == null) ? (that.isTranslateEnabled() == null) : this.isTranslateEnabled.equals(that.isTranslateEnabled()))
                    && ((this.isImageParseEnabled == null) ? (that.isImageParseEnabled() == null) : this.isImageParseEnabled.equals(that.isImageParseEnabled()))
                    && ((this.isImageObjectParseEnabled == null) ? (that.isImageObjectParseEnabled() == null) : this.isImageObjectParseEnabled.equals(that.isImageObjectParseEnabled()))
                    && ((this.isVoiceParseEnabled == null) ? (that.isVoiceParseEnabled() == null) : this.isVoiceParseEnabled.equals(that.isVoiceParseEnabled()))
                    && ((this.isPhraseBookEnabled == null) ? (that.isPhraseBookEnabled() == null) : this.isPhraseBookEnabled.equals(that.isPhraseBookEnabled()))
                    && ((this.isVoiceProduceEnabled == null) ? (that.isVoiceProduceEnabled() == null) : this.isVoiceProduceEnabled.equals(that.isVoiceProduceEnabled()))
                    && ((this.isTranslateOfflineEnabled == null) ? (that.isTranslateOfflineEnabled() == null) : this.isTranslateOfflineEnabled.equals(that.isTranslateOfflineEnabled()))
                    && ((this.isWebPageEnabled == null) ? (that.isWebPageEnabled() == null) : this.isWebPageEnabled.equals(that.isWebPageEnabled()))
                    && ((this.isTranslationDocumentEnabled == null) ? (that.isTranslationDocumentEnabled() == null) : this.isTranslationDocumentEnabled.equals(that.isTranslationDocumentEnabled()))
                    && ((this.isLexicalEnabled == null) ? (that.isLexicalEnabled() == null) : this.isLexicalEnabled.equals(that.isLexicalEnabled()))
                    && ((this.isDialerEnabled == null) ? (that.isDialerEnabled() == null) : this.isDialerEnabled.equals(that.isDialerEnabled()))
                    && ((this.isTtsEnabled == null) ? (that.isTtsEnabled() == null) : this.isTtsEnabled.equals(that.isTtsEnabled()))
                    && ((this.ttsSpeed == null) ? (that.ttsSpeed() == null) : this.ttsSpeed.equals(that.ttsSpeed()))
                    && ((this.ttsPitch == null) ? (that.ttsPitch() == null) : this.ttsPitch.equals(that.ttsPitch()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 1000003 and then XORs in one field's hash, 0
        // for null, so field order matters and must match the set compared in equals. With id =
        // 1L: 1 * 1000003 = 1000003, then XOR Long.hashCode(1) = 1 gives 1000002 before name is
        // mixed in; int overflow in later steps wraps silently, which is expected.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        // No null guard, because the builder guarantees name is set; the same holds for code,
        // notFullCode and flagPath below.
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= (localizedName == null) ? 0 : localizedName.hashCode();
        h$ *= 1000003;
        h$ ^= code.hashCode();
        h$ *= 1000003;
        h$ ^= notFullCode.hashCode();
        h$ *= 1000003;
        h$ ^= flagPath.hashCode();
        h$ *= 1000003;
        h$ ^= (testTtsWord == null) ? 0 : testTtsWord.hashCode();
        h$ *= 1000003;
        h$ ^= (recently == null) ? 0 : recently.hashCode();
        h$ *= 1000003;
        h$ ^= (isTranslateEnabled == null) ? 0 : isTranslateEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isImageParseEnabled == null) ? 0 : isImageParseEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isImageObjectParseEnabled == null) ? 0 : isImageObjectParseEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isVoiceParseEnabled == null) ? 0 : isVoiceParseEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isPhraseBookEnabled == null) ? 0 : isPhraseBookEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isVoiceProduceEnabled == null) ? 0 : isVoiceProduceEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isTranslateOfflineEnabled == null) ? 0 : isTranslateOfflineEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isWebPageEnabled == null) ? 0 : isWebPageEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isTranslationDocumentEnabled == null) ? 0 : isTranslationDocumentEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isLexicalEnabled == null) ? 0 : isLexicalEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isDialerEnabled == null) ? 0 : isDialerEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (isTtsEnabled == null) ? 0 : isTtsEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (ttsSpeed == null) ? 0 : ttsSpeed.hashCode();
        h$ *= 1000003;
        h$ ^= (ttsPitch == null) ? 0 : ttsPitch.hashCode();
        return h$;
    }

    /**
     * Returns a new mutable builder preloaded with this instance's values; later setter calls
     * change only the builder, never this instance.
     */
    @Override
    Language.LanguageBuilder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable staging area for a Language. It has no synchronization, every field starts as null,
     * and build() checks the four required fields only at the end.
     */
    static final class Builder extends Language.LanguageBuilder {
        private Long id;
        private String name;
        private String localizedName;
        private String code;
        private String notFullCode;
        private String flagPath;
        private String testTtsWord;
        private Long recently;
        private Boolean isTranslateEnabled;
        private Boolean isImageParseEnabled;
        private Boolean isImageObjectParseEnabled;
        private Boolean isVoiceParseEnabled;
        private Boolean isPhraseBookEnabled;
        private Boolean isVoiceProduceEnabled;
        private Boolean isTranslateOfflineEnabled;
        private Boolean isWebPageEnabled;
        private Boolean isTranslationDocumentEnabled;
        private Boolean isLexicalEnabled;
        private Boolean isDialerEnabled;
        private Boolean isTtsEnabled;
        private Float ttsSpeed;
        private Float ttsPitch;
        /**
         * Starts with every property unset, so name, code, notFullCode and flagPath must be
         * supplied before build() succeeds.
         */
        Builder() {
        }
        /**
         * Copies through the source's accessors, so it works for any Language; when the source was
         * made by build(), the required fields copied here are non-null, and a later build()
         * passes without further setter calls.
         */
        private Builder(Language source) {
            this.id = source.id();
            this.name = source.name();
            this.localizedName = source.localizedName();
            this.code = source.code();
            this.notFullCode = source.notFullCode();
            this.flagPath = source.flagPath();
            this.testTtsWord = source.testTtsWord();
            this.recently = source.recently();
            this.isTranslateEnabled = source.isTranslateEnabled();
            this.isImageParseEnabled = source.isImageParseEnabled();
            this.isImageObjectParseEnabled = source.isImageObjectParseEnabled();
            this.isVoiceParseEnabled = source.isVoiceParseEnabled();
            this.isPhraseBookEnabled = source.isPhraseBookEnabled();
            this.isVoiceProduceEnabled = source.isVoiceProduceEnabled();
            this.isTranslateOfflineEnabled = source.isTranslateOfflineEnabled();
            this.isWebPageEnabled = source.isWebPageEnabled();
            this.isTranslationDocumentEnabled = source.isTranslationDocumentEnabled();
            this.isLexicalEnabled = source.isLexicalEnabled();
            this.isDialerEnabled = source.isDialerEnabled();
            this.isTtsEnabled = source.isTtsEnabled();
            this.ttsSpeed = source.ttsSpeed();
            this.ttsPitch = source.ttsPitch();
        }
        /**
         * Optional setters accept null, which clears a previously set value. Every setter returns
         * this so that calls can be chained.
         */
        @Override
        public Language.LanguageBuilder id(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public Language.LanguageBuilder name(String name) {
            // Required setters fail fast with a NullPointerException naming the property and leave
            // the earlier value untouched, so a bad call does not wipe a copied value.
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }
        @Override
        public Language.LanguageBuilder localizedName(String localizedName) {
            this.localizedName = localizedName;
            return this;
        }
        @Override
        public Language.LanguageBuilder code(String code) {
            if (code == null) {
                throw new NullPointerException("Null code");
            }
            this.code = code;
            return this;
        }
        @Override
        public Language.LanguageBuilder notFullCode(String notFullCode) {
            if (notFullCode == null) {
                throw new NullPointerException("Null notFullCode");
            }
            this.notFullCode = notFullCode;
            return this;
        }
        @Override
        public Language.LanguageBuilder flagPath(String flagPath) {
            if (flagPath == null) {
                throw new NullPointerException("Null flagPath");
            }
            this.flagPath = flagPath;
            return this;
        }
        /**
         * testTtsWord is optional, so null is stored as given.
         */
        @Override
        public Language.LanguageBuilder testTtsWord(String testTtsWord) {
            this.testTtsWord = testTtsWord;
            return this;
        }
        /**
         * recently is optional, so null is stored as given.
         */
        @Override
        public Language.LanguageBuilder recently(Long recently) {
            this.recently = recently;
            return this;
        }
        /**
         * Each flag setter stores the wrapper as given, so null, false and true remain distinct
         * states in the built instance.
         */
        @Override
        public Language.LanguageBuilder isTranslateEnabled(Boolean isTranslateEnabled) {
            this.isTranslateEnabled = isTranslateEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isImageParseEnabled(Boolean isImageParseEnabled) {
            this.isImageParseEnabled = isImageParseEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isImageObjectParseEnabled(Boolean isImageObjectParseEnabled) {
            this.isImageObjectParseEnabled = isImageObjectParseEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isVoiceParseEnabled(Boolean isVoiceParseEnabled) {
            this.isVoiceParseEnabled = isVoiceParseEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isPhraseBookEnabled(Boolean isPhraseBookEnabled) {
            this.isPhraseBookEnabled = isPhraseBookEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isVoiceProduceEnabled(Boolean isVoiceProduceEnabled) {
            this.isVoiceProduceEnabled = isVoiceProduceEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isTranslateOfflineEnabled(Boolean isTranslateOfflineEnabled) {
            this.isTranslateOfflineEnabled = isTranslateOfflineEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isWebPageEnabled(Boolean isWebPageEnabled) {
            this.isWebPageEnabled = isWebPageEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isTranslationDocumentEnabled(Boolean isTranslationDocumentEnabled) {
            this.isTranslationDocumentEnabled = isTranslationDocumentEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isLexicalEnabled(Boolean isLexicalEnabled) {
            this.isLexicalEnabled = isLexicalEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isDialerEnabled(Boolean isDialerEnabled) {
            this.isDialerEnabled = isDialerEnabled;
            return this;
        }
        @Override
        public Language.LanguageBuilder isTtsEnabled(Boolean isTtsEnabled) {
            this.isTtsEnabled = isTtsEnabled;
            return this;
        }

        /**
         * The return type is written unqualified here but resolves to the same builder type as the
         * setters above, so chaining works the same way.
         */
        @Override
        public LanguageBuilder ttsSpeed(Float ttsSpeed) {
            this.ttsSpeed = ttsSpeed;
            return this;
        }

        @Override
        public LanguageBuilder ttsPitch(Float ttsPitch) {
            this.ttsPitch = ttsPitch;
            return this;
        }

        /**
         * Validation happens here rather than in the setters for fields never set, because a fresh
         * builder starts with nulls that no setter call has rejected.
         */
        @Override
        public Language build() {
            // Collects the name of every unset required field, each with a leading space. For
            // example, if only name and flagPath were set, missing becomes " code notFullCode" and
            // the message reads "Missing required properties: code notFullCode".
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (this.code == null) {
                missing += " code";
            }
            if (this.notFullCode == null) {
                missing += " notFullCode";
            }
            if (this.flagPath == null) {
                missing += " flagPath";
            }
            // An empty string means all four required fields are present; otherwise one
            // IllegalStateException reports them all at once instead of stopping at the first.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The values are copied into the instance's final fields, so the builder can be reused
            // or changed after build() without affecting instances already built. The argument
            // order must match the constructor's parameter order exactly, since several
            // neighbouring parameters share a type and a swap would still compile.
            return new AutoValue_Language(
                    this.id,
                    this.name,
                    this.localizedName,
                    this.code,
                    this.notFullCode,
                    this.flagPath,
                    this.testTtsWord,
                    this.recently,
                    this.isTranslateEnabled,
                    this.isImageParseEnabled,
                    this.isImageObjectParseEnabled,
                    this.isVoiceParseEnabled,
                    this.isPhraseBookEnabled,
                    this.isVoiceProduceEnabled,
                    this.isTranslateOfflineEnabled,
                    this.isWebPageEnabled,
                    this.isTranslationDocumentEnabled,
                    this.isLexicalEnabled,
                    this.isDialerEnabled,
                    this.isTtsEnabled,
                    this.ttsSpeed,
                    this.ttsPitch);
        }
    }

}
