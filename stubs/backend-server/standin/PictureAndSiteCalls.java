package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the backend's photo and website calls: parseImage (the text on a photo, recognised
 * and translated) and the site translator script the app runs in web pages.
 *
 * The stand-in can't read photos: recognising text in the image bytes (their size or colours) would
 * mean nothing, so parseImage answers with the source language's word for "text" from
 * {@link WordList} as the recognised line and the target language's word as its translation, after
 * checking the upload as the backend would (a file, a crop rectangle inside nothing negative, known
 * languages). It draws no picture (no "result"), so the app draws the translation itself.
 */
final class PictureAndSiteCalls {

    private static final Pattern CROP_RECT = Pattern.compile("\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*");

    /**
     * The site translator script: window.siteTranslator.collect() hands the page's texts (a JSON
     * array of strings) to the app's SiteTranslatorBridge.onTexts; apply(translations) puts the
     * translations back in the same order, keeping the white space around each text.
     */
    static final String SITE_TRANSLATOR_JS = String.join("\n",
            "(function () {",
            "  var nodes = [];",
            "  function textNodes() {",
            "    var found = [];",
            "    if (!document.body) { return found; }",
            "    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, {",
            "      acceptNode: function (node) {",
            "        var parent = node.parentNode;",
            "        if (!parent || /^(SCRIPT|STYLE|NOSCRIPT|TEXTAREA|CODE|PRE)$/.test(parent.nodeName)) {",
            "          return NodeFilter.FILTER_REJECT;",
            "        }",
            "        return /\\S/.test(node.nodeValue) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;",
            "      }",
            "    });",
            "    while (walker.nextNode()) { found.push(walker.currentNode); }",
            "    return found;",
            "  }",
            "  window.siteTranslator = {",
            "    collect: function () {",
            "      nodes = textNodes();",
            "      var texts = nodes.map(function (node) { return node.nodeValue.trim(); });",
            "      window.SiteTranslatorBridge.onTexts(JSON.stringify(texts));",
            "    },",
            "    apply: function (translations) {",
            "      for (var i = 0; i < nodes.length && i < translations.length; i++) {",
            "        var value = nodes[i].nodeValue;",
            "        var lead = value.match(/^\\s*/)[0];",
            "        var trail = value.match(/\\s*$/)[0];",
            "        nodes[i].nodeValue = lead + translations[i] + trail;",
            "      }",
            "    }",
            "  };",
            "})();",
            "");

    /** The answer to the request, or null when it is none of these calls. */
    MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        switch (path) {
            case "/v2/api/v3/parseImage":
                return parseImage(request);
            case "/v2/static/siteTranslator.js":
                return new MockResponse().setHeader("Content-Type", "application/javascript; charset=utf-8")
                        .setBody(SITE_TRANSLATOR_JS);
            default:
                return null;
        }
    }

    /**
     * The multipart upload's "from", "to", "cropRect" and file parts: an empty image, a crop
     * rectangle that is no "left,top,right,bottom" area or an unknown language is an error; else
     * the languages' words for "text" (an empty source language counts as English).
     */
    private MockResponse parseImage(RecordedRequest request) {
        Map<String, String> parts = TranslationCalls.multipartParts(request);
        if (parts == null) {
            return error(400, "Expected a multipart upload");
        }
        String from = parts.containsKey("from") ? parts.get("from").trim() : "";
        String to = parts.containsKey("to") ? parts.get("to").trim() : "";
        String cropRect = parts.containsKey("cropRect") ? parts.get("cropRect").trim() : null;
        int imageLength = parts.containsKey("file") ? parts.get("file").length() : -1;
        if (imageLength <= 0) {
            return error(400, "The image is empty");
        }
        Matcher rect = cropRect == null ? null : CROP_RECT.matcher(cropRect);
        if (rect == null || !rect.matches()
                || Long.parseLong(rect.group(3)) <= Long.parseLong(rect.group(1))
                || Long.parseLong(rect.group(4)) <= Long.parseLong(rect.group(2))) {
            return error(400, "Bad crop rectangle: " + cropRect);
        }
        String fromLanguage = from.isEmpty() ? "en" : WordList.notFullCode(from);
        String toLanguage = WordList.notFullCode(to);
        if (!WordList.isKnownLanguage(fromLanguage) || !WordList.isKnownLanguage(toLanguage)) {
            return error(400, "Can't recognize " + from + " into " + to);
        }
        JsonArray source = new JsonArray();
        source.add(WordList.find("en", "text").word(fromLanguage));
        JsonArray translated = new JsonArray();
        translated.add(WordList.find("en", "text").word(toLanguage));
        JsonObject answer = new JsonObject();
        answer.add("sourceData", source);
        answer.add("translatedData", translated);
        return Backend.json(answer.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("err", message);
        return Backend.json(body.toString()).setResponseCode(code);
    }
}
