/*
 * Immutable message that pairs original and translated text with language codes, a direction and a
 * failure flag. It has value-based equality and a mask-driven copy that can replace only the
 * translation fields.
 */
package unnamed;

public final class UiPocketMessage {
    public final long id;
    public final String fromLangCode;
    public final String originalText;
    public final TranslationDirection side;
    public final String toLangCode;
    public final String translatedText;
    public final boolean isTranslationFailed;

    public UiPocketMessage(long id, TranslationDirection side, String originalText, String fromLangCode, String toLangCode, String translatedText, boolean isTranslationFailed) {
        // Null checks for the four required fields; translatedText is the only one that may be
        // null.
        side.getClass();
        originalText.getClass();
        fromLangCode.getClass();
        toLangCode.getClass();
        this.id = id;
        this.side = side;
        this.originalText = originalText;
        this.fromLangCode = fromLangCode;
        this.toLangCode = toLangCode;
        this.translatedText = translatedText;
        this.isTranslationFailed = isTranslationFailed;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UiPocketMessage(id=");
        sb.append(this.id);
        sb.append(", side=");
        sb.append(this.side);
        ObjectUtils.appendFields(sb, ", originalText=", this.originalText, ", fromLangCode=", this.fromLangCode);
        ObjectUtils.appendFields(sb, ", toLangCode=", this.toLangCode, ", translatedText=", this.translatedText);
        return sb.append(", isTranslationFailed=").append(this.isTranslationFailed).append(")").toString();
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into 32 bits as Long.hashCode does, then mixes in side with
        // multiplier 31.
        int hash = (this.side.hashCode() + (int) (id ^ id >>> 32) * 31) * 31;
        int hash1 = ObjectUtils.combineStringHash(this.originalText, hash, 31);
        int hash2 = ObjectUtils.combineStringHash(this.fromLangCode, hash1, 31);
        int hash3 = ObjectUtils.combineStringHash(this.toLangCode, hash2, 31);
        String translatedText = this.translatedText;
        // A null translatedText hashes as 0, and the flag adds 1231 or 1237, the same values
        // Boolean.hashCode uses.
        return (hash3 + (translatedText == null ? 0 : translatedText.hashCode())) * 31 + (this.isTranslationFailed ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiPocketMessage)) {
            return false;
        }
        UiPocketMessage uiPocketMessage = (UiPocketMessage) obj;
        if (this.id != uiPocketMessage.id) {
            return false;
        }
        // side is compared by identity, not by equals.
        if (this.side != uiPocketMessage.side) {
            return false;
        }
        if (!Equality.equal(this.originalText, uiPocketMessage.originalText)) {
            return false;
        }
        if (!Equality.equal(this.fromLangCode, uiPocketMessage.fromLangCode)) {
            return false;
        }
        if (!Equality.equal(this.toLangCode, uiPocketMessage.toLangCode)) {
            return false;
        }
        if (!Equality.equal(this.translatedText, uiPocketMessage.translatedText)) {
            return false;
        }
        return this.isTranslationFailed == uiPocketMessage.isTranslationFailed;
    }

    /**
     * Copies id, side, original text and language codes unchanged. A set 0x20 bit keeps
     * translatedText and a set 0x40 bit keeps isTranslationFailed, while a clear bit replaces them
     * with str and true. Example: mask 0 gives str and failed true, and mask 0x60 copies both
     * fields.
     */
    public static UiPocketMessage copyWithDefaults(UiPocketMessage uiPocketMessage, String str, int mask) {
        long id = uiPocketMessage.id;
        TranslationDirection side = uiPocketMessage.side;
        String originalText = uiPocketMessage.originalText;
        String fromLangCode = uiPocketMessage.fromLangCode;
        String toLangCode = uiPocketMessage.toLangCode;
        String translatedText = (mask & 0x20) != 0 ? uiPocketMessage.translatedText : str;
        boolean failed = (mask & 0x40) != 0 ? uiPocketMessage.isTranslationFailed : true;
        return new UiPocketMessage(id, side, originalText, fromLangCode, toLangCode, translatedText, failed);
    }
}
