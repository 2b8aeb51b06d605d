package standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN data for {@link Backend}: a small word list in English, German, Spanish, French and
 * Russian, and what the stand-in computes from it (word-by-word translation, language detection,
 * dictionary entries). Unknown words pass through unchanged.
 */
final class WordList {

    /** The languages of the list (codes without dialect), in the order ties are decided. */
    static final List<String> LANGUAGES = Collections.unmodifiableList(Arrays.asList("en", "de", "es", "fr", "ru"));

    /** One word of the list: its part of speech, English gloss, transcription and the five words. */
    static final class Entry {
        final String partOfSpeech;
        final String gloss;
        final String transcription;
        final String example;
        final Map<String, String> words = new LinkedHashMap<>();

        Entry(String partOfSpeech, String gloss, String transcription, String example, String... words) {
            this.partOfSpeech = partOfSpeech;
            this.gloss = gloss;
            this.transcription = transcription;
            this.example = example;
            for (int i = 0; i < LANGUAGES.size(); i++) {
                this.words.put(LANGUAGES.get(i), words[i]);
            }
        }

        String word(String language) {
            return words.get(language);
        }
    }

    private static final List<Entry> ENTRIES = Arrays.asList(
            new Entry("noun", "a greeting", "həˈləʊ", "hello world", "hello", "hallo", "hola", "bonjour", "привет"),
            new Entry("noun", "the earth and all life on it", "wɜːld", "hello world", "world", "welt", "mundo", "monde", "мир"),
            new Entry("noun", "a small animal kept at home", "kæt", "the cat is good", "cat", "katze", "gato", "chat", "кошка"),
            new Entry("noun", "an animal kept at home that barks", "dɒɡ", "the dog is good", "dog", "hund", "perro", "chien", "собака"),
            new Entry("noun", "a building people live in", "haʊs", "the house is good", "house", "haus", "casa", "maison", "дом"),
            new Entry("noun", "written pages bound together", "bʊk", "i read a book", "book", "buch", "libro", "livre", "книга"),
            new Entry("noun", "written words", "tɛkst", "i read a text", "text", "text", "texto", "texte", "текст"),
            new Entry("noun", "the liquid of rain, rivers and seas", "ˈwɔːtə", "i drink water", "water", "wasser", "agua", "eau", "вода"),
            new Entry("noun", "food baked from flour", "brɛd", "i eat bread", "bread", "brot", "pan", "pain", "хлеб"),
            new Entry("noun", "a person one likes and trusts", "frɛnd", "a friend is good", "friend", "freund", "amigo", "ami", "друг"),
            new Entry("noun", "the early part of the day", "ˈmɔːnɪŋ", "good morning", "morning", "morgen", "mañana", "matin", "утро"),
            new Entry("verb", "to move fast on foot", "rʌn", "i run", "run", "laufen", "correr", "courir", "бегать"),
            new Entry("verb", "to look at writing and understand it", "riːd", "i read a book", "read", "lesen", "leer", "lire", "читать"),
            new Entry("verb", "to take food", "iːt", "i eat bread", "eat", "essen", "comer", "manger", "есть"),
            new Entry("verb", "to take a liquid", "drɪŋk", "i drink water", "drink", "trinken", "beber", "boire", "пить"),
            new Entry("verb", "to feel deep affection for", "lʌv", "i love you", "love", "lieben", "amar", "aimer", "любить"),
            new Entry(null, null, "ɡʊd", null, "good", "gut", "bueno", "bon", "хороший"),
            new Entry(null, null, "θæŋks", null, "thanks", "danke", "gracias", "merci", "спасибо"),
            new Entry(null, null, "jɛs", null, "yes", "ja", "sí", "oui", "да"),
            new Entry(null, null, "nəʊ", null, "no", "nein", "no", "non", "нет"),
            new Entry(null, null, "aɪ", null, "i", "ich", "yo", "je", "я"),
            new Entry(null, null, "juː", null, "you", "du", "tú", "tu", "ты"),
            new Entry(null, null, "ɪz", null, "is", "ist", "es", "est", "является"),
            new Entry(null, null, "ðə", null, "the", "der", "el", "le", "этот"),
            new Entry(null, null, "ænd", null, "and", "und", "y", "et", "и"),
            new Entry(null, null, "ə", null, "a", "ein", "un", "un", "один"));

    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private WordList() {
    }

    static boolean isKnownLanguage(String language) {
        return LANGUAGES.contains(language);
    }

    /** "en_GB", "en-GB" or "EN" give "en". */
    static String notFullCode(String code) {
        if (code == null) {
            return "";
        }
        String lower = code.toLowerCase(Locale.ROOT);
        int end = lower.indexOf('_') >= 0 ? lower.indexOf('_') : lower.indexOf('-');
        return end >= 0 ? lower.substring(0, end) : lower;
    }

    static Entry find(String language, String word) {
        String lower = word.toLowerCase(Locale.ROOT);
        for (Entry entry : ENTRIES) {
            if (lower.equals(entry.word(language))) {
                return entry;
            }
        }
        return null;
    }

    /** Each known word replaced by the target language's one (keeping a capital first letter). */
    static String translate(String text, String from, String to) {
        if (!isKnownLanguage(from) || !isKnownLanguage(to) || from.equals(to)) {
            return text;
        }
        Matcher matcher = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            Entry entry = find(from, word);
            String replacement = word;
            if (entry != null) {
                replacement = entry.word(to);
                if (Character.isUpperCase(word.charAt(0))) {
                    replacement = Character.toUpperCase(replacement.charAt(0)) + replacement.substring(1);
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * The language with the most known words in the text; without any, the one of its script (Latin:
     * English). Null for a text without letters.
     */
    static String detect(String text) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Matcher matcher = WORD.matcher(text);
        String firstWord = null;
        while (matcher.find()) {
            String word = matcher.group();
            if (firstWord == null) {
                firstWord = word;
            }
            for (String language : LANGUAGES) {
                if (find(language, word) != null) {
                    counts.merge(language, 1, Integer::sum);
                }
            }
        }
        if (firstWord == null) {
            return null;
        }
        String best = null;
        int bestCount = 0;
        for (String language : LANGUAGES) {
            int count = counts.getOrDefault(language, 0);
            if (count > bestCount) {
                best = language;
                bestCount = count;
            }
        }
        return best != null ? best : languageOfScript(firstWord.codePointAt(0));
    }

    private static String languageOfScript(int codePoint) {
        Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
        switch (script) {
            case CYRILLIC:
                return "ru";
            case GREEK:
                return "el";
            case ARABIC:
                return "ar";
            case HAN:
                return "zh";
            case HIRAGANA:
            case KATAKANA:
                return "ja";
            case HANGUL:
                return "ko";
            default:
                return "en";
        }
    }

    /** The dictionary entry of a word (null when it has no meaning in the list). */
    static Entry meaningEntry(String language, String word) {
        Entry entry = find(language, word.trim());
        return entry != null && entry.partOfSpeech != null ? entry : null;
    }

    /** All words of the list. */
    static List<Entry> entries() {
        return ENTRIES;
    }

    /** The language's word for "hello". */
    static String hello(String language) {
        return ENTRIES.get(0).word(language);
    }
}
