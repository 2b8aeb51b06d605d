package com.fenmetor.joshuaandroid.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.domain.usecase.GetPhrasesLangPair;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoriesMapper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.UiPhraseCategory;
import com.fenmetor.joshuaandroid.presentation.contract.view.PhraseCategoriesView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrasebook's categories, named in the source language of the phrasebook's pair, after the
 * favourites; the list follows the phrase tables as PhrasesService fills them.
 */
public class PhraseCategoriesPresenter extends AppPresenter<PhraseCategoriesView> {

    private static final String TAG = "PhraseCategoriesPresenter";
    private static final String SCREEN = "Phrasebook screen";

    private final PhrasesRepository mPhrasesRepo;
    private final GetPhrasesLangPair mGetPhrasesLangPair;
    private final PhraseCategoriesMapper mMapper;

    public PhraseCategoriesPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                                     PhrasesRepository phrasesRepo, GetPhrasesLangPair getPhrasesLangPair,
                                     PhraseCategoriesMapper mapper) {
        super(environment, dataRepository);
        mPhrasesRepo = phrasesRepo;
        mGetPhrasesLangPair = getPhrasesLangPair;
        mMapper = mapper;
    }

    @Override
    public void onCreate(PhraseCategoriesView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // The category names come from the pair's source language code. flatMapObservable keeps
        // each later emission of the repository redrawing the list. Any error, from the pair or
        // the categories, is logged and its message is shown.
        addSubscription(mGetPhrasesLangPair.execute()
                .flatMapObservable(pair -> mPhrasesRepo.getPhraseCategories(pair.getFirst().code()))
                .map(this::toListItems)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(categories -> withNonNullView(v -> v.showCategories(categories)),
                        throwable -> {
                            logger.e(TAG, "loadCategories() ERROR", throwable);
                            showSimpleError(throwable.getMessage());
                        }));
    }

    /**
     * The favourites entry is always added first, even when there are no categories. The list
     * therefore never reaches the mapper empty.
     */
    private List<HistoryListItem> toListItems(List<PhraseCategory> categories) {
        List<PhraseCategory> withFavorites = new ArrayList<>();
        withFavorites.add(PhraseCategory.builder()
                .id(PhraseCategory.FAVOURITES_ID_LONG)
                .name(getString(R.string._loc_favorites))
                .build());
        withFavorites.addAll(categories);
        return new ArrayList<>(mMapper.mapToCategoriewWithImages(withFavorites));
    }

    public void onCategoryClick(UiPhraseCategory category) {
        // The category's name is the analytics label.
        mAnalitycsTracker.trackEvent(SCREEN, "Click Phrase Category", category.getPhraseCategory().name());
        withNonNullView(view -> view.openPhrasesScreen(category.getPhraseCategory().id(),
                category.getPhraseCategory().name()));
    }
}
