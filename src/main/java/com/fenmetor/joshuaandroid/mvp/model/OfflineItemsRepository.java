package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The offline packages: one per language the backend offers for offline translation, with how much
 * of it (text model, image model, dictionary) is on the device. The packages are downloaded by the
 * offline settings screen and its download service, which are not in this build; until then no
 * model of any package is on the device.
 */
public class OfflineItemsRepository {

    private final LanguageRepository mLanguageRepository;

    @Inject
    public OfflineItemsRepository(LanguageRepository languageRepository) {
        mLanguageRepository = languageRepository;
    }

    /**
     * The packages, by language name.
     */
    public Single<List<OfflineItem>> getOfflineItems() {
        return mLanguageRepository.getLanguages().map(languages -> {
            List<OfflineItem> items = new ArrayList<>();
            for (Language language : languages) {
                if (Boolean.TRUE.equals(language.isTranslateOfflineEnabled())) {
                    items.add(createItem(language));
                }
            }
            return items;
        });
    }

    private static OfflineItem createItem(Language language) {
        MlKitTextModel textModel = new MlKitTextModel(language, MlKitModelState.Available.INSTANCE);
        return OfflineItem.builder()
                .language(language)
                .label(language.localizedName())
                .textPair(textModel)
                .imagePair(null)
                .lexMeaningPair(null)
                .vRecognition(false)
                .tts(Boolean.TRUE.equals(language.isVoiceProduceEnabled()))
                .status(OfflineItem.getOfflineItemState(textModel, null, null))
                .build();
    }
}
