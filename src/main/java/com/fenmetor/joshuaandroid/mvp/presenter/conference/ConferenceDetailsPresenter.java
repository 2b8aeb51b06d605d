package com.fenmetor.joshuaandroid.mvp.presenter.conference;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.ui.chat.conversation.conference.ConferenceDetailsView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralbelix.translator.R;

import io.reactivex.Single;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The room just created: shows its code and the code as a QR image (which the join screen's
 * scanner reads), shares the code, and opens the chat.
 */
public class ConferenceDetailsPresenter extends AppPresenter<ConferenceDetailsView> {

    private static final String TAG = "ConferenceDetailsPresenter";
    private static final String SCREEN = "Conference screen";
    private static final int QR_SIZE_PX = 512;

    private final ChatDataSource mChatDataSource;

    @Inject
    public ConferenceDetailsPresenter(PresenterEnvironment environment,
                                      DataRepository dataRepository,
                                      ChatDataSource chatDataSource) {
        super(environment, dataRepository);
        mChatDataSource = chatDataSource;
    }

    @Override
    public void onCreate(ConferenceDetailsView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // The code is read once here; onShareClick reads the stored chat again, so a chat saved in
        // between changes the shared code but not the one shown.
        String code = mChatDataSource.getChat().enterCode();
        // Shown once the fragment has its views (they are made after its onCreate).
        addSubscription(mUIThread.scheduleDirect(() -> withNonNullView(created -> created.showCode(code))));
        // Encoding runs on the IO thread and the bitmap arrives on the UI thread; an encoding
        // error is only logged, leaving the screen without a QR image.
        addSubscription(Single.fromCallable(() -> createQr(code))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showQr, this::onQrError));
    }

    private void showQr(Bitmap bitmap) {
        withNonNullView(view -> view.showQr(bitmap));
    }

    private void onQrError(Throwable throwable) {
        logger.e(TAG, "qr error", throwable);
    }

    public void onEnterChatClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Enter Chat");
        withNonNullView(ConferenceDetailsView::openChatMainScreen);
    }

    public void onShareClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Share Code");
        String code = mChatDataSource.getChat().enterCode();
        withNonNullView(view -> view.share(mContext.getString(R.string.conference_share_code_message, code)));
    }

    /**
     * The code as a black-on-white QR image.
     */
    static Bitmap createQr(String code) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so that codes with non-ASCII characters are encoded as those characters.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code instead of QRCodeWriter's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        // Width and height are read back from the matrix because it can be larger than the
        // requested 512 px.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major: pixel (x, y) sits at y * width + x, so in a 512-wide image (3, 2) is index
        // 1027.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows in pixels are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
