package com.fenmetor.joshuaandroid.feature.main.translate.tatoeba;

import androidx.annotation.NonNull;

import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

/**
 * One example sentence pair shown under a translation (source sentence and its translation), with
 * the state of its speak button. Immutable; a changed speak state is a new example
 * ({@link #toBuilder()}), and two examples with the same texts and state are equal, so a list can
 * find the one to replace.
 */
public final class TatoebaExample {

    @NonNull
    private final String mFromText;
    @NonNull
    private final String mToText;
    @NonNull
    private final SpeakImageButton.SpeakState mSpeakState;

    private TatoebaExample(@NonNull String fromText, @NonNull String toText,
                           @NonNull SpeakImageButton.SpeakState speakState) {
        mFromText = fromText;
        mToText = toText;
        mSpeakState = speakState;
    }

    /**
     * Null texts become empty strings, a null state IDLE.
     */
    public static TatoebaExample create(String fromText, String toText,
                                        SpeakImageButton.SpeakState speakState) {
        // Normalising here keeps every field non-null, which equals and hashCode rely on.
        return new TatoebaExample(fromText != null ? fromText : "", toText != null ? toText : "",
                speakState != null ? speakState : SpeakImageButton.SpeakState.IDLE);
    }

    @NonNull
    public String fromText() {
        return mFromText;
    }

    @NonNull
    public String toText() {
        return mToText;
    }

    @NonNull
    public SpeakImageButton.SpeakState speakState() {
        return mSpeakState;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TatoebaExample)) {
            return false;
        }
        TatoebaExample that = (TatoebaExample) o;
        // The speak state is part of equality, so an example changed through toBuilder no longer
        // equals the old one.
        return mFromText.equals(that.mFromText) && mToText.equals(that.mToText)
                && mSpeakState == that.mSpeakState;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal examples have equal hashes.
        int result = mFromText.hashCode();
        result = 31 * result + mToText.hashCode();
        result = 31 * result + mSpeakState.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TatoebaExample{fromText=" + mFromText + ", toText=" + mToText
                + ", speakState=" + mSpeakState + "}";
    }

    /**
     * A copy of an example with its speak state changed.
     */
    public static final class Builder {
        private final String mFromText;
        private final String mToText;
        private SpeakImageButton.SpeakState mSpeakState;

        private Builder(TatoebaExample source) {
            mFromText = source.mFromText;
            mToText = source.mToText;
            mSpeakState = source.mSpeakState;
        }

        public Builder setSpeakState(SpeakImageButton.SpeakState speakState) {
            mSpeakState = speakState;
            return this;
        }

        public TatoebaExample build() {
            // Goes through create, so a null state set on the builder becomes IDLE.
            return create(mFromText, mToText, mSpeakState);
        }
    }
}
