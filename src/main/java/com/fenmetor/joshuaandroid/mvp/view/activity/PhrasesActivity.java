package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.contract.view.PhrasesView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.presenter.data.UiPhraseWord;
import com.fenmetor.joshuaandroid.mvp.presenter.PhrasesPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PhraseWordsAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.DividerItemDecoration;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.DividerUtils;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SelectLanguagesWidget;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.fenmetor.joshuaandroid_base_mobile.utils.collections.CollectionUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import java.util.List;

/**
 * Screen listing the phrase words of one category, with a language selector placed as the list
 * header and a delete-all button in the toolbar.
 */
public class PhrasesActivity extends BaseTranslatorPresenterActivity<PhrasesPresenter> implements PhrasesView {

    /**
     * Adapter position treated as the header; the divider lambda skips both position 0 and this
     * one, so a change in the adapter's header layout must move it too.
     */
    private static final int HEADER_POSITION = 1;

    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";

    @BindView(R.id.rv_items)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_hint)
    protected View mHintView;
    @BindView(R.id.empty_history_image_view)
    ImageView mEmptyHistoryIcon;
    @BindView(R.id.title_text_view)
    TextView mToolbarTitleTextView;
    @BindView(R.id.delete_image_button)
    ImageButton mDeleteAllImageButton;

    private SelectLanguagesWidget mSelectLanguagesWidget;
    private PhraseWordsAdapter mAdapter;
    private SpeakImageButton mTempSpeakButton;

    /**
     * A null context is ignored and nothing is started. The category id and name travel as extras,
     * which are read back by getCategoryId and getCategoryTitle.
     */
    public static void show(@Nullable Context context, long categoryID, String catName) {
        if (context != null) {
            Intent intent = new Intent(context, PhrasesActivity.class);
            intent.putExtra(KEY_CATEGORY_ID, categoryID);
            intent.putExtra(KEY_CATEGORY_NAME, catName);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter and the other injected fields
        // already exist when the base class sets up the screen.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate, since the base class sets the content layout
        // there; initView needs these views to be bound first.
        ButterKnife.bind(this);

        initView();
        // The presenter starts after the views and adapter exist, because its callbacks such as
        // showWords and selectLanguages write to them.
        mPresenter.init(getCategoryId());
    }

    private void initToolbar() {
        setupToolbarWithBackButton(mToolbar);
        mToolbarTitleTextView.setText(getCategoryTitle());
    }

    /**
     * The language widget has to be created before initRecycler, which installs it as the adapter
     * header.
     */
    private void initView() {
        mDeleteAllImageButton.setOnClickListener(this::deleteAllClick);
        initSelectLanguagesWidget();
        initRecycler();
        initToolbar();
    }

    private void initSelectLanguagesWidget() {
        mSelectLanguagesWidget = new SelectLanguagesWidget(getActivity());
        mSelectLanguagesWidget.setOnLeftLanguageClickListener(this::fromLanguageClick);
        mSelectLanguagesWidget.setOnToLangClickListener(this::toLanguageClick);
        mSelectLanguagesWidget.setOnSwapLanguageClickListener(this::reverseLanguages);
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With the animator off, a bulk insertAll or a speak-state change redraws at once and no
        // change animation plays.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        Drawable drawableVertical = ContextCompat.getDrawable(this, R.drawable.divider_vertical_light);
        // no divider at the first position or at the header
        DividerItemDecoration dividerVertical = new DividerItemDecoration(drawableVertical,
                (position, itemCount) -> position != 0 && position != HEADER_POSITION);
        mRecyclerView.addItemDecoration(dividerVertical);
        mAdapter = new PhraseWordsAdapter(new PhraseWordsAdapter.PhraseWordsListener() {
            @Override
            public void onSpeakClick(UiPhraseWord item, View view) {
                // The analytics event fires on every tap, whether the tap starts speech or stops
                // it.
                mTracker.trackClickEvent("START", "speak_phrase_word");
                // A tap from any view that is not a SpeakImageButton is dropped without starting
                // or stopping speech. mTempSpeakButton keeps only the last tapped button, and
                // later speak-state updates go to it.
                if (view instanceof SpeakImageButton) {
                    mTempSpeakButton = (SpeakImageButton) view;
                    // Tapping the button while it is in progress stops playback; otherwise this
                    // word is spoken.
                    if (!mTempSpeakButton.isInProgress()) {
                        mPresenter.onSpeakClick(item.getItem());
                    } else {
                        mPresenter.onStopSpeakClick();
                    }
                    // The button goes back to IDLE straight away. Any state after that comes from
                    // the presenter through setResultSpeakState.
                    setResultSpeakState(SpeakImageButton.SpeakState.IDLE);
                }
            }

            @Override
            public void onCopyClick(UiPhraseWord item, TextView view) {
                PhraseWord word = item.getItem();
                mPresenter.onCopyToClipboardClick(word);
                DividerUtils.highlightTextView(view);
            }

            @Override
            public void onFullScreenClick(UiPhraseWord item) {
                PhraseWord word = item.getItem();
                mPresenter.onFullScreenClick(word);
            }

            @Override
            public void onShareClick(UiPhraseWord item) {
                PhraseWord word = item.getItem();
                mPresenter.onShareClick(word);
            }

            @Override
            public void onStarClick(UiPhraseWord item) {
                PhraseWord word = item.getItem();
                mPresenter.onBookmarkClick(word);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The header is set after the adapter is attached, so the language widget takes the header
        // slot that the divider rule skips.
        mAdapter.setHeader(mSelectLanguagesWidget);
    }

    private void deleteAllClick(View view) {
        mPresenter.onDeleteAllClick();
    }

    /**
     * With no intent or no extra, the category id defaults to 1.
     */
    private long getCategoryId() {
        Intent intent = getIntent();
        long categoryID = 1;
        if (intent != null) {
            categoryID = intent.getLongExtra(KEY_CATEGORY_ID, 1);
        }
        return categoryID;
    }

    /**
     * This may return null, in which case the toolbar title is set to null.
     */
    private String getCategoryTitle() {
        Intent intent = getIntent();
        String catName = null;
        if (intent != null) {
            catName = intent.getStringExtra(KEY_CATEGORY_NAME);
        }
        return catName;
    }

    private void reverseLanguages(View view) {
        mPresenter.onReverseLanguagesClick();
    }

    private void fromLanguageClick(View view) {
        mPresenter.onLanguageFromClick();
    }

    private void toLanguageClick(View view) {
        mPresenter.onLanguageToClick();
    }

    @Override
    public void openFullScreen(String word) {
        mScreenNavigator.openWordFullScreen(this, word);
    }

    @Override
    public void openLangScreen(SelectedLangPosition selectedLangPosition) {
        Intent intent = LangListActivity.createIntent(this, selectedLangPosition, LangType.PHRASE_BOOK);
        // 57 is the request code for the language picker.
        startActivityForResult(intent, 57);
    }

    @Override
    public void selectLanguages(Language fromLang, Language toLang) {
        mSelectLanguagesWidget.selectFromLang(fromLang);
        mSelectLanguagesWidget.selectToLang(toLang);
    }

    @Override
    public void setDeleteAllButtonVisible(boolean isVisible) {
        ViewUtils.setViewVisible(mDeleteAllImageButton, isVisible);
    }

    /**
     * This requires an earlier speak tap to have set mTempSpeakButton; before any tap the field is
     * null and this call throws.
     */
    @Override
    public void setResultSpeakState(SpeakImageButton.SpeakState state) {
        mTempSpeakButton.setSpeakState(state);
    }

    @Override
    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleSimple);
        builder.setMessage(R.string.menu_delete_bookmarks_message);
        builder.setPositiveButton(android.R.string.ok, this::confirmDeleteAll);
        builder.setNegativeButton(R.string._loc_cancel, null);
        DialogUtils.showSafe(this, builder);
    }

    private void confirmDeleteAll(DialogInterface dialog, int which) {
        mPresenter.onConfirmDeleteAllClick();
    }

    @Override
    public void showWords(List<HistoryListItem> words) {
        final boolean emptyWordsList = CollectionUtils.isEmpty(words);
        ViewUtils.setViewVisible(mHintView, emptyWordsList);
        ViewUtils.setViewVisible(mEmptyHistoryIcon, emptyWordsList);
        mAdapter.insertAll(words);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.cl_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phrases;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Phrase Category screen";
    }
}
