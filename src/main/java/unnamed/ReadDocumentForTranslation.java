/*
 * Suspend lambda that reads a document from a content Uri, encodes its bytes through ByteData, and
 * returns the JSON text of a translation request built from the file name, both languages and the
 * model id. invoke casts the scope, calls create to get a fresh instance bound to the given
 * continuation, then runs invokeSuspend with Unit. Nothing in the body suspends, so the JSON
 * string is returned directly. Reading fails with DocumentTooLargeException once the buffered
 * bytes pass the size cap.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.gson.Gson;
import com.ralbelix.translator.data.network.entity.ApiTranslateDocumentReq;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringWriter;

public final class ReadDocumentForTranslation extends SuspendLambdaBase implements TwoArgFunction {
    public final DocumentTranslator appContext;
    public final Uri documentUri;
    public final String fileName;
    public final String sourceLanguage;
    public final String targetLanguage;
    public final String model;

    public ReadDocumentForTranslation(DocumentTranslator ctx, Uri uri, String filename, String source, String target, String modelId, ContinuationHandle continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.appContext = ctx;
        this.documentUri = uri;
        this.fileName = filename;
        this.sourceLanguage = source;
        this.targetLanguage = target;
        this.model = modelId;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) scope;
        // create builds a new instance carrying the same captured fields, so each run gets its own
        // continuation.
        return ((ReadDocumentForTranslation) create((ContinuationHandle) cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object scope) {
        String target = this.targetLanguage;
        String modelId = this.model;
        return new ReadDocumentForTranslation(this.appContext, this.documentUri, this.fileName, this.sourceLanguage, target, modelId, continuation);
    }

    /**
     * Lee un documento desde un Uri y lo empaqueta en un JSON
     * de petición de traducción.
     */
    @Override
    public final Object invokeSuspend(Object rawResult) {
        try {
            // A failed incoming result is rethrown before any I/O starts.
            ResultHelpers.throwOnFailure(rawResult);
            final CoroutineMarkers pendingState = CoroutineMarkers.SUSPENDED;

            DocumentTranslator owner = this.appContext;
            ContentResolver resolver = owner.appContext.getContentResolver();
            InputStream stream = resolver.openInputStream(this.documentUri);

            byte[] bytesContent;
            if (stream == null) {
                // A null stream from the resolver becomes a FileNotFoundException that names the
                // Uri.
                throw new FileNotFoundException("Can't open " + this.documentUri);
            }

            // Leemos con un límite máximo de 10 MB
            int maxSize = 10485760;
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int bytesRead = stream.read(buffer);
                while (bytesRead >= 0) {
                    output.write(buffer, 0, bytesRead);
                    // The size is checked after each chunk of up to 8192 bytes is appended, so a
                    // file of exactly 10485760 bytes passes while one of 10485761 bytes fails,
                    // possibly after up to 8192 bytes beyond the cap were buffered.
                    if (output.size() > maxSize) {
                        throw new DocumentTooLargeException("Document is larger than " + maxSize + " bytes");
                    }
                    bytesRead = stream.read(buffer);
                }
                bytesContent = output.toByteArray();
            } catch (Throwable readError) {
                // On any read error the stream and that error go to closeFinally, and the same
                // error is then rethrown.
                CloseableHelpers.closeFinally(stream, readError);
                throw readError;
            }
            // Reached only after a successful read, since the error path rethrows.
            stream.close();

            bytesContent.getClass(); // Null-check de Kotlin
            String base64String = ByteData.of(bytesContent).encode();

            // Construir un request DTO
            ApiTranslateDocumentReq requestObj = new ApiTranslateDocumentReq(this.fileName, base64String, this.sourceLanguage, this.targetLanguage, this.model);

            // Pasarlo al serializador Gson para extraer el JSON String correspondiente
            Gson gson = owner.gson;
            ApiTranslateDocumentReq reqCopy = requestObj;
            gson.getClass(); // Null-check de Kotlin
            Class<ApiTranslateDocumentReq> declaredType = ApiTranslateDocumentReq.class;
            StringWriter writerStream = new StringWriter();
            // Serializes against the declared class into a StringWriter whose text becomes the
            // lambda's result.
            gson.toJson(reqCopy, declaredType, writerStream);
            return writerStream.toString();
        } catch (Throwable error) {
            // Checked exceptions such as FileNotFoundException leave through sneakyThrow, because
            // invokeSuspend declares none.
            throw sneakyThrow(error);
        }
    }

    // Relanza excepciones comprobadas sin declararlas
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
