/*
 * A home-screen widget that translates the text on the clipboard into one of five languages shown
 * as round flags. Its own flag and button clicks come back to this provider as broadcasts.
 * onReceive injects the repositories on the first broadcast, dispatches the custom actions and
 * then hands everything to the base class. A flag tap shows a progress bar and then runs an Rx
 * chain that initialises the language pair, translates, saves to history and waits two seconds. A
 * valid result gets the result screen with open, copy and close buttons, and every other outcome
 * calls showFirstScreen, which redraws the flag screen from recent or fixed languages.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AppWidgetExtended extends AppWidgetProvider {

    /**
     * Extra keys shared by the click intents built here and the branches of onReceive that read
     * them. A missing widget-id extra reads as 0, and every branch treats 0 as having no target
     * widget.
     */
    private static final String KEY_APP_WIDGET_ID = "KEY_APP_WIDGET_ID"; // appWidgetId
    private static final String KEY_LANG_CODE = "KEY_LANG_CODE"; // language code
    private static final String KEY_HISTORY_ID = "KEY_HISTORY_ID"; // history item id
    private static final String KEY_APP_TRANSLATION = "KEY_APP_TRANSLATION"; // translation

    /**
     * One action per flag slot. Because the action is part of a PendingIntent's identity, the five
     * slots of one widget stay distinct even though they all use the widget id as request code.
     */
    private static final String ACTION_BUTTON_1 = "ACTION_BUTTON_1";
    private static final String ACTION_BUTTON_2 = "ACTION_BUTTON_2";
    private static final String ACTION_BUTTON_3 = "ACTION_BUTTON_3";
    private static final String ACTION_BUTTON_4 = "ACTION_BUTTON_4";
    private static final String ACTION_BUTTON_5 = "ACTION_BUTTON_5";

    /**
     * These are the actions of the close, open and copy buttons on the result screen. Each of them
     * returns the widget to the flag screen.
     */
    private static final String ACTION_CLOSE = "ACTION_CLOSE";
    private static final String ACTION_OPEN_IN_APP = "ACTION_OPEN_IN_APP";
    private static final String ACTION_COPY = "ACTION_COPY";

    /**
     * This is set once field injection has run in onReceive. onUpdate does nothing until it is
     * true, so the injected fields are filled before anything reads them.
     */
    private boolean mIsInjected;

    @Inject
    LanguageRepository mLangRepo;
    @Inject
    TextTranslator mTranslator;
    @Inject
    HistoryRepository mHistory;
    @Inject
    ClipboardManager mClipboardManager;
    @Inject
    AnalyticsTracker mTracker;

    /**
     * Resets each listed widget to the flag screen. onReceive injects before it passes the
     * broadcast to super.onReceive, and on that path the base class calls this method for update
     * broadcasts, so the guard passes there.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (!mIsInjected) {
            return;
        }
        showFirstScreen(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Receives both the system's widget broadcasts and this widget's own click intents. The custom
     * actions are handled first, and then every intent goes to super.onReceive so that standard
     * update broadcasts still reach onUpdate.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if (!mIsInjected) {
            // Field injection fills the @Inject members. It has to happen before the switch and
            // before super.onReceive, because both of them lead to code that reads those fields.
            AppComponentProvider.getAppComponent().inject(this);
            mIsInjected = true;
        }
        String action = intent.getAction();
        trackActionForAnalytic(action);
        switch (action) {
            case ACTION_BUTTON_1:
            case ACTION_BUTTON_2:
            case ACTION_BUTTON_3:
            case ACTION_BUTTON_4:
            case ACTION_BUTTON_5:

                String langCode = intent.getStringExtra(KEY_LANG_CODE);
                String log = "ACTION_BUTTON lang " + langCode;
                // A flag click carries its slot's language code and the widget id. With no id the
                // click is ignored.
                final int widgetId = intent.getIntExtra(KEY_APP_WIDGET_ID, 0);
                log = "ACTION_BUTTON appWidgetId " + widgetId;
                if (widgetId != 0) {
                    translate(context, intent.getStringExtra(KEY_LANG_CODE), widgetId);
                }
                break;

            // Puts the shown translation on the clipboard and redraws the flag screen, so a later
            // flag tap would translate that copied text. An empty translation leaves both the
            // clipboard and the widget unchanged.
            case ACTION_COPY:
                final int id = intent.getIntExtra(KEY_APP_WIDGET_ID, 0);
                log = "ACTION_COPY wId " + id;

                if (id != 0) {
                    String translation = intent.getStringExtra(KEY_APP_TRANSLATION);
                    if (!TextUtils.isEmpty(translation)) {
                        ClipData clip = ClipData.newPlainText("simple text", translation);
                        mClipboardManager.setPrimaryClip(clip);
                        showFirstScreen(context, AppWidgetManager.getInstance(context), new int[]{id});
                    }
                }
                break;

            // Drops the result and redraws the flag screen for this one widget only.
            case ACTION_CLOSE:

                int closeId = intent.getIntExtra(KEY_APP_WIDGET_ID, 0);
                log = "ACTION_CLOSE id " + closeId;
                if (closeId != 0) {
                    showFirstScreen(context, AppWidgetManager.getInstance(context), new int[]{closeId});
                }
                break;

            case ACTION_OPEN_IN_APP:

                String code = intent.getStringExtra(KEY_LANG_CODE);
                log = "ACTION_OPEN_IN_APP lang " + code;
                int hisId = intent.getIntExtra(KEY_APP_WIDGET_ID, 0);
                log = "ACTION_OPEN_IN_APP widgetId " + hisId;
                // The app opens only for a stored history row. A missing extra reads as -1, and
                // saveInHistory yields -1 when it saves nothing, so both cases fail the check
                // above 0.
                if (hisId != 0 && intent.getLongExtra(KEY_HISTORY_ID, -1) > 0) {
                    MainActivity.showHistory(context, intent.getLongExtra(KEY_HISTORY_ID, -1));
                    showFirstScreen(context, AppWidgetManager.getInstance(context), new int[]{hisId});
                }
                break;
            default:
        }
        super.onReceive(context, intent);
    }

    /**
     * Sends one technical log event per widget action. The flag actions are labelled with a fixed
     * locale per slot. An unknown action produces the message " clicked" with nothing before it.
     * For example, ACTION_BUTTON_3 logs "widget_action -> de_DE clicked".
     */
    private void trackActionForAnalytic(String action) {
        if (action == null) {
            return;
        }
        String message = "";
        switch (action) {
            case ACTION_CLOSE:
                message = "close";
                break;
            case ACTION_OPEN_IN_APP:
                message = "open_in_app";
                break;
            case ACTION_COPY:
                message = "copy";
                break;
            case ACTION_BUTTON_1:
                message = "en_GB";
                break;
            case ACTION_BUTTON_2:
                message = "fr_FR";
                break;
            case ACTION_BUTTON_3:
                message = "de_DE";
                break;
            case ACTION_BUTTON_4:
                message = "ru_RU";
                break;
            case ACTION_BUTTON_5:
                message = "es_ES";
                break;
            default:
                break;
        }
        message += " clicked";

        mTracker.trackTechLog("WIDGET_EXTENSION", "START", "widget_action -> " + message);
    }

    /**
     * Translates the clipboard text into langTo for one widget. An empty clipboard does nothing.
     * Otherwise the progress screen is shown at once, and the pair setup, translation and history
     * save run on an io thread. A 2000 ms delay follows, and the result is then checked and shown
     * on the main thread.
     */
    private void translate(final Context context, final String langTo, final int widgetId) {
        // The clipboard is read once, so the same text is translated and saved even if the
        // clipboard changes while the chain runs.
        String text = getTextToPaste().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Each screen change builds a new RemoteViews from the same layout and sets all ten view
        // visibilities. Here only the progress bar stays visible until the chain finishes.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_extended);
        makeProgressBarVisible(views);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);

        // The first flatMap receives lang, which equals langTo. subscribeOn places the upstream
        // work on io, and delay then moves emission off that thread until observeOn returns it to
        // the main thread. The filter redraws the flag screen itself and completes empty for a
        // failed or unsaved result, so the success handler only sees items that passed.
        Single.just(langTo)
                .flatMap(lang -> loadLangPairs(langTo, lang))
                .flatMap(pairs -> translateClipboardText(text, pairs))
                .flatMap(translateResult -> saveTranslation(text, langTo, translateResult))
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(pair -> checkTranslationResult(context, widgetId, pair))
                .subscribeOn(Schedulers.io())
                .subscribe(pair -> onTranslationSuccess(context, widgetId, pair),
                        error -> onTranslateError(context, widgetId, error)
                );
    }

    /**
     * Stores the translation in history and emits the row id. It emits -1 without touching storage
     * when the detected source code, the target code, the source text or the translation is empty.
     * Otherwise the short source code from the result is resolved through
     * getLanguageByNotFullCode, that language's code() is stored as langFrom, and both image
     * fields are stored empty.
     */
    private Single<Long> saveInHistory(TranslateResult translateResult, final String textFrom,
                                       final String langTo) {
        boolean isDataValid = !TextUtils.isEmpty(translateResult.fromLangCode()) &&
                !TextUtils.isEmpty(langTo) &&
                !TextUtils.isEmpty(textFrom) &&
                !TextUtils.isEmpty(translateResult.translation());

        if (!isDataValid) {
            return Single.just(-1L);
        }
        return Single.just(translateResult)
                .map(TranslateResult::fromLangCode)
                .flatMap(mLangRepo::getLanguageByNotFullCode)
                .map(langFrom -> new HistoryItem.BuilderCV()
                        .text(textFrom)
                        .translation(translateResult.translation())
                        .image("")
                        .recognizedImage("")
                        .langFrom(langFrom.code())
                        .langTo(langTo)
                        .favorite(false).build())
                .flatMap(this::persistHistoryItem);
    }

    /**
     * Emits the first element of the pair from saveHistoryItemIfNeeded, which saveTranslation
     * treats as the history id.
     */
    private Single<Long> persistHistoryItem(ContentValues item) throws Exception {
        return mHistory.saveHistoryItemIfNeeded(item).map(saved -> saved.first);
    }

    /**
     * Chooses the languages for the five flag slots. With more than four recent languages those
     * are used as they are. Otherwise the full list is filtered to five fixed codes, kept in the
     * repository's order. For example, three recent languages give the en_GB, fr_FR, de_DE, ru_RU
     * and es_ES set.
     */
    private Single<List<Language>> pickWidgetLanguages(List<Language> recentLanguages) throws Exception {
        if (recentLanguages.size() > 4) {
            return Single.just(recentLanguages);
        }
        return mLangRepo.getLanguages()
                .flatMapObservable(Observable::fromIterable)
                .filter(language -> TextUtils.equals(language.code(), "en_GB") ||
                        TextUtils.equals(language.code(), "es_ES") ||
                        TextUtils.equals(language.code(), "ru_RU") ||
                        TextUtils.equals(language.code(), "de_DE") ||
                        TextUtils.equals(language.code(), "fr_FR"))
                .toList();
    }

    /**
     * Redraws the flag screen for every id. Slot n gets the flag image and click action of
     * languages.get(n - 1), and every widget gets the same five languages. Indexes 0 to 4 are
     * read, so the list needs at least five entries, and any further entries are ignored.
     */
    private void updateWidgetFlags(final int[] appWidgetIds, final Context context,
                                   final AppWidgetManager appWidgetManager, final List<Language> languages)
            throws Exception {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_extended);

            makeInitialViewsVisible(context, views);
            initFlag(context, views, languages.get(0).flagPath(), R.id.ib_flag_1);
            initFlag(context, views, languages.get(1).flagPath(), R.id.ib_flag_2);
            initFlag(context, views, languages.get(2).flagPath(), R.id.ib_flag_3);
            initFlag(context, views, languages.get(3).flagPath(), R.id.ib_flag_4);
            initFlag(context, views, languages.get(4).flagPath(), R.id.ib_flag_5);

            // Each slot binds its own action constant along with its language code. The click
            // handler therefore gets the code from the intent and never has to look up the slot.
            initFlagClick(context, views, ACTION_BUTTON_1, R.id.ib_flag_1, languages.get(0).code(), appWidgetId);
            initFlagClick(context, views, ACTION_BUTTON_2, R.id.ib_flag_2, languages.get(1).code(), appWidgetId);
            initFlagClick(context, views, ACTION_BUTTON_3, R.id.ib_flag_3, languages.get(2).code(), appWidgetId);
            initFlagClick(context, views, ACTION_BUTTON_4, R.id.ib_flag_4, languages.get(3).code(), appWidgetId);
            initFlagClick(context, views, ACTION_BUTTON_5, R.id.ib_flag_5, languages.get(4).code(), appWidgetId);
            initFlagClick(context, views, ACTION_BUTTON_5, R.id.ib_flag_5, languages.get(4).code(), appWidgetId);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Ignores lang and starts language-pair initialisation with langTo as the second argument.
     * Only successful completion matters, because the Boolean it emits is not used later.
     */
    private SingleSource<Boolean> loadLangPairs(final String langTo, String lang) throws Exception {
        return mTranslator.initLangPairs("", langTo);
    }

    /**
     * Ignores the Boolean from pair setup and translates with the WIDGET resource. translateText
     * gets no target language here, so langTo reaches the translator only through initLangPairs.
     */
    private SingleSource<? extends TranslateResult> translateClipboardText(String text, Boolean pair) throws Exception {
        return mTranslator.translateText(text, TranslationResource.WIDGET, "", false);
    }

    /**
     * Returns the text of the first clip item, or an empty string when the manager, clip, first
     * item or its text is missing, so callers need no null check. An item without text, such as
     * one holding only a URI, also gives an empty string.
     */
    private CharSequence getTextToPaste() {
        CharSequence text = "";
        if (mClipboardManager != null &&
                mClipboardManager.getPrimaryClip() != null &&
                mClipboardManager.getPrimaryClip().getItemCount() > 0 &&
                mClipboardManager.getPrimaryClip().getItemAt(0) != null &&
                mClipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
            text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
        }
        return text;
    }

    /**
     * Flag screen: the hint shows the clipboard prompt and the five flags are visible, while the
     * result buttons and the progress bar are hidden.
     */
    private void makeInitialViewsVisible(Context context, RemoteViews views) {
        views.setTextViewText(R.id.tv_hint, context.getString(R.string._loc_widget_clipboard_not_empty));

        views.setViewVisibility(R.id.tv_hint, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_1, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_2, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_3, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_4, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_5, View.VISIBLE);
        views.setViewVisibility(R.id.btn_copy, View.GONE);
        views.setViewVisibility(R.id.btn_open_in_app, View.GONE);
        views.setViewVisibility(R.id.ib_close, View.GONE);
        views.setViewVisibility(R.id.pb_progress, View.GONE);
    }

    private void makeProgressBarVisible(RemoteViews views) {
        views.setViewVisibility(R.id.tv_hint, View.GONE);
        views.setViewVisibility(R.id.ib_flag_1, View.GONE);
        views.setViewVisibility(R.id.ib_flag_2, View.GONE);
        views.setViewVisibility(R.id.ib_flag_3, View.GONE);
        views.setViewVisibility(R.id.ib_flag_4, View.GONE);
        views.setViewVisibility(R.id.ib_flag_5, View.GONE);
        views.setViewVisibility(R.id.btn_copy, View.GONE);
        views.setViewVisibility(R.id.btn_open_in_app, View.GONE);
        views.setViewVisibility(R.id.ib_close, View.GONE);
        views.setViewVisibility(R.id.pb_progress, View.VISIBLE);
    }

    /**
     * Result screen: the hint view shows the translation, the flags and progress bar are hidden,
     * and the copy, open and close buttons are shown.
     */
    private void makeResultViewsVisible(RemoteViews views, String result) {
        views.setTextViewText(R.id.tv_hint, result);

        views.setViewVisibility(R.id.tv_hint, View.VISIBLE);
        views.setViewVisibility(R.id.ib_flag_1, View.GONE);
        views.setViewVisibility(R.id.ib_flag_2, View.GONE);
        views.setViewVisibility(R.id.ib_flag_3, View.GONE);
        views.setViewVisibility(R.id.ib_flag_4, View.GONE);
        views.setViewVisibility(R.id.ib_flag_5, View.GONE);
        views.setViewVisibility(R.id.btn_copy, View.VISIBLE);
        views.setViewVisibility(R.id.btn_open_in_app, View.VISIBLE);
        views.setViewVisibility(R.id.ib_close, View.VISIBLE);
        views.setViewVisibility(R.id.pb_progress, View.GONE);
    }

    /**
     * Turns a flag resource into a circular image for a RemoteViews. The flag path is mapped to a
     * drawable id and turned into a bitmap, the bitmap is wrapped in a circular
     * RoundedBitmapDrawable, and that drawable is turned into a bitmap again, because RemoteViews
     * takes bitmaps but not Drawable objects.
     */
    private void initFlag(Context context, RemoteViews views, String url, int viewId) {
        int drawableId = FlagUtils.getFlagDrawableResId(context, url);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                BitmapUtils2.drawableToBitmap(ContextCompat.getDrawable(context, drawableId)));
        roundedBitmapDrawable.setCircular(true);
        Bitmap bitmap = BitmapUtils2.drawableToBitmap(roundedBitmapDrawable);
        views.setImageViewBitmap(viewId, bitmap);
    }

    /**
     * Each intent uses the widget id as its request code, so the PendingIntents differ by action and
     * widget. FLAG_CANCEL_CURRENT replaces the extras of an earlier binding for the same widget and
     * action.
     */
    private void initFlagClick(Context context, RemoteViews views, String action, int viewId,
                               String langCode, int appWidgetId) {
        // An explicit intent aimed back at this provider, so the tap arrives in onReceive with the
        // slot's action.
        Intent i = new Intent(context, AppWidgetExtended.class);
        i.setAction(action);
        i.putExtra(KEY_LANG_CODE, langCode);
        i.putExtra(KEY_APP_WIDGET_ID, appWidgetId);
        final PendingIntent pi = PendingIntent.getBroadcast(context,
                appWidgetId, i, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(viewId, pi);
    }

    /**
     * Every result button carries the history id, the widget id and the translation, though each
     * action reads only some of them. Like the flags, each uses the widget id as its request code.
     */
    private void initTranslateResClick(Context context, RemoteViews views, String action, int viewId,
                                       long historyId, int appWidgetId, String translation) {
        Intent i = new Intent(context, AppWidgetExtended.class);
        i.setAction(action);
        i.putExtra(KEY_HISTORY_ID, historyId);
        i.putExtra(KEY_APP_WIDGET_ID, appWidgetId);
        i.putExtra(KEY_APP_TRANSLATION, translation);
        final PendingIntent pi = PendingIntent.getBroadcast(context,
                appWidgetId, i, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(viewId, pi);
    }

    /**
     * A filter predicate that runs on the main thread. A result passes only if its error text is
     * empty and its history id is above 0. When it fails, the widget is reset here, because a
     * filtered-out item never reaches the success or error handler. For example, the -1 that
     * saveInHistory gives for an empty translation fails this check.
     */
    private boolean checkTranslationResult(final Context context, final int widgetId, TranslationWithHistoryId pair) throws Exception {
        boolean isSuccess = TextUtils.isEmpty(pair.result.error()) && pair.historyId > 0;
        if (!isSuccess) {
            showFirstScreen(context, AppWidgetManager.getInstance(context), new int[]{widgetId});
        }
        return isSuccess;
    }

    /**
     * Reached only for results that passed checkTranslationResult, and it shows the result screen.
     */
    private void onTranslationSuccess(Context context, int widgetId, TranslationWithHistoryId pair) throws Exception {
        String msg = "translate result " + pair;
        showTranslateResult(context, widgetId, pair);
    }

    /**
     * A failure while loading pairs, translating or saving ends here, and the widget goes back to
     * the flag screen. The throwable itself is not used.
     */
    private void onTranslateError(final Context context, final int widgetId, Throwable throwable) throws Exception {
        showFirstScreen(context, AppWidgetManager.getInstance(context), new int[]{widgetId});
    }

    /**
     * Pairs the translation with the id from saveInHistory, or with -1 when nothing was saved, so
     * the later filter can test both values at once.
     */
    private Single<TranslationWithHistoryId> saveTranslation(String originalText, String langTo, TranslateResult translateResult) throws Exception {
        return saveInHistory(translateResult, originalText, langTo)
                .map(id -> new TranslationWithHistoryId(translateResult, id));
    }

    /**
     * Builds the result screen for one widget. Its three buttons get intents that carry the same
     * history id, widget id and translation.
     */
    private void showTranslateResult(final Context context, final int widgetId,
                                     final TranslationWithHistoryId pair) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_extended);

        makeResultViewsVisible(views, pair.result.translation());
        initTranslateResClick(context, views, ACTION_OPEN_IN_APP, R.id.btn_open_in_app, pair.historyId,
                widgetId, pair.result.translation());
        initTranslateResClick(context, views, ACTION_COPY, R.id.btn_copy, pair.historyId,
                widgetId, pair.result.translation());
        initTranslateResClick(context, views, ACTION_CLOSE, R.id.ib_close, pair.historyId,
                widgetId, pair.result.translation());
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    /**
     * Loads recent translation languages on an io thread, picks five with pickWidgetLanguages and
     * redraws every given widget on the main thread. Errors are dropped, so a failed load leaves
     * each widget on the screen it had before.
     */
    private void showFirstScreen(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        mLangRepo.getRecentlyLanguages(LangType.TRANSLATION)
                .flatMap(this::pickWidgetLanguages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languages -> updateWidgetFlags(appWidgetIds, context,
                        appWidgetManager, languages), error -> {
                });
    }

    /**
     * An immutable holder that carries a translation and its history row id together through the
     * Rx chain. historyId is -1 when the result was not saved.
     */
    private static final class TranslationWithHistoryId {

        final TranslateResult result;
        final long historyId;

        TranslationWithHistoryId(TranslateResult result, long historyId) {
            this.result = result;
            this.historyId = historyId;
        }
    }
}
