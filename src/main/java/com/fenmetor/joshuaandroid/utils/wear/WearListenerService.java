/*
 * Receives data items synced from a paired wearable device and passes them into the app.
 * onDataChanged routes each changed item by its URI path: a language payload updates the source
 * language, target language and language list in the injected DataRepository, while a translation
 * payload is posted as a TranslationEvent on an RxBus. The repository must be injected in onCreate
 * before any data arrives, and messages are only logged.
 */
package com.fenmetor.joshuaandroid.utils.wear;

import app.core.main.di.App;
import app.core.main.utils.AppLogger;
import app.core.main.utils.data.DataRepository;
import app.core.main.utils.data.bus.RxBus;
import app.core.main.utils.data.bus.TranslationEvent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.fenmetor.joshuaandroid.shared.SharedLanguage;

import java.util.ArrayList;
import java.util.List;

public class WearListenerService extends WearableListenerService{

    private static final String TAG = WearListenerService.class.getSimpleName();

    /**
     * Filled by the inject call in onCreate; the language handler writes into it.
     */
    public DataRepository mDataRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs after super.onCreate so mDataRepository is set before any onDataChanged
        // callback uses it.
        App.getAppComponent().inject(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        AppLogger.e(TAG, "onDataChanged: " + dataEvents);

        for (DataEvent event : dataEvents) {
            String path = event.getDataItem() != null ? event.getDataItem().getUri().getPath(): null;
            AppLogger.e(TAG, "onDataChanged event.getType() " + event.getType() + ", event.getPath() " + path);

            // Paths match exactly but ignore case, so "/PATH_LANG_LIST" is accepted too; deleted
            // items, items without data and unknown paths fall to the logging branch.
            if (event.getType() == DataEvent.TYPE_CHANGED && event.getDataItem() != null
                    && "/path_lang_list".equalsIgnoreCase(event.getDataItem().getUri().getPath())) {
                onLanguagesReceived(event);
            } else if (event.getType() == DataEvent.TYPE_CHANGED && event.getDataItem() != null
                    && "/path_translate".equalsIgnoreCase(event.getDataItem().getUri().getPath())) {
                onTranslationReceived(event);
            } else {
                AppLogger.e(TAG, "onDataChanged wrong event");
            }
        }
    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        AppLogger.e(TAG, "onMessageReceived: " + messageEvent);
    }

    private void onLanguagesReceived(DataEvent event){
        DataMap langsData = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();

        // Each side language is optional: a missing map leaves the stored language unchanged.
        DataMap leftLang = langsData.getDataMap("extra_left_lang");
        if(leftLang != null){
            mDataRepository.setFromLang(SharedLanguage.builder()
                    .id(leftLang.getLong("LANG_ID"))
                    .name(leftLang.getString("LANG_NAME"))
                    .code(leftLang.getString("LANG_CODE"))
                    .build());
        }
        DataMap rightLang = langsData.getDataMap("extra_right_lang");

        if(rightLang != null){
            mDataRepository.setToLang(SharedLanguage.builder()
                    .id(rightLang.getLong("LANG_ID"))
                    .name(rightLang.getString("LANG_NAME"))
                    .code(rightLang.getString("LANG_CODE"))
                    .build());
        }

        // Every entry is read with the same three keys as the side languages, so a list of two
        // maps yields two SharedLanguage objects in the same order.
        ArrayList<DataMap> dataMapList = langsData.getDataMapArrayList("extra_lang_list");
        if(dataMapList != null){
            List<SharedLanguage> languages = new ArrayList<>();
            SharedLanguage language;
            for(DataMap dataMap: dataMapList){
                language = SharedLanguage.builder()
                        .id(dataMap.getLong("LANG_ID"))
                        .name(dataMap.getString("LANG_NAME"))
                        .code(dataMap.getString("LANG_CODE"))
                        .build();
                languages.add(language);
            }
            AppLogger.d(TAG, "onDataChanged languages: " + languages);
            mDataRepository.setLanguages(languages);

        }else {
            AppLogger.e(TAG, "onDataChanged langsData == null");
        }
    }

    private void onTranslationReceived(DataEvent event){
        AppLogger.e(TAG, "onDataChanged translate");

        DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
        // DataMap.getString returns null for an absent key, so the sent event may carry a null
        // translation.
        String translation = dataMap.getString("TRANSLATION");
        new RxBus().send(new TranslationEvent(translation));
        AppLogger.e(TAG, "onDataChanged translate translation = " + translation);

    }
}
