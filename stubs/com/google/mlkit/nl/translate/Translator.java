package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for ML Kit's on-device translator (not served): translates word by word through English
 * with the word lists of the two languages' model files (see {@link RemoteModelManager}). A word
 * a list doesn't hold stays as it is. It downloads nothing: without both models its tasks fail.
 */
public class Translator {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final String mSource;
    private final String mTarget;

    Translator(String source, String target) {
        mSource = source;
        mTarget = target;
    }

    public Task<Void> downloadModelIfNeeded() {
        try {
            // Only checks and reads the model files; ML Kit's call downloads missing models.
            words(mSource, false);
            words(mTarget, true);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Runs on the calling thread, so the task is already complete; ML Kit translates in the
     * background.
     */
    public Task<String> translate(String text) {
        try {
            Map<String, String> toEnglish = words(mSource, false);
            Map<String, String> fromEnglish = words(mTarget, true);
            Matcher matcher = WORD.matcher(text);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                String word = matcher.group().toLowerCase(Locale.ROOT);
                String english = toEnglish == null ? word : toEnglish.get(word);
                String translated = english == null || fromEnglish == null ? english : fromEnglish.get(english);
                matcher.appendReplacement(result, Matcher.quoteReplacement(translated == null ? matcher.group() : translated));
            }
            matcher.appendTail(result);
            return Tasks.forResult(result.toString());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The language's list, English word to its word (or back); null for English.
     */
    private static Map<String, String> words(String language, boolean fromEnglish) throws IOException {
        if (TranslateLanguage.ENGLISH.equals(language)) {
            return null;
        }
        File file = RemoteModelManager.modelFile(language);
        if (!file.isFile()) {
            throw new FileNotFoundException("The model of " + language + " is not downloaded");
        }
        Map<String, String> words = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] pair = line.split("\t");
                if (pair.length == 2) {
                    words.put(fromEnglish ? pair[0] : pair[1], fromEnglish ? pair[1] : pair[0]);
                }
            }
        }
        return words;
    }

    public void close() {
    }
}
