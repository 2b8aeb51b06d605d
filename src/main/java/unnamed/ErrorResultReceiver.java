/*
 * Turns a result Bundle into a callback: an "error.code" of 0 means success, and any other value
 * goes to onError, including the -2 used when the key is absent.
 */
package unnamed;

import android.os.Bundle;

public final class ErrorResultReceiver extends ResultReceiverBase {
    public ErrorResultReceiver(ReceiverHandler handler, ResultKey uri, ResultListener callback) {
        super(handler, uri, callback);
    }

    @Override
    public final void onResult(Bundle outputFile) {
        // Base handling runs first, before the callback sees the outcome.
        super.onResult(outputFile);
        int code = outputFile.getInt("error.code", -2);
        ResultListener callback = this.callback;
        if (code != 0) {
            callback.onError(new ErrorResult(outputFile.getInt("error.code", -2)));
            return;
        }
        callback.onSuccess(null);
    }
}
