/*
 * Translates a document from a content Uri into a local File. translate uploads it on the io
 * dispatcher, hands the upload response to translateViaSocket, then downloads the result for the
 * returned file path with the same token. translateViaSocket sends that response over a WebSocket
 * and reads replies from a channel that the listener fills. It reports progressLog percentages and
 * stops at finalResponse. extractFilePath reduces the final message to its last path segment, and
 * copyToUri writes a finished file to another Uri.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.ralbelix.translator.data.network.entity.ApiDocumentFinalMessage
import com.ralbelix.translator.data.network.entity.ApiDocumentMessage
import com.ralbelix.translator.data.network.entity.ApiDocumentProgressMessage
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

// Translates whole documents:
//   1. Upload the document
//   2. Open the translateDocument WebSocket and send the upload response
//   3. Report progress events, parse the final response into a file path
//   4. Fetch the translated document for that path
class DocumentTranslator(
    private val appContext: Context,
    private val httpClient: OkHttpClient,
    private val documentApi: DocumentApi,
    private val tokenProvider: TokenProvider,
    private val gson: Gson,
    private val scopeProvider: DispatcherProvider,
) {

    /**
     * Runs the full translate pipeline for the document at [uri].
     * [meta] must carry the document's extension.
     */
    suspend fun translate(
        uri: Uri,
        meta: DocumentInfo,
        sourceLang: String,
        targetLang: String,
        progressSink: (Int) -> Unit,
    ): File {
        // Fails before any network call when the extension is null; the same extension goes to
        // both upload and download.
        val ext = meta.extension ?: error("Document extension is unknown")
        // One token is fetched and reused for both the upload and the download.
        val token = tokenProvider.getToken()
        val uploadResponse = withContext(scopeProvider.io) {
            documentApi.upload(uri, token, sourceLang, targetLang, ext)
        }
        // Suspends until the socket yields a file path, or throws ApiException on timeout or an
        // error event.
        val filePath = translateViaSocket(uploadResponse, progressSink)
        return withContext(scopeProvider.io) {
            documentApi.download(filePath, token, ext, meta, targetLang)
        }
    }

    // Takes the last path segment of the final socket message's result
    fun extractFilePath(message: String): String =
        gson.fromJson(message, ApiDocumentFinalMessage::class.java)
            .result.orEmpty().substringAfterLast('/').trim().takeIf { it.isNotEmpty() }
            ?: throw ApiException("Document socket returned no file: $message", null, null)

    /**
     * If openOutputStream returns null, nothing is written and no error is raised.
     */
    suspend fun copyToUri(file: File, uri: Uri) {
        withContext(scopeProvider.io) {
            appContext.contentResolver.openOutputStream(uri)?.use { output ->
                file.inputStream().use { it.copyTo(output) }
            }
        }
    }

    suspend fun translateViaSocket(uploadData: String, progressSink: (Int) -> Unit): String {
        // Unlimited capacity means trySend from OkHttp's listener thread never fails for lack of
        // room, so no text message is dropped.
        val messages = Channel<String>(Channel.UNLIMITED)
        val listener = object : WebSocketListener() {
            // Only text messages reach the channel; a closed or failed socket shows up below only
            // as the receive timeout.
            override fun onMessage(webSocket: WebSocket, text: String) {
                messages.trySend(text)
            }
        }
        val request = Request.Builder()
            .url("https://docs-backend.example/translateDocument")
            .build()
        val socket = httpClient.newWebSocket(request, listener)
        try {
            // OkHttp's send returns false when the message would overflow its outgoing queue or
            // the socket is already closing.
            if (!socket.send(uploadData)) {
                throw ApiException("Document doesn't fit into the socket queue", null, null)
            }
            while (true) {
                // The timeout applies to each message separately, so a long translation passes as
                // long as some event arrives within every window.
                val message = withTimeoutOrNull(DOCUMENT_SOCKET_TIMEOUT) { messages.receive() }
                    ?: throw ApiException("No message from the document socket in $DOCUMENT_SOCKET_TIMEOUT", null, null)
                // This first parse reads only type and err; progress messages are parsed again
                // below as their own class.
                val ev = gson.fromJson(message, ApiDocumentMessage::class.java)
                when (ev.type) {
                    "progressLog" -> {
                        val percent = gson.fromJson(message, ApiDocumentProgressMessage::class.java)
                            .result
                            ?.data
                            ?.toIntOrNull()
                        // A data value of "150" reports 100, while "abc" gives null and the event
                        // is skipped.
                        if (percent != null) progressSink(percent.coerceIn(0, 100))
                    }
                    "finalResponse" -> return extractFilePath(message)
                    else -> throw ApiException("Document socket error: ${ev.err ?: message}", null, null)
                }
            }
        } finally {
            // cancel drops the connection at once, whether the loop returned, threw, or the
            // coroutine was cancelled.
            socket.cancel()
        }
    }
}
