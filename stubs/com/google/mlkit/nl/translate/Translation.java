package com.google.mlkit.nl.translate;

/**
 * STAND-IN for ML Kit's translator factory (not served).
 */
public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options.mSource, options.mTarget);
    }
}
