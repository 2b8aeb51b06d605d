package com.fenmetor.joshuaandroid.feature.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.more.phrasebook.PhrasebookActivity;
import com.fenmetor.joshuaandroid.feature.more.cards.CardsActivity;
import com.fenmetor.joshuaandroid.feature.more.bookmarks.FavoritesActivity;
import com.fenmetor.joshuaandroid.feature.more.history.HistoryActivity;
import com.fenmetor.joshuaandroid.feature.settings.widget.WidgetActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.chat.ConversationFragment;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslateFragment;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.WatchActivity;
import com.fenmetor.joshuaandroid.presentation.settings.keyboard.KeyboardSettingsActivity;
import com.fenmetor.joshuaandroid.presentation.settings.clipboard.SettingsCopyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

/**
 * The hub: bottom navigation between the translate and conversation tabs, and the "more" popup
 * with the other features.
 */
public class MainActivity extends BaseFragmentContainerActivity {
    /**
     * Keys of the extras that takeTranslateArgs reads and then removes from the intent.
     */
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

    /** Arguments for the translate screen that onNewIntent keeps until the tab is shown. */
    @Nullable
    private Bundle mPendingTranslateArgs;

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
        // Injected first, so the injected fields are set before anything in onCreate runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A tap on the shadow outside the popup closes the popup.
        mShadowView.setOnClickListener(v -> setMorePopupVisible(false));
        mBottomNavigationView.setOnNavigationItemSelectedListener(this::onTabSelected);
        // Only on a fresh start, because after recreation the restored fragment is kept. Selecting
        // the tab runs onTabSelected, which shows the translate screen with the start intent's
        // text.
        if (savedInstanceState == null) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_translate);
        }
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        // The more item only opens or closes the popup. Returning false keeps the current tab
        // shown as selected.
        if (item.getItemId() == R.id.navigation_more) {
            setMorePopupVisible(mPopupMoreInfoContainer.getVisibility() != View.VISIBLE);
            return false;
        }
        setMorePopupVisible(false);
        mTracker.trackEvent(getAnalyticScreenName(), "Click tab " + item.getTitle());
        if (item.getItemId() == R.id.navigation_translate) {
            showTranslateFragment();
        } else if (item.getItemId() == R.id.navigation_conversation
                && !(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConversationFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ConversationFragment.newInstance())
                    .commit();
        }
        return true;
    }

    /**
     * A text or history entry sent to the running hub goes to the translate tab: the shown translate
     * screen takes it (and translates it when it starts again), otherwise the tab is selected.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set first, because takeTranslateArgs reads getIntent(), which would still be the old
        // intent otherwise.
        setIntent(intent);
        Bundle args = takeTranslateArgs();
        if (args == null) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The shown translate screen takes the arguments at once. Otherwise they are kept, because
        // selecting the tab reaches showTranslateFragment, and by then the intent no longer holds
        // them.
        if (current instanceof BaseTranslateFragment) {
            ((BaseTranslateFragment) current).initArguments(args);
        } else {
            mPendingTranslateArgs = args;
            mBottomNavigationView.setSelectedItemId(R.id.navigation_translate);
        }
    }

    private void showTranslateFragment() {
        // Arguments kept by onNewIntent come before the intent, since their extras are already
        // removed from it. They are cleared so a later tab switch does not apply them again.
        Bundle args = mPendingTranslateArgs != null ? mPendingTranslateArgs : takeTranslateArgs();
        mPendingTranslateArgs = null;
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof BaseTranslateFragment) {
            // An already shown translate screen keeps its state and only takes the new arguments.
            if (args != null) {
                ((BaseTranslateFragment) current).initArguments(args);
            }
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, BaseTranslateFragment.newInstance(args))
                .commit();
    }

    /**
     * The text, its source and the history entry this hub was started with, as the translate
     * screen's arguments, or null when there are none. They are taken out of the intent, so coming
     * back to the tab later does not translate them again.
     */
    @Nullable
    private Bundle takeTranslateArgs() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Bundle args = new Bundle();
        String text = intent.getStringExtra(KEY_TEXT);
        if (text != null) {
            args.putString(BaseTranslateFragment.KEY_TEXT_TO_TRANSLATE, text);
            // The source is stored only together with a text. It is null when that extra was not
            // sent.
            args.putSerializable(BaseTranslateFragment.KEY_TRANSLATION_RESOURSE,
                    intent.getSerializableExtra(KEY_TRANSLATION_RESOURCE));
        }
        // hasExtra is checked because getLongExtra gives 0 both for a missing id and for an id of
        // 0.
        if (intent.hasExtra(KEY_HISTORY_ID)) {
            args.putLong(BaseTranslateFragment.KEY_HISTORY_ID, intent.getLongExtra(KEY_HISTORY_ID, 0L));
        }
        intent.removeExtra(KEY_TEXT);
        intent.removeExtra(KEY_TRANSLATION_RESOURCE);
        intent.removeExtra(KEY_HISTORY_ID);
        // An empty bundle becomes null, so callers can tell that there is nothing to show.
        return args.isEmpty() ? null : args;
    }

    /**
     * The shadow is shown and hidden together with the popup.
     */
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

    /**
     * Every item in the more popup closes the popup before opening its screen, so the popup is
     * closed when the user comes back.
     */
    void onPhrasebookClick() {
        setMorePopupVisible(false);
        PhrasebookActivity.show(this);
    }

    void onHistoryClick() {
        setMorePopupVisible(false);
        HistoryActivity.show(this);
    }

    void onCardsClick() {
        setMorePopupVisible(false);
        CardsActivity.show(this);
    }

    void onFavouritesClick() {
        setMorePopupVisible(false);
        FavoritesActivity.show(this);
    }

    void onKeyboardClick() {
        setMorePopupVisible(false);
        KeyboardSettingsActivity.show(this);
    }

    void onWatchClick() {
        setMorePopupVisible(false);
        WatchActivity.show(this);
    }

    void onWidgetClick() {
        setMorePopupVisible(false);
        WidgetActivity.show(this);
    }

    void onCopyToClipboardClick() {
        setMorePopupVisible(false);
        SettingsCopyActivity.show(this);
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

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }
}
