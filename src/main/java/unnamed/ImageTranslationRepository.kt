/*
 * Uploads a JPEG as a multipart request with two plain-text language fields and an id from the
 * uploader, all on the IO dispatcher, and turns HTTP errors whose body carries an error text into
 * domain exceptions through toApiException. A second suspend call downloads a positions list by
 * name and returns it only when its size matches the expected line count; a mismatch or any
 * failure other than cancellation is logged and gives null.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiParseImageResponse
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Image-translation and OCR-position repository: uploads a picture to the backend
 * along with two text fields, parses the JSON response, and can fetch line
 * positions from static storage. Error responses are turned into domain exceptions.
 */
class ImageTranslationRepository(
    val apiClient: ApiClient,
    val imageUploader: ReceiptSigner,
    val gson: com.google.gson.a,
    val logger: Logger2,
    val dispatchers: CoroutineScopeProvider,
) {

    val tag = UtilityFunctions.getSimpleClassName(ImageTranslationRepository::class.java)

    suspend fun translateImageAsync(
        imageBytes: ByteArray,
        sourceLanguage: String,
        targetLanguage: String,
    ): ApiParseImageResponse = withContext(dispatchers.io) {
        val textType = MediaTypes.parse("text/plain")
        val imageType = MediaTypes.parse("image/jpeg")

        val length = imageBytes.size
        // Offset 0 with count equal to the array size, so the part body covers the whole array.
        ByteRanges.checkOffsetAndCount(imageBytes.size.toLong(), 0L, length.toLong())
        val imagePart = createFormPart(
            fileName = "image.jpg",
            body = ByteBody(imageType, length, imageBytes),
        )

        try {
            val requester = TextBodies.toRequestBody(sourceLanguage, textType)
            val responder = TextBodies.toRequestBody(targetLanguage, textType)

            // Called inside the try, so any HttpStatusException it raises goes through the same
            // error-body handling as parseImage.
            val recognizerId = imageUploader.upload()

            apiClient.parseImage(
                requester,
                responder,
                imagePart,
                recognizerId,
                "Android",
                "Bearer YOUR_API_TOKEN",
            )
        } catch (e: HttpStatusException) {
            // The body is read only when the exception has a response with an error body; a null
            // anywhere in that chain, or a JsonReadException while parsing, leaves errorBody null.
            val errorBody: ApiParseImageResponse? = e.response?.errorBody?.string()?.let { body ->
                try {
                    gson.e(ApiParseImageResponse::class.java, body) as ApiParseImageResponse?
                } catch (parseError: JsonReadException) {
                    logger.error(tag, "getErrorBodyErr()", parseError)
                    null
                }
            }
            // Without a parsed body or its err text, the original HttpStatusException is rethrown
            // unchanged; only a server-supplied error text is mapped.
            val errorString = errorBody?.err ?: throw e
            throw toApiException(errorString)
        }
    }

    /**
     * Translate the server's error text into the most specific [TranslationApiException]
     * that the domain layer wants to display.
     */
    fun toApiException(errText: String): TranslationApiException = when {
        // The substring test runs before the exact match, and the second needs equality: "Bad
        // instrument" gives EmptyResultException, but "Bad instrument." falls through to the
        // generic exception carrying that text.
        errText.contains("We cannot recognize or translate this file") ->
            UnsupportedLanguageException()
        errText == "Bad instrument" ->
            EmptyResultException()
        else ->
            TranslationApiException(errText, null, null)
    }

    suspend fun loadPositions2(text: String?, expectedCount: Int): Serializable? {
        // Null or empty text returns null before any download.
        if (text.isNullOrEmpty()) return null
        return try {
            val url = "https://static-files.example/v2/static/$text"
            val response: HttpBody = apiClient.download(url)
            val parsed: ArrayList<*> = parsePositions(response.use { it.string() })
            // Example: expectedCount 3 with 2 parsed positions logs the counts and returns null
            // rather than a partial list.
            if (parsed.size != expectedCount) {
                logger.info(
                    tag,
                    "loadPositions(): ${parsed.size} positions for $expectedCount lines",
                )
                null
            } else {
                parsed
            }
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; the Exception catch below would
            // otherwise swallow it and return null.
            throw ce
        } catch (ex: Exception) {
            logger.error(tag, "loadPositions()", ex)
            null
        }
    }
}
