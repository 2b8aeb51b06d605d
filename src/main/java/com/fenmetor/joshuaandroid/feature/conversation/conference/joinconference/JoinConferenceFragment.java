/*
 * Fragment screen for joining a conference by code. It reads a user name from its arguments and
 * hands it to the presenter, then forwards the typed code or a QR-scan request to the presenter.
 * The presenter answers through the view methods at the bottom, which open the scanner or the chat
 * screen.
 */
package com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.BarcodeCaptureActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

public class JoinConferenceFragment extends BasePresenterFragment<JoinConferencePresenter> implements JoinConferenceView {

    private static final String EXTRA_USER_NAME =
            "extraUserName";

    public static final String TAG = JoinConferenceFragment.class.getSimpleName();

    @BindView(R.id.code_edit_text)
    EditText mCodeEditText;

    /**
     * Only this factory puts the user name into the arguments that onCreate reads, so create the
     * fragment through it.
     */
    public static Fragment create(String userName){
        Bundle argumens = new Bundle();
        argumens.putString(EXTRA_USER_NAME, userName);
        Fragment fragment = new JoinConferenceFragment();
        fragment.setArguments(argumens);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected members are already set while the
        // base class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // getArguments() is null if the fragment was not built with create(), so this line would
        // throw; the stored name itself may still be null.
        String userName = getArguments().getString(EXTRA_USER_NAME, null);
        getPresenter().init(userName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_join_conference;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
        // Binding must come first so mCodeEditText is set before the filter is added to it.
        ButterKnife.bind(this, root);
        // Typed letters are upper-cased as they are entered, so typing "ab12" yields "AB12" in the
        // code sent on join.
        ViewUtils.addFilterToEditText(mCodeEditText, new InputFilter.AllCaps());
    }

    @OnClick(R.id.join_conference_button)
    void onJoinConferenceClick(){
        // The text is passed on unchecked, even when empty; the presenter decides what to do with
        // it.
        getPresenter().onJoinConferenceClick(mCodeEditText.getText().toString());
    }

    @OnClick(R.id.scan_qr_code_image_view)
    void onQrCodeClick(){
        getPresenter().onRecognizeQrClick(getActivity());
    }

    @Override
    public void openRecognizeQrScreen() {
        // Request code 61 marks the scan result when it comes back to this fragment.
        BarcodeCaptureActivity.showForResult(this, 61);
    }

    @Override
    public void showChatScreen() {
        mScreenNavigator.openChatMainScreen(getActivity());
    }
}
