/*
 * Turns a raw LexicalMeaning into parts ready for display. The comma-separated hypernym, hyponym
 * and translation strings become lists. The raw meaning string is split in two: the plain meaning
 * before the first quote, and the quoted phrases, which become source. MAP and MAP_POSITION run
 * the same parsing, and MAP_POSITION also stores a one-based position. The static parse helpers
 * build on removeBrackets and splitStringByComma and can be called on their own.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.text.TextUtils;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@AutoValue
@ValueModel
public abstract class LexicalMeaningWrapper {

    /**
     * Both meaning and source are parsed from m.meaning(); the LexicalMeaning's own source() is
     * not read. This mapper sets neither position nor dividerName.
     */
    public static Function<LexicalMeaning, LexicalMeaningWrapper> MAP =
            (m) -> LexicalMeaningWrapper.builder()
                    .translation(parseTranslation(m.translation()))
                    .hypernym(parseHypernym(m.hypernym()))
                    .hyponym(parseHyponym(m.hyponym()))
                    .meaning(parseMeaning(m.meaning()))
                    .source(parseSource(m.meaning()))
                    .build();

    public static BiFunction<LexicalMeaning, Integer, LexicalMeaningWrapper> MAP_POSITION =
            (m, pos) -> LexicalMeaningWrapper.builder()
                    .translation(parseTranslation(m.translation()))
                    .hypernym(parseHypernym(m.hypernym()))
                    .hyponym(parseHyponym(m.hyponym()))
                    .meaning(parseMeaning(m.meaning()))
                    .source(parseSource(m.meaning()))
                    .position(pos+1)
                    .build();

    public static Builder builder() {
        return new AutoValue_LexicalMeaningWrapper.Builder();
    }

    public abstract String dividerName();
    public abstract String meaning();
    public abstract List<String> hypernym();
    public abstract List<String> hyponym();
    public abstract List<String> translation();
    public abstract List<String> source();
    public abstract Integer position();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder dividerName(String dividerName);
        public abstract Builder meaning(String translation);
        public abstract Builder hypernym(List<String> hypernym);
        public abstract Builder hyponym(List<String> hyponym);
        public abstract Builder translation(List<String> translation);
        public abstract Builder source(List<String> source);
        public abstract Builder position(Integer value);
        public abstract LexicalMeaningWrapper build();
    }

    public static List<String> parseHypernym(String hypernym) {
        return splitStringByComma(hypernym);
    }

    public static List<String> parseHyponym(String hyponym) {
        return splitStringByComma(hyponym);
    }

    /**
     * Strips the outer brackets, then cuts the text just before the first double quote. Two
     * characters are dropped because a separator precedes the quote, for example "big; \"a big
     * dog\"" gives "big". A quote at index 1 gives an empty string.
     */
    public static String parseMeaning(String meaning) {
        String returnedMeaning = removeBrackets(meaning);

        if (!TextUtils.isEmpty(returnedMeaning)) {
            int firstCommaIndex = returnedMeaning.indexOf("\"");
            // A quote at index 0 leaves the stripped text whole. For a quote at index 1, Math.max
            // keeps the end index at 0 instead of -1.
            if (firstCommaIndex > 0) {
                returnedMeaning = returnedMeaning.substring(0, Math.max(0, firstCommaIndex - 2));
            }
        } else {
            // Null, empty and "()" input all end here, because removeBrackets("()") strips both
            // brackets and returns "".
            returnedMeaning = "";
        }

        return returnedMeaning;
    }

    public static List<String> parseSource(String meaning) {

        String returnedText = removeBrackets(meaning);
        List<String> parts = new ArrayList<>();

        if (!TextUtils.isEmpty(returnedText)) {

            // Removes each "; " that follows a quote. For (big; "a big dog"; "big house") the text
            // becomes big; "a big dog""big house", and the loop then collects "a big dog" followed
            // by "big house".
            returnedText = returnedText.replaceAll("\"; ", "\"");

            String substring = returnedText;

            int startPartIndex;

            while (!TextUtils.isEmpty(substring) && substring.contains("\"")) {
                //находим начало кавычек
                int index_1 = substring.indexOf("\"");
                //отсекаем все с первой кавычки
                substring = substring.substring(index_1 + 1);
                // находим закрывающую кавычку
                int index_2 = substring.indexOf("\"");

                // An empty pair of quotes gives index 0 and an unclosed quote gives -1. Both end
                // the loop, so no quoted parts after that point are collected.
                if (index_2 > 0) {
                    parts.add(substring.substring(0, index_2));
                } else {
                    break;
                }
                startPartIndex = index_2 + 1;
                // Moves past the closing quote so that the next pass searches for the next opening
                // quote.
                substring = substring.substring(startPartIndex);
            }
        }

        return parts;
    }

    public static List<String> parseTranslation(String translation) {
        return splitStringByComma(translation);
    }

    /**
     * Removes at most one leading '(' and one trailing ')', each checked on its own, so "(a" and
     * "a)" both give "a". Null or empty input gives "".
     */
    public static String removeBrackets(String source) {
        String returnedText;
        if (!TextUtils.isEmpty(source)) {

            returnedText = source;

            if (returnedText.charAt(0) == '(') {
                returnedText = returnedText.substring(1);
            }

            if (returnedText.charAt(returnedText.length() - 1) == ')') {
                returnedText = returnedText.substring(0, returnedText.length() - 1);
            }

        } else {
            returnedText = "";
        }
        return returnedText;
    }

    /**
     * String.split does not trim spaces and drops trailing empty strings, so "a, b," gives ["a", "
     * b"] and "" gives [""]. Null gives an empty list. The result is a new mutable ArrayList.
     */
    private static List<String> splitStringByComma(String divider) {
        List<String> list = new ArrayList<>();
        if (divider != null) {
            list.addAll(Arrays.asList(divider.split(",")));
        }
        return list;
    }
}
