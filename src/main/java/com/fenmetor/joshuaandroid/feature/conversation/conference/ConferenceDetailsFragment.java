/*
 * Fragment that shows a created conference's join code and QR image and lets the user share it or
 * enter the chat. The presenter drives it through the view interface: a progress bar is visible
 * from view creation until showCode or showQr arrives. Clicks on share and enter-chat are
 * forwarded to the presenter, and openChatMainScreen moves to the chat screen through the
 * inherited ScreenNavigator.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.conference.ConferenceDetailsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid.ui.chat.conversation.conference.ConferenceDetailsView;

public class ConferenceDetailsFragment extends BasePresenterFragment<ConferenceDetailsPresenter> implements ConferenceDetailsView {

    public static final String TAG = ConferenceDetailsFragment.class.getSimpleName();

    public static Fragment create() {
        return new ConferenceDetailsFragment();
    }

    @BindView(R.id.tv_chat_code)
    TextView mCodeTextView;

    @BindView(R.id.iv_qr)
    ImageView mQrImageView;

    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_conference_details;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate executes.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        ButterKnife.bind(this, view);
        // The spinner starts visible; showCode and showQr each hide it, so whichever arrives first
        // ends the loading state even if the other never comes.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.enter_chat_button)
    void onEnterChatClick() {
        getPresenter().onEnterChatClick();
    }

    @Override
    public void openChatMainScreen() {
        mScreenNavigator.openChatMainScreen(getActivity());
    }

    @OnClick(R.id.ib_share)
    void share() {
        getPresenter().onShareClick();
    }

    @Override
    public void showCode(String code) {
        mProgressBar.setVisibility(View.GONE);
        mCodeTextView.setText(code);
    }

    @Override
    public void showQr(Bitmap bitmap) {
        mProgressBar.setVisibility(View.GONE);
        mQrImageView.setImageBitmap(bitmap);
    }

}
