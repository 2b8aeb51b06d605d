package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import com.fenmetor.joshuaandroid.di.BaseTranslateComponent;
import com.fenmetor.joshuaandroid.di.PocketTranslatorComponent;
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
import com.fenmetor.joshuaandroid.mvp.view.activity.WebLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.TranslateWebSiteActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.BarcodeCaptureActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceActivity;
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
import com.fenmetor.joshuaandroid.mvp.view.activity.ProActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.SplashActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.pro.SpecialOfferProActivity;
import com.fenmetor.joshuaandroid.mvp.view.dialogs.InfoBottomSheetFragment;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatMainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatSettingsActivity;
import com.fenmetor.joshuaandroid.utils.chat.ChatService;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;
import com.fenmetor.joshuaandroid.di.modules.PresenterModule;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.WebViewActivity;
import com.quanotor.ads.di.IAdModule;
import com.quanotor.billing.di.PurchaseModule;
import com.quanotor.utils.logging.Logger;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's dependency graph; every screen, service and receiver injects itself from it.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, PresenterModule.class, PurchaseModule.class, IAdModule.class})
public interface AppComponent {

    void inject(WebViewActivity activity);

    void inject(MainActivity activity);

    void inject(SplashActivity activity);

    void inject(ChatMainActivity activity);

    void inject(ChatSettingsActivity activity);

    void inject(ChatService service);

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

    void inject(TranslateWebSiteActivity activity);

    void inject(WebLangActivity activity);

    void inject(HistoryActivity activity);

    void inject(FavoritesActivity activity);

    void inject(HistoryFragment fragment);

    void inject(WidgetActivity activity);

    void inject(AppWidgetExtended widget);

    BaseTranslateComponent baseTranslateComponent();

    PocketTranslatorComponent pocketTranslatorComponent();

    Logger getLogger();

    IAppAdView getIAppAdView();

    ChatDataSource getChatDataSource();

    ScreenNavigator getScreenNavigator();
}
