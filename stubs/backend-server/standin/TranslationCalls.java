package standin;

import static standin.Backend.body;
import static standin.Backend.string;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * STAND-IN for the backend's translation calls, answered from {@link WordList}: translate,
 * detectLanguages, getLexicalMeaning, feedBackTranslate, sendUnknownWords, getLanguages,
 * textToSpeech, speechToText and the translateDocument web socket with the download of its result;
 * the languages' flags are its image files in flags/. Each answer is computed from the request.
 */
final class TranslationCalls {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]+)\"");

    /** The languages getLanguages offers: full code, the list's code, English name and modes. */
    static final String[][] LANGUAGES = {
            {"en_GB", "en", "English"},
            {"de_DE", "de", "German"},
            {"es_ES", "es", "Spanish"},
            {"fr_FR", "fr", "French"},
            {"ru_RU", "ru", "Russian"},
    };
    /** Each language's name in each of the list's languages (rows: named language, columns: UI language). */
    private static final String[][] NAMES = {
            {"English", "Englisch", "Inglés", "Anglais", "Английский"},
            {"German", "Deutsch", "Alemán", "Allemand", "Немецкий"},
            {"Spanish", "Spanisch", "Español", "Espagnol", "Испанский"},
            {"French", "Französisch", "Francés", "Français", "Французский"},
            {"Russian", "Russisch", "Ruso", "Russe", "Русский"},
    };

    private final Gson mGson = new Gson();
    /** The translated documents, by the file name the final socket message names. */
    private final Map<String, byte[]> mDocuments = new ConcurrentHashMap<>();

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        switch (path) {
            case "/v2/api/v3/translate":
                return translate(body(request));
            case "/v2/api/v3/detectLanguages":
                return detect(body(request));
            case "/v2/api/v3/getLexicalMeaning":
                return lexicalMeaning(body(request));
            case "/v2/api/v3/feedBackTranslate":
                return feedback(body(request));
            case "/v2/api/v3/sendUnknownWords":
                return unknownWords(body(request));
            case "/v2/api/v3/getLanguages":
                return languages(request.getRequestUrl().queryParameter("code"));
            case "/v2/api/v3/textToSpeech":
                return textToSpeech(request.getRequestUrl().queryParameter("lang"),
                        request.getRequestUrl().queryParameter("text"));
            case "/v2/api/v3/speechToText":
                return speechToText(request);
            case "/translateDocument":
                return new MockResponse().withWebSocketUpgrade(new DocumentSocket());
            default:
                break;
        }
        if (path.startsWith("/flags/")) {
            return flag(path.substring("/flags/".length()));
        }
        if (path.startsWith("/appParseDocumentStatic/")) {
            return download(path.substring("/appParseDocumentStatic/".length()));
        }
        return null;
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("err", message);
        return Backend.json(body.toString()).setResponseCode(code);
    }

    private MockResponse result(JsonElement result) {
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Backend.json(body.toString());
    }

    // --- text ---

    /** Word by word; an empty source language is detected from the texts. */
    private MockResponse translate(JsonObject request) {
        String to = WordList.notFullCode(string(request, "to"));
        JsonArray texts = request.has("text") && request.get("text").isJsonArray()
                ? request.getAsJsonArray("text") : new JsonArray();
        if (!WordList.isKnownLanguage(to)) {
            return error(400, "Unsupported target language: " + string(request, "to"));
        }
        StringBuilder all = new StringBuilder();
        for (JsonElement text : texts) {
            all.append(text.getAsString()).append('\n');
        }
        String from = WordList.notFullCode(string(request, "from"));
        if (from.isEmpty()) {
            from = WordList.detect(all.toString());
            if (from == null) {
                return error(400, "Can't detect the language of an empty text");
            }
        }
        JsonArray translations = new JsonArray();
        for (JsonElement text : texts) {
            translations.add(WordList.translate(text.getAsString(), from, to));
        }
        JsonObject body = new JsonObject();
        body.add("result", translations);
        body.addProperty("from", from);
        body.addProperty("translator", "Google");
        body.addProperty("translatorLink", "");
        return Backend.json(body.toString());
    }

    private MockResponse detect(JsonObject request) {
        String language = WordList.detect(string(request, "data"));
        return language == null ? error(400, "No text to detect") : result(mGson.toJsonTree(language));
    }

    /** The word's meanings (by its part of speech), its transcription and an example sentence. */
    private MockResponse lexicalMeaning(JsonObject request) {
        String from = WordList.notFullCode(string(request, "from"));
        String to = WordList.notFullCode(string(request, "to"));
        String word = string(request, "word");
        WordList.Entry entry = WordList.meaningEntry(from, word);
        if (entry == null || !WordList.isKnownLanguage(to)) {
            return error(404, "No meaning of \"" + word + "\"");
        }
        JsonObject meaning = new JsonObject();
        meaning.addProperty("source", entry.word(from));
        meaning.addProperty("syn", entry.word(to));
        meaning.addProperty("meaning", "(" + entry.gloss + "; \"" + WordList.translate(entry.example, "en", from) + "\")");
        meaning.addProperty("hypernym", "");
        meaning.addProperty("hyponym", "");
        JsonArray meanings = new JsonArray();
        meanings.add(meaning);
        JsonObject partsOfSpeech = new JsonObject();
        partsOfSpeech.add(entry.partOfSpeech, meanings);
        JsonObject example = new JsonObject();
        example.addProperty("fromText", WordList.translate(entry.example, "en", from));
        example.addProperty("toText", WordList.translate(entry.example, "en", to));
        JsonArray examples = new JsonArray();
        examples.add(example);
        JsonObject result = new JsonObject();
        result.add("partsOfSpeech", partsOfSpeech);
        result.addProperty("transcription", "en".equals(from) ? entry.transcription : "");
        result.add("examples", examples);
        return result(result);
    }

    /** Takes a report with both texts and a known language pair. */
    private MockResponse feedback(JsonObject request) {
        if (string(request, "source").isEmpty() || string(request, "target").isEmpty()) {
            return error(400, "Source and target are required");
        }
        return result(mGson.toJsonTree("ok"));
    }

    /** Takes a non-empty list of words. */
    private MockResponse unknownWords(JsonObject request) {
        JsonElement words = request.get("data");
        if (words == null || !words.isJsonArray() || words.getAsJsonArray().size() == 0) {
            return error(400, "No words");
        }
        return result(mGson.toJsonTree("ok"));
    }

    /**
     * The list's languages, named in the UI language of the request's code, each with the path of
     * its flag on this server (flags/, which the app puts after its flag address).
     */
    private MockResponse languages(String uiCode) {
        int uiIndex = Math.max(0, WordList.LANGUAGES.indexOf(WordList.notFullCode(uiCode)));
        JsonArray languages = new JsonArray();
        for (int i = 0; i < LANGUAGES.length; i++) {
            JsonObject language = new JsonObject();
            language.addProperty("full_code", LANGUAGES[i][0]);
            language.addProperty("code_alpha_1", LANGUAGES[i][1]);
            language.addProperty("englishName", LANGUAGES[i][2]);
            language.addProperty("codeName", NAMES[i][uiIndex]);
            language.addProperty("flagPath", "flags/" + LANGUAGES[i][0].toLowerCase(Locale.ROOT) + ".png");
            language.addProperty("testWordForSyntezis", WordList.hello(LANGUAGES[i][1]));
            JsonArray modes = new JsonArray();
            for (String mode : new String[]{"Translation", "Lexical meaning", "Speech synthesis",
                    "Speech recognition", "Translation document", "Translate web site", "Image recognition", "Image object recognition",
                    "Phrase book"}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", mode);
                entry.addProperty("value", true);
                modes.add(entry);
            }
            language.add("modes", modes);
            languages.add(language);
        }
        return result(languages);
    }

    /** A language's flag: the stand-in's image file of that name (flags/), or 404. */
    private static MockResponse flag(String name) {
        try (InputStream in = TranslationCalls.class.getResourceAsStream("flags/" + name)) {
            if (in == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- speech ---

    /** A WAV of one short tone per letter of the text (pitch from the letter), a pause per space. */
    private MockResponse textToSpeech(String lang, String text) {
        if (!WordList.isKnownLanguage(WordList.notFullCode(lang))) {
            return error(400, "No voice for " + lang);
        }
        if (text == null || text.trim().isEmpty()) {
            return error(400, "No text to speak");
        }
        int sampleRate = 8000;
        int samplesPerChar = sampleRate / 20;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (char c : text.toCharArray()) {
            double frequency = Character.isLetterOrDigit(c) ? 300 + (Character.toLowerCase(c) % 32) * 20 : 0;
            for (int i = 0; i < samplesPerChar; i++) {
                short sample = (short) (frequency == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * frequency * i / sampleRate));
                pcm.write(sample & 0xff);
                pcm.write((sample >> 8) & 0xff);
            }
        }
        Buffer wav = new Buffer();
        byte[] data = pcm.toByteArray();
        wav.writeUtf8("RIFF").writeIntLe(36 + data.length).writeUtf8("WAVE")
                .writeUtf8("fmt ").writeIntLe(16).writeShortLe(1).writeShortLe(1)
                .writeIntLe(sampleRate).writeIntLe(sampleRate * 2).writeShortLe(2).writeShortLe(16)
                .writeUtf8("data").writeIntLe(data.length).write(data);
        return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav);
    }

    /**
     * The multipart upload's "lang" and file parts: an empty recording is an error, any other the
     * language's word for "hello".
     */
    private MockResponse speechToText(RecordedRequest request) {
        Map<String, String> parts = multipartParts(request);
        if (parts == null) {
            return error(400, "Expected a multipart upload");
        }
        String lang = parts.containsKey("lang") ? parts.get("lang").trim() : null;
        int audioLength = parts.containsKey("file") ? parts.get("file").length() : -1;
        if (audioLength <= 0) {
            return error(400, "The recording is empty");
        }
        String language = WordList.notFullCode(lang);
        if (!WordList.isKnownLanguage(language)) {
            return error(400, "Can't recognize " + lang);
        }
        return result(mGson.toJsonTree(WordList.hello(language)));
    }

    /**
     * The parts of a multipart upload by their names (a part's content trimmed of its closing line
     * break), or null when the request is no multipart upload.
     */
    static Map<String, String> multipartParts(RecordedRequest request) {
        String contentType = request.getHeader("Content-Type");
        Matcher boundary = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (boundary == null || !boundary.find()) {
            return null;
        }
        Map<String, String> parts = new HashMap<>();
        String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content);
        }
        return parts;
    }

    // --- documents ---

    private MockResponse download(String name) {
        byte[] document = mDocuments.get(name);
        if (document == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(document));
    }

    /**
     * Takes one document message, translates a text document line by line (reporting the progress
     * after each line), stores the result and names it in the final message; the app closes the
     * socket.
     */
    private final class DocumentSocket extends WebSocketListener {

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            String extension = string(request, "extension").toLowerCase(Locale.ROOT);
            String to = WordList.notFullCode(string(request, "to"));
            if (!"txt".equals(extension)) {
                webSocket.send(errorMessage("Can't read ." + extension + " documents"));
                return;
            }
            if (!WordList.isKnownLanguage(to)) {
                webSocket.send(errorMessage("Unsupported target language: " + string(request, "to")));
                return;
            }
            String document;
            try {
                document = new String(Base64.getMimeDecoder().decode(string(request, "image")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                webSocket.send(errorMessage("The document is not Base64"));
                return;
            }
            int limit = request.has("translateLimit") ? request.get("translateLimit").getAsInt() : 0;
            if (limit > 0 && document.length() > limit) {
                webSocket.send(errorMessage("The document has more than " + limit + " characters"));
                return;
            }
            String from = WordList.notFullCode(string(request, "from"));
            if (from.isEmpty()) {
                from = WordList.detect(document);
            }
            String[] lines = document.split("\n", -1);
            StringBuilder translated = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                translated.append(WordList.translate(lines[i], from, to));
                if (i < lines.length - 1) {
                    translated.append('\n');
                }
                webSocket.send(progressMessage((i + 1) * 100 / lines.length));
            }
            String reqId = string(request, "reqId");
            String name = (reqId.isEmpty() ? Integer.toHexString(document.hashCode()) : reqId) + "-" + to + ".txt";
            mDocuments.put(name, translated.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject done = new JsonObject();
            done.addProperty("type", "finalResponse");
            done.addProperty("result", "translated/" + name);
            webSocket.send(done.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        private String progressMessage(int percent) {
            JsonObject data = new JsonObject();
            data.addProperty("data", percent);
            JsonObject message = new JsonObject();
            message.addProperty("type", "progressLog");
            message.add("result", data);
            return message.toString();
        }

        private String errorMessage(String error) {
            JsonObject message = new JsonObject();
            message.addProperty("type", "error");
            message.addProperty("err", error);
            return message.toString();
        }
    }
}
