/*
 * Callback whose a() runs one of five actions picked by selector, using arg0 and arg1 as that
 * action's inputs. The actions delete a bookmark, read a connection until it ends, handle a model
 * request by its status, release a media player once, or paste text into the translator. Each
 * returns wj5.a, except the unmatched-status branch of selector 2, which returns null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralbelix.translator.R;

import java.io.IOException;

public final class SwitchTask implements lv1 {
    public final int selector;
    public final Object arg0;
    public final Object arg1;

    public SwitchTask(int i, Object obj, Object obj2) {
        this.selector = i;
        this.arg0 = obj;
        this.arg1 = obj2;
    }

    /**
     * Fixes selector 1 and stores the connection in arg1 and the reader in arg0, the slots that
     * case 1 reads them from.
     */
    public SwitchTask(e42 connection, h42 reader) {
        this.selector = 1;
        this.arg1 = connection;
        this.arg0 = reader;
    }

    @Override
    public final Object a() {
        Object obj = this.arg1;
        Object obj2 = this.arg0;
        switch (this.selector) {
            case 0: {
                BookmarksViewModel bookmarksViewModel = (BookmarksViewModel) obj2;
                Bookmark bookmark = (Bookmark) obj;
                // These getClass calls throw NullPointerException on a null view model or bookmark
                // before the event is logged.
                bookmarksViewModel.getClass();
                bookmark.getClass();
                bookmarksViewModel.analytics.logEvent("Click Delete Bookmark", bookmarksViewModel.screenName);
                bookmarksViewModel.launchAction("onDeleteClick()", new BookmarkTask(bookmarksViewModel, bookmark, null, 0));
                return wj5.a;
            }
            case 1: {
                final e42 connection = (e42) obj;
                h42 reader = (h42) obj2;
                IOException errorException = null;
                pg1 connectionErrorCode = pg1.INTERNAL_ERROR;
                pg1 streamErrorCode = pg1.INTERNAL_ERROR;
                try {
                    // The first read, with true, must succeed or the preface error is thrown;
                    // after that, reads repeat until one returns false.
                    if (!reader.i(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.i(false, this)) {
                    }
                    // A normal end reports NO_ERROR for the connection and CANCEL for streams.
                    connectionErrorCode = pg1.NO_ERROR;
                    streamErrorCode = pg1.CANCEL;
                } catch (IOException e) {
                    connectionErrorCode = pg1.PROTOCOL_ERROR;
                    streamErrorCode = pg1.PROTOCOL_ERROR;
                    errorException = e;
                } finally {
                    // The finally block always reports both codes and any exception, then passes
                    // the reader to ey5.b; if a non-IOException escapes, both codes stay
                    // INTERNAL_ERROR.
                    connection.i(connectionErrorCode, streamErrorCode, errorException);
                    ey5.b(reader);
                }
                return wj5.a;
            }
            case 2: {
                ModelManagerViewModel modelManagerViewModel = (ModelManagerViewModel) obj2;
                ModelRequest modelRequest = (ModelRequest) obj;
                modelManagerViewModel.getClass();
                final ah3 mutableState = modelManagerViewModel.activeJob;
                modelRequest.getClass();
                // Ordinals 0, 2 and 4 do nothing; 1 starts a job or shows the offline dialog; 3
                // asks for delete confirmation.
                switch (modelManagerViewModel.getModelStatus(modelRequest).ordinal()) {
                    case 0:
                    case 2:
                    case 4:
                        break;
                    case 1:
                        // A FREE state launches ModelManagerJob instead of a download; when there
                        // is no network, the offline dialog uses one action for both buttons.
                        if (modelManagerViewModel.settings.subscription.state.getValue() == NetworkStatus.FREE) {
                            sh7.c(tq5.a(modelManagerViewModel), null, null, new ModelManagerJob(modelManagerViewModel, null, 0), 3);
                        } else if (!modelManagerViewModel.network.isAvailable()) {
                            ModelManagerAction dismissAction = new ModelManagerAction(modelManagerViewModel, 3);
                            mutableState.setValue(new ErrorDialogState(R.string.offline_mode, R.string.offline_download_no_internet, R.string.ok, dismissAction, dismissAction, null, 224));
                        } else {
                            sh7.c(tq5.a(modelManagerViewModel), null, null, new ModelDownloadJob(modelManagerViewModel, modelRequest, null, 1), 3);
                        }
                        break;
                    case 3:
                        ModelManagerAction cancelAction = new ModelManagerAction(modelManagerViewModel, 2);
                        ViewAnimationTask viewAnimationTask = new ViewAnimationTask(cancelAction, modelManagerViewModel, modelRequest, 6);
                        // The confirm slot gets a ViewAnimationTask that wraps cancelAction with
                        // the model and request; the dismiss slot gets cancelAction alone.
                        mutableState.setValue(new ErrorDialogState(R.string.offline_delete_lang_title, R.string.offline_delete_lang_description, R.string.delete, viewAnimationTask, cancelAction, null, 192));
                        break;
                    default:
                        lf2.f();
                        return null;
                }
                return wj5.a;
            }
            case 3: {
                e44 releasedFlag = (e44) obj2;
                // The X flag on e44 makes release run at most once; later runs return at once.
                if (releasedFlag.X) {
                    return wj5.a;
                }
                releasedFlag.X = true;
                ((MediaPlayer) obj).release();
                return wj5.a;
            }
            default: {
                TranslatorViewModel translatorViewModel = (TranslatorViewModel) obj2;
                // Selector 4 and any other value land here: the h43 value is logged as pasted
                // text, written through jm7.e, and translated.
                String str = (String) ((h43) obj).getValue();
                translatorViewModel.getClass();
                str.getClass();
                AnalyticsKt.logEvent(translatorViewModel.analytics, "Click Paste Text");
                jm7.e(translatorViewModel.inputText, str);
                translatorViewModel.translateText(str);
                return wj5.a;
            }
        }
    }
}
