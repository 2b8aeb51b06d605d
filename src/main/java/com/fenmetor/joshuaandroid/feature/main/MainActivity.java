package com.fenmetor.joshuaandroid.feature.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

/**
 * The hub: bottom navigation between the translate and conversation tabs, and the "more" popup
 * with the other features.
 */
public class MainActivity extends BaseViewActivity {
    static final String KEY_TEXT = "KEY_TEXT";
    static final String KEY_TRANSLATION_RESOURCE = "KEY_TRANSLATION_RESOURCE";
    static final String KEY_HISTORY_ID = "KEY_HISTORY_ID";

    BottomNavigationView mBottomNavigationView;
    View mTranslationBottomNavigationView;
    Button mCancelButton;
    Button mTranslateButton;
    ViewGroup mPopupMoreInfoContainer;
    ViewGroup mBottomSheetContainer;
    View mShadowView;

    public static void show(Context context) {
        context.startActivity(createIntent(context));
    }

    public static void show(Context context, String text, TranslationResource translationResource) {
        context.startActivity(createIntent(context)
                .putExtra(KEY_TEXT, text)
                .putExtra(KEY_TRANSLATION_RESOURCE, translationResource));
    }

    public static void showHistory(Context context, long historyId) {
        context.startActivity(createIntent(context).putExtra(KEY_HISTORY_ID, historyId));
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Started from services and widgets too, which have no task of their own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mShadowView.setOnClickListener(v -> setMorePopupVisible(false));
        mBottomNavigationView.setOnNavigationItemSelectedListener(this::onTabSelected);
        if (savedInstanceState == null) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_translate);
        }
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.navigation_more) {
            setMorePopupVisible(mPopupMoreInfoContainer.getVisibility() != View.VISIBLE);
            return false;
        }
        setMorePopupVisible(false);
        mTracker.trackEvent(getAnalyticScreenName(), "Click tab " + item.getTitle());
        return true;
    }

    private void setMorePopupVisible(boolean visible) {
        mPopupMoreInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mShadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getTranslationBottomNavigationView() {
        return mTranslationBottomNavigationView;
    }

    public void setTranslationCancelButtonVisible(boolean visible) {
        mCancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTranslationButtonsVisible(boolean visible) {
        mTranslationBottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomNavigationVisible(boolean visible) {
        mBottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void onPhrasebookClick() {
        setMorePopupVisible(false);
    }

    void onHistoryClick() {
        setMorePopupVisible(false);
    }

    void onCardsClick() {
        setMorePopupVisible(false);
    }

    void onFavouritesClick() {
        setMorePopupVisible(false);
    }

    void onKeyboardClick() {
        setMorePopupVisible(false);
    }

    void onWatchClick() {
        setMorePopupVisible(false);
    }

    void onWidgetClick() {
        setMorePopupVisible(false);
    }

    void onCopyToClipboardClick() {
        setMorePopupVisible(false);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Main screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.fragment_container;
    }
}
