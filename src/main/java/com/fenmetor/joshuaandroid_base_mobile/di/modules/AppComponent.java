package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import com.fenmetor.joshuaandroid.di.BaseTranslateComponent;
import com.fenmetor.joshuaandroid.di.PocketTranslatorComponent;
import com.fenmetor.joshuaandroid.di.CopyToTranslateComponent;
import com.fenmetor.joshuaandroid.feature.conversation.conference.ConferenceDetailsFragment;
import com.fenmetor.joshuaandroid.feature.conversation.conference.CreateConferenceFragment;
import com.fenmetor.joshuaandroid.feature.conversation.conference.joinconference.JoinConferenceFragment;
import com.fenmetor.joshuaandroid.feature.more.bookmarks.FavoritesActivity;
import com.fenmetor.joshuaandroid.feature.more.history.HistoryActivity;
import com.fenmetor.joshuaandroid.feature.more.history.HistoryFragment;
import com.fenmetor.joshuaandroid.feature.settings.widget.WidgetActivity;
import com.fenmetor.joshuaandroid.mvp.view.widget.AppWidgetExtended;
import com.fenmetor.joshuaandroid.mvp.view.activity.FullScreenActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.TranslatePictureActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PictureActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.TransparentVoiceActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.podcast.NewPodcastsActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.podcast.PodcastsActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.WebLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.WatchActivity;
import com.fenmetor.joshuaandroid.presentation.settings.keyboard.KeyboardSettingsActivity;
import com.fenmetor.joshuaandroid.utils.keyboard.TranslatorIMEService;
import com.fenmetor.joshuaandroid.utils.interceptor.AppGlideModule;
import com.fenmetor.joshuaandroid.presentation.settings.clipboard.SettingsCopyActivity;
import com.fenmetor.joshuaandroid.utils.copy_to_translate.CopyService;
import com.fenmetor.joshuaandroid.utils.tizen.GalleryProviderService;
import com.fenmetor.joshuaandroid.utils.wear.MobileListenerService;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsService;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.TranslateWebSiteActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.BarcodeCaptureActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.HeadTranslatorActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.chat.ConversationFragment;
import com.fenmetor.joshuaandroid.di.modules.ApiModule;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseAuthActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseProfileActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseSignInActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseSignUpActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.EditProfileActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.ForgotPassActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.TermsOfUseTextView;
import com.fenmetor.joshuaandroid.feature.cancelreason.SubCancelReasonActivity;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderActivity;
import com.fenmetor.joshuaandroid.feature.more.cards.CardsActivity;
import com.fenmetor.joshuaandroid.feature.more.cards.categories.CardsCategoriesFragment;
import com.fenmetor.joshuaandroid.feature.more.cards.languages.CardLanguagesFragment;
import com.fenmetor.joshuaandroid.feature.more.cards.learning.CardsLearningFragment;
import com.fenmetor.joshuaandroid.feature.more.cards.settings.CardSettingsActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.ProActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.SplashActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.pro.SpecialOfferProActivity;
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment;
import com.fenmetor.joshuaandroid.mvp.view.activity.SingingInfoActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.ThirdPartyServicesActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.TranslatorAppsWebActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatMainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatSettingsActivity;
import com.fenmetor.joshuaandroid.utils.chat.BluetoothSearchChatService;
import com.fenmetor.joshuaandroid.utils.chat.ChatService;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;
import com.fenmetor.joshuaandroid.data.service.PushService;
import com.fenmetor.joshuaandroid.utils.one_signal.JosNotificationExtender;
import com.fenmetor.joshuaandroid.di.modules.PresenterModule;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.WebViewActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail.SettingsSupportMailActivity;
import com.quanotor.ads.di.IAdModule;
import com.quanotor.billing.di.PurchaseModule;
import com.quanotor.utils.logging.Logger;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.SettingsMoreAppsActivity;
import com.fenmetor.joshuaandroid.presentation.settings.appinfo.SettingsAppInfoActivity;
import com.fenmetor.joshuaandroid.presentation.settings.system.SystemSettingsActivity;
import com.fenmetor.joshuaandroid.presentation.settings.system.lang.AppLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.SettingsOfflineActivity;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadMlKitModelService;
import com.fenmetor.joshuaandroid.utils.downloader.UnzipService;

import com.fenmetor.joshuaandroid.feature.more.phrasebook.PhrasebookActivity;
import com.fenmetor.joshuaandroid.mvp.model.utils.phrases.PhrasesService;
import com.fenmetor.joshuaandroid.mvp.view.activity.PhrasesActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.PhraseCategoriesFragment;
import com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends.InviteFriendActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends.ShareWithFriendsActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends.TwoWaysToGetSubscriptionActivity;
import com.fenmetor.joshuaandroid.mvp.view.widget.ShareChooserDialog;
import com.fenmetor.joshuaandroid.utils.apphandle.RemoveAppFromTaskManagerService;
import com.fenmetor.joshuaandroid_base_mobile.platform.receiver.AppUpdateReceiver;
import com.fenmetor.joshuaandroid_base_mobile.platform.receiver.InstallReferrerReceiver;
import com.fenmetor.joshuaandroid_base_mobile.utils.time.GetActualTimeWorker;
import com.fenmetor.joshuaandroid_base_mobile.utils.time.TimeReceiver;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's dependency graph; every screen, service and receiver injects itself from it.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, PresenterModule.class, PurchaseModule.class, IAdModule.class,
        AnalyticsModule.class})
public interface AppComponent {

    // @Singleton bindings exist once per AppComponent instance. Each inject method fills the
    // @Inject fields and methods of the exact type in its signature and of that type's supertypes,
    // never of subclasses. A screen that extends WebViewActivity and is passed here gets only
    // WebViewActivity's fields, so a subclass with its own @Inject fields needs its own method.
    void inject(WebViewActivity activity);

    // Android creates activities and fragments, not Dagger, so they cannot use constructor
    // injection. Their @Inject fields stay null until one of these methods runs on them.
    void inject(MainActivity activity);

    void inject(SplashActivity activity);

    void inject(ChatMainActivity activity);

    void inject(ChatSettingsActivity activity);

    // Services, receivers and workers are also created outside Dagger. A new one with @Inject
    // fields needs its own method here.
    void inject(ChatService service);

    void inject(BluetoothSearchChatService service);

    void inject(PurchaseActivity activity);

    void inject(PurchaseSliderActivity activity);

    void inject(SpecialOfferProActivity activity);

    void inject(ProActivity activity);

    void inject(SubCancelReasonActivity activity);

    void inject(InfoBottomSheetFragment fragment);

    void inject(BaseAuthActivity activity);

    void inject(BaseSignInActivity activity);

    void inject(BaseSignUpActivity activity);

    void inject(BaseProfileActivity activity);

    void inject(EditProfileActivity activity);

    void inject(ForgotPassActivity activity);

    // Members injection is not limited to Android components. Views, dialogs and other objects
    // built elsewhere are filled the same way.
    void inject(TermsOfUseTextView view);

    void inject(ConversationFragment fragment);

    void inject(ConferenceActivity activity);

    void inject(CreateConferenceFragment fragment);

    void inject(ConferenceDetailsFragment fragment);

    void inject(JoinConferenceFragment fragment);

    void inject(BarcodeCaptureActivity activity);

    void inject(ChatLangActivity activity);

    void inject(LangListActivity activity);

    void inject(FullScreenActivity activity);

    void inject(TranslatePictureActivity activity);

    void inject(PictureActivity activity);

    void inject(TranslateWebSiteActivity activity);

    void inject(WebLangActivity activity);

    void inject(TransparentVoiceActivity activity);

    void inject(PodcastsActivity activity);

    void inject(NewPodcastsActivity activity);

    void inject(HeadTranslatorActivity activity);

    void inject(WatchActivity activity);

    void inject(KeyboardSettingsActivity activity);

    void inject(PhrasebookActivity activity);

    void inject(PhraseCategoriesFragment fragment);

    void inject(PhrasesActivity activity);

    void inject(PhrasesService service);

    void inject(CardsActivity activity);

    void inject(CardsCategoriesFragment fragment);

    void inject(CardLanguagesFragment fragment);

    void inject(CardsLearningFragment fragment);

    void inject(CardSettingsActivity activity);

    void inject(SettingsOfflineActivity activity);

    void inject(UnzipService service);

    void inject(DownloadMlKitModelService service);

    void inject(TimeReceiver receiver);

    void inject(GetActualTimeWorker worker);

    void inject(AppUpdateReceiver receiver);

    void inject(InstallReferrerReceiver receiver);

    void inject(RemoveAppFromTaskManagerService service);

    void inject(PushService service);

    void inject(JosNotificationExtender service);

    void inject(TranslatorIMEService service);

    void inject(SettingsCopyActivity activity);

    void inject(CopyService service);

    void inject(MobileListenerService service);

    void inject(GalleryProviderService service);

    void inject(ThirdPartyServicesActivity activity);

    void inject(TranslatorAppsWebActivity activity);

    void inject(SingingInfoActivity activity);

    void inject(SettingsSupportMailActivity activity);

    void inject(HistoryActivity activity);

    void inject(FavoritesActivity activity);

    void inject(HistoryFragment fragment);

    void inject(WidgetActivity activity);

    void inject(TwoWaysToGetSubscriptionActivity activity);

    void inject(InviteFriendActivity activity);

    void inject(ShareWithFriendsActivity activity);

    void inject(ShareChooserDialog dialog);

    void inject(AppWidgetExtended widget);

    void inject(AppGlideModule module);

    void inject(SettingsMoreAppsActivity activity);

    void inject(SettingsAppInfoActivity activity);

    void inject(SystemSettingsActivity activity);

    void inject(AppLangActivity activity);

    // Subcomponent factory methods: each call returns a new subcomponent that sees every binding
    // of this graph and shares its @Singleton instances. Objects scoped to a subcomponent live as
    // long as the returned instance, so callers that need one shared instance must keep it.
    BaseTranslateComponent baseTranslateComponent();

    PocketTranslatorComponent pocketTranslatorComponent();

    CopyToTranslateComponent copyToTranslateComponent();

    // Provision methods serve code that holds the component instead of being injected. Dagger
    // checks at build time that a listed module or an @Inject constructor binds each type, so a
    // missing binding fails the build, not the run. A @Singleton binding returns the same object
    // on every call.
    Logger getLogger();

    IAppAdView getIAppAdView();

    ChatDataSource getChatDataSource();

    ScreenNavigator getScreenNavigator();

    // AccountRepository.fetchUser passes SubPlatform.GOOGLE itself instead of this binding, so
    // changing the binding does not reach that call.
    SubPlatform getSubPlatform();

    LanguageRepository getLanguageRepository();

    AnalyticsService getAnalyticsService();
}
