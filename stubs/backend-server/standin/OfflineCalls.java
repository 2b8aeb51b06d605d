package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * STAND-IN for the backend's offline package calls: languageModels lists one text package per
 * language of the word list but English (which the device's translator holds already), and
 * v2/static/offline/(code).zip is that package, a zip built from the word list with one entry
 * "(code).tsv": a line per word, the English word, a tab and the word in the language.
 */
final class OfflineCalls {

    /** The packaged languages: code without dialect, full code, name. */
    private static final String[][] PACKAGES = {
            {"de", "de_DE", "German"},
            {"es", "es_ES", "Spanish"},
            {"fr", "fr_FR", "French"},
            {"ru", "ru_RU", "Russian"},
    };

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/v2/api/v3/languageModels")) {
            return list();
        }
        if (path.startsWith("/v2/static/offline/") && path.endsWith(".zip")) {
            String code = path.substring("/v2/static/offline/".length(), path.length() - ".zip".length());
            return WordList.isKnownLanguage(code) && !code.equals("en") ? zip(code) : null;
        }
        return null;
    }

    private static MockResponse list() {
        JsonArray packages = new JsonArray();
        for (String[] lang : PACKAGES) {
            JsonObject model = new JsonObject();
            model.addProperty("url", "offline/" + lang[0] + ".zip");
            model.addProperty("size", words(lang[0]).length);
            model.addProperty("compressedSize", pack(lang[0]).length);
            JsonObject entry = new JsonObject();
            entry.addProperty("lang", lang[0]);
            entry.addProperty("full_code", lang[1]);
            entry.addProperty("local_lang", lang[2]);
            entry.addProperty("version", "1");
            entry.addProperty("type", "opennmt");
            entry.add("model", model);
            packages.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("result", packages);
        return Backend.json(body.toString());
    }

    private static MockResponse zip(String code) {
        return new MockResponse().setHeader("Content-Type", "application/zip")
                .setBody(new Buffer().write(pack(code)));
    }

    private static byte[] words(String code) {
        StringBuilder lines = new StringBuilder();
        for (WordList.Entry entry : WordList.entries()) {
            lines.append(entry.word("en")).append('\t').append(entry.word(code)).append('\n');
        }
        return lines.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pack(String code) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(code + ".tsv"));
            zip.write(words(code));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
