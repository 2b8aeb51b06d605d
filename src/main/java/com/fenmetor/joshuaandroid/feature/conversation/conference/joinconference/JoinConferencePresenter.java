package com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.BarcodeCaptureActivity;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * The join form: joins the room whose code is typed or scanned (the owner's screen shows the code
 * as a QR code) under the user's name, then opens the chat.
 */
public class JoinConferencePresenter extends AppPresenter<JoinConferenceView> {

    private static final String TAG = "JoinConferencePresenter";
    private static final String SCREEN = "Conference screen";
    /**
     * The request code the view opens the QR scanner with.
     */
    static final int REQUEST_CODE_SCAN_QR = 61;

    private final ChatDataSource mChatDataSource;
    @Nullable
    private String mUserName;

    @Inject
    public JoinConferencePresenter(PresenterEnvironment environment,
                                   DataRepository dataRepository,
                                   ChatDataSource chatDataSource) {
        super(environment, dataRepository);
        mChatDataSource = chatDataSource;
    }

    /**
     * The name the user joins under (from the start form); the stored name when null.
     */
    public void init(@Nullable String userName) {
        mUserName = userName;
    }

    public void onJoinConferenceClick(String code) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Join");
        join(code);
    }

    public void onRecognizeQrClick(Activity activity) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Scan QR");
        withNonNullView(JoinConferenceView::openRecognizeQrScreen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, a cancelled scan or a result without an intent do nothing.
        // Only a successful scan goes on to join.
        if (requestCode != REQUEST_CODE_SCAN_QR || resultCode != CommonStatusCodes.SUCCESS || data == null) {
            return;
        }
        // The scanner returns the recognised barcode under BARCODE_OBJECT, and its raw value is
        // taken as the room code.
        Barcode barcode = data.getParcelableExtra(BarcodeCaptureActivity.BARCODE_OBJECT);
        if (barcode != null) {
            join(barcode.rawValue);
        }
    }

    private void join(@Nullable String code) {
        // A null code, such as a barcode without a raw value, counts as empty. Surrounding spaces
        // are cut, so a code of only spaces also shows the empty-code error.
        String enterCode = code != null ? code.trim() : "";
        if (enterCode.isEmpty()) {
            showSimpleError(getString(R.string.error_empty_chat_code));
            return;
        }
        // This is checked before anything is saved, so without a network the stored chat is left
        // as it was.
        if (!mChatDataSource.isNetworkAvailable()) {
            showSimpleError(getString(R.string.error_internet));
            return;
        }
        ChatData chat = mChatDataSource.getChat();
        // With no name given, the stored chat is used as it is. Otherwise it is saved first as a
        // conference chat the user does not own, under that name. The enter code goes only into
        // the chat passed to connect, not into the saved one.
        if (mUserName != null && !mUserName.isEmpty()) {
            chat = mChatDataSource.save(chat.withName(mUserName).withOwner(false).withChatMode(ChatMode.CONFERENCE));
        }
        // Both onJoined and onJoinError dismiss this dialog.
        withNonNullView(JoinConferenceView::showProgressDialog);
        addSubscription(mChatDataSource.connect(chat.withEnterCode(enterCode))
                .observeOn(mUIThread)
                .subscribe(this::onJoined, this::onJoinError));
    }

    private void onJoined(ChatData chat) {
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showChatScreen();
        });
    }

    private void onJoinError(Throwable throwable) {
        logger.e(TAG, "join conference error", throwable);
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showSimpleError(getString(R.string.error_chat_is_not_available));
        });
    }
}
