/*
 * Builds the objects of a dependency graph on demand. Each instance is bound to one container and
 * a (factoryId, slot) pair, and get() switches on those two numbers to construct one kind of
 * object. Constructor arguments come from other provider fields on the container, so asking for
 * one object can recursively build its dependency chain through further providers. Families 0 and
 * 1 read the container as AppComponent, and the remaining family reads it as ez0 wherever it
 * touches it. Apart from the shared client kept in e96.a, this class stores no result, so any
 * reuse has to come from whatever wraps these providers.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Trace;

import com.ralbelix.translator.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Implements sy3, the same interface slot 15 of the camera family reads from component.g, so
 * instances can stand wherever an sy3 is expected.
 */
public final class ProviderFactory implements sy3 {

    /**
     * Picks the family in get(): 0 runs the first nested switch, 1 delegates to createInstance,
     * and any other value runs the camera switch; an unrecognised factoryId never throws and lands
     * in the camera family.
     */
    public final int factoryId;
    /**
     * Untyped holder that the branches cast; families 0 and 1 need an AppComponent, the camera
     * family an ez0, and a mismatch surfaces only as a ClassCastException when get() runs, not at
     * construction.
     */
    public final Object container;
    /**
     * Index inside the chosen family; the same number means different objects per family, e.g.
     * slot 3 reaches RetrofitFactory.create in family 0, ModelManagerViewModel in family 1 and the
     * backend setup in the camera family.
     */
    public final int slot;

    /**
     * Parameter order (container, slot, factoryId) differs from field order; swapping the two ints
     * still compiles and yields another object, e.g. (c, 1, 0) gives family 0 slot 1,
     * FavoritesSyncRepository, while (c, 0, 1) gives family 1 slot 0, FavoritesSyncViewModel.
     */
    public ProviderFactory(Object container, int slot, int factoryId) {
        this.factoryId = factoryId;
        this.container = container;
        this.slot = slot;
    }

    /**
     * Family 1: builds one of fifteen objects, slots 0 to 14, each from AppComponent providers in
     * the order its constructor declares them; Java evaluates arguments left to right, so a
     * provider listed earlier is asked before one listed later.
     */
    private final Object createInstance() {
        switch (slot) {
            case 0:
                // Shares favoritesSyncRepositoryProvider with TranslatorViewModel in slot 13;
                // whether both receive the same repository depends on that provider, not on this
                // code.
                return new FavoritesSyncViewModel((FavoritesSyncRepository)((AppComponent)container).favoritesSyncRepositoryProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 1:
                return new DocumentViewModel((TranslateClient)((AppComponent)container).translateClientProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 2:
                return new PurchaseViewModel((Billing)((AppComponent)container).billingProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 3:
                // ModelManagerViewModel is the only slot here that takes NetworkMonitor without
                // Analytics; a failure while building any of its six arguments aborts the call
                // before the view model exists.
                return new ModelManagerViewModel((KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (SpeechKeywordResolver)((AppComponent)container).speechKeywordResolverProvider.get(), (OfflineModelManager)((AppComponent)container).offlineModelManagerProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get(), (NetworkMonitor)((AppComponent)container).networkMonitorProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 4:
                return new PaywallViewModel((Billing)((AppComponent)container).billingProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get());
            case 5:
                return new BillingStatusViewModel((Billing)((AppComponent)container).billingProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get());
            case 6:
                // ComposeDispatcher takes eleven arguments, so one request triggers the auth,
                // purchase, launch, attestation, offline-model and language-detection providers
                // before its constructor runs.
                return new ComposeDispatcher((AuthClient)((AppComponent)container).authClientProvider.get(), (PurchaseStore)((AppComponent)container).purchaseStoreProvider.get(), (AppLaunchTracker)((AppComponent)container).appLaunchTrackerProvider.get(), (PurchaseRepository)((AppComponent)container).purchaseRepositoryProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get(), (AttestationClient)((AppComponent)container).attestationClientProvider.get(), (OfflineModelManager)((AppComponent)container).offlineModelManagerProvider.get(), (LanguageDetector)((AppComponent)container).languageDetectorProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 7:
                return new ActionHost((AppSession)((AppComponent)container).appSessionProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 8:
                return new PhotoTranslateViewModel((ImageTranslationRepository)((AppComponent)container).imageTranslationRepositoryProvider.get(), (TextRecognizerHolder)((AppComponent)container).textRecognizerHolderProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get(), (ScreenSettings)((AppComponent)container).screenSettingsProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 9:
                return new SpeechSession((KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (TranslationRepository)((AppComponent)container).translationRepositoryProvider.get(), (SpeechKeywordResolver)((AppComponent)container).speechKeywordResolverProvider.get(), (TextToSpeechManager)((AppComponent)container).textToSpeechManagerProvider.get(), (ScreenSettings)((AppComponent)container).screenSettingsProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 10:
                return new AccountViewModel((Billing)((AppComponent)container).billingProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 11:
                // ChangeTracker takes the same four providers as PaywallViewModel in slot 4, in
                // the same order.
                return new ChangeTracker((Billing)((AppComponent)container).billingProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get());
            case 12:
                return new ComposeRecord((Billing)((AppComponent)container).billingProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get(), (ScreenSettings)((AppComponent)container).screenSettingsProvider.get(), (Logger3)((AppComponent)container).logger3Provider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 13:
                // TranslatorViewModel takes fifteen arguments, the most of any object built in
                // this class, and so touches the widest set of providers in one call.
                return new TranslatorViewModel((TranslationRepository)((AppComponent)container).translationRepositoryProvider.get(), (FavoritesSyncRepository)((AppComponent)container).favoritesSyncRepositoryProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (CacheRefresher)((AppComponent)container).cacheRefresherProvider.get(), (SyncThrottlePolicy)((AppComponent)container).syncThrottlePolicyProvider.get(), (ScreenSettings)((AppComponent)container).screenSettingsProvider.get(), (ConfigComponent)((AppComponent)container).configComponentProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get(), (OfflineModelManager)((AppComponent)container).offlineModelManagerProvider.get(), (TextToSpeechManager)((AppComponent)container).textToSpeechManagerProvider.get(), (SpeechKeywordResolver)((AppComponent)container).speechKeywordResolverProvider.get(), (DebugFlags)((AppComponent)container).debugFlagsProvider.get(), (NetworkMonitor)((AppComponent)container).networkMonitorProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
            case 14:
                // Takes ErrorLogger2 first and Analytics last, unlike its neighbours; the
                // arguments are positional, so any reordering here must match its constructor.
                return new WebSiteTranslateViewModel((ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (AppIntents)((AppComponent)container).appIntentsProvider.get(), (SpeechClient)((AppComponent)container).speechClientProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get());
            default:
                // The AssertionError carries the slot, so the message names the index that had no
                // case.
                throw new AssertionError(slot);
        }
    }

    // factoryId 0 builds app singletons, 1 builds view models, anything else builds camera pipeline objects
    @Override public final Object get() {
        // Every inner case of family 0 returns or throws, which is why control never falls from
        // case 0 into case 1; a case that only assigned a value would fall through into
        // createInstance.
        switch (factoryId) {
        case 0:
            switch (slot) {
                // Receives this factory object itself rather than a value from the container;
                // calling get() on that handle runs this same case again and yields another
                // FavoritesSyncProvider.
                case 0: return new FavoritesSyncProvider(this);
                case 1: return new FavoritesSyncRepository((AccountApi)((AppComponent)container).accountApiProvider.get(), (TokenProvider)((AppComponent)container).tokenProviderProvider.get(), (ReceiptApi)((AppComponent)container).receiptApiProvider.get(), (Billing)((AppComponent)container).billingProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                // The value of accountRetrofitProvider is cast to q84, and its b method turns the
                // AccountApi interface class into the returned instance; slots 20, 23, 29, 42, 51
                // and 66 repeat this with their own provider and interface.
                case 2: return (AccountApi)((q84)((AppComponent)container).accountRetrofitProvider.get()).b(AccountApi.class);
                case 3: {
                    // The interceptor is requested before Gson, so its provider runs first; h02.c
                    // then wraps the Gson and ek0.k wraps the interceptor before both go to
                    // RetrofitFactory.create.
                    UserAgentInterceptor interceptor = (UserAgentInterceptor)((AppComponent)container).userAgentInterceptorProvider.get();
                    com.google.gson.Gson gson = (com.google.gson.Gson)((AppComponent)container).gsonProvider.get();
                    // This is the only RetrofitFactory.create call that passes an interceptor; the
                    // others pass null in that position, and slot 21 also omits the Gson wrapper.
                    return RetrofitFactory.create("https://translate-host.example/v2/api/", h02.c(gson), ek0.k(interceptor), null, 24);
                }
                case 4: return new UserAgentInterceptor((AppInfo)((AppComponent)container).appInfoProvider.get());
                case 5: return new AppInfo((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                // Built from the application context alone, with no other provider; many later
                // slots take it, so it is usually among the first objects a request reaches.
                case 6: return new AppDataStore(((AppComponent)container).applicationContextModule.applicationContext);
                case 7: return new CoroutineScopeProvider();
                case 8: return new g02().a();
                case 9: {
                    AppDatabase database = (AppDatabase)((AppComponent)container).appDatabaseProvider.get();
                    // Requires the object from appDatabaseProvider first; the DAO is held as
                    // Object, passed to md7.d and returned unchanged, leaving the cast to whoever
                    // consumes it.
                    Object dao = database.tokenProviderDao();
                    md7.d(dao);
                    return dao;
                }
                case 10: {
                    // Needs only the application context and the migration array, touching no
                    // other provider; a new builder is made on each call, so two calls produce two
                    // separate builds.
                    x94 builder = cg7.a(((AppComponent)container).applicationContextModule.applicationContext, AppDatabase.class, "l7x-translator");
                    // Arrays.copyOf with the full length returns a copy of every entry. So builder.a
                    // receives all migrations that DatabaseMigrations.MIGRATIONS holds.
                    builder.a(Arrays.copyOf(DatabaseMigrations.MIGRATIONS, DatabaseMigrations.MIGRATIONS.length));
                    // The result of builder.b() is cast to AppDatabase, so a builder yielding any
                    // other type fails here with ClassCastException.
                    return (AppDatabase)builder.b();
                }
                case 11: return new ReceiptApi((com.google.gson.Gson)((AppComponent)container).gsonProvider.get());
                // Billing needs AccountApi, ReceiptApi, ReceiptSigner, AppInfo and the scope
                // provider, so its first request runs all five of those providers.
                case 12: return new Billing((AccountApi)((AppComponent)container).accountApiProvider.get(), (ReceiptApi)((AppComponent)container).receiptApiProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (AppInfo)((AppComponent)container).appInfoProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 13: return new ReceiptSigner((AppDataStore)((AppComponent)container).appDataStoreProvider.get());
                case 14: return new Logger3Impl();
                case 15: return new SessionChecker((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (Billing)((AppComponent)container).billingProvider.get());
                case 16: return new Analytics(((AppComponent)container).applicationContextModule.applicationContext);
                case 17: {
                    Context context = ((AppComponent)container).applicationContextModule.applicationContext;
                    a07 client;
                    // Locking on e96.class makes the null check and the assignment one step, so
                    // concurrent callers create at most one a07 and all read it back from e96.a.
                    synchronized (e96.class) {
                        if (e96.a == null) {
                            // getApplicationContext may return null, and the code then falls back
                            // to the context taken from the module.
                            Context applicationContext = context.getApplicationContext();
                            e96.a = new a07(new hm(applicationContext != null ? applicationContext : context, false));
                        }
                        client = e96.a;
                    }
                    // Only the a07 creation is guarded; the ep6 is fetched through
                    // client.X.zza_2() after the lock is released, on every call.
                    return (ep6)client.X.zza_2();
                }
                case 18: return new TranslateClient(((AppComponent)container).applicationContextModule.applicationContext, (ta3)((AppComponent)container).httpClientProvider.get(), (TranslationApi)((AppComponent)container).translationApiProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (com.google.gson.Gson)((AppComponent)container).gsonProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 19: {
                    sa3 builder = new sa3();
                    // z is the only builder field set before ta3 is created; gy5.b receives the
                    // label "interval", 30 and TimeUnit.SECONDS, and its result is stored there.
                    builder.z = gy5.b("interval", 30L, TimeUnit.SECONDS);
                    return new ta3(builder);
                }
                case 20: return (TranslationApi)((q84)((AppComponent)container).translationRetrofitProvider.get()).b(TranslationApi.class);
                // Passes only the base address and 30, with no Gson wrapper and no interceptor.
                case 21: return RetrofitFactory.create("https://api-host.example/", null, null, null, 30);
                case 22: return new KeywordRepository((DetectionApi)((AppComponent)container).detectionApiProvider.get(), (ApiKeyProvider)((AppComponent)container).apiKeyProviderProvider.get(), (AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 23: return (DetectionApi)((q84)((AppComponent)container).detectionRetrofitProvider.get()).b(DetectionApi.class);
                case 24: return RetrofitFactory.create("https://api-host.example/v2/api/v3/", h02.c((com.google.gson.Gson)((AppComponent)container).gsonProvider.get()), null, null, 28);
                case 25: {
                    AppDatabase database = (AppDatabase)((AppComponent)container).appDatabaseProvider.get();
                    Object dao = database.apiKeyProviderDao();
                    md7.d(dao);
                    return dao;
                }
                case 26: return new SpeechKeywordResolver((ContextHolder)((AppComponent)container).contextHolderProvider.get(), (LanguageDownloader)((AppComponent)container).languageDownloaderProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (NetworkMonitor)((AppComponent)container).networkMonitorProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 27: return new ContextHolder(((AppComponent)container).applicationContextModule.applicationContext, (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 28: return new LanguageDownloader((RolloutApi)((AppComponent)container).rolloutApiProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 29: return (RolloutApi)((q84)((AppComponent)container).rolloutRetrofitProvider.get()).b(RolloutApi.class);
                // Slots 30 and 52 use the same base address and arguments except the fourth, 30L
                // here and 60L there; slots 24 and 67 pass null for that argument.
                case 30: return RetrofitFactory.create("https://api-host.example/v2/api/v3/", h02.c((com.google.gson.Gson)((AppComponent)container).gsonProvider.get()), null, 30L, 12);
                case 31: return new NetworkMonitor(((AppComponent)container).applicationContextModule.applicationContext);
                case 32: return new OfflineModelManager((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                // AppSession takes nine arguments, the most in family 0, including both
                // BillingManager and Billing.
                case 33: return new AppSession((BillingManager)((AppComponent)container).billingManagerProvider.get(), (AccountApi)((AppComponent)container).accountApiProvider.get(), (Billing)((AppComponent)container).billingProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (AppInfo)((AppComponent)container).appInfoProvider.get(), (AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (BillingConfig)((AppComponent)container).billingConfigProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 34: return new BillingManager(((AppComponent)container).applicationContextModule.applicationContext, (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 35: return new BillingConfig();
                // Slot 14 builds Logger3Impl while this slot builds Logger3; the view models cast
                // logger3Provider's value to Logger3.
                case 36: return new Logger3();
                case 37: return new AuthClient((bw5)((AppComponent)container).authServiceProvider.get(), (SessionChecker)((AppComponent)container).sessionCheckerProvider.get());
                // bw5.b builds from the application context alone; AuthClient in slot 37 casts
                // authServiceProvider's value to this same bw5 type.
                case 38: return bw5.b(((AppComponent)container).applicationContextModule.applicationContext);
                case 39: return new PurchaseStore((BillingSetup)((AppComponent)container).billingSetupProvider.get(), (ConfigComponent)((AppComponent)container).configComponentProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 40: return new BillingSetup();
                case 41: return new ConfigComponent((RemoteConfig)((AppComponent)container).remoteConfigProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 42: return (RemoteConfig)((q84)((AppComponent)container).remoteConfigRetrofitProvider.get()).b(RemoteConfig.class);
                case 43: return RetrofitFactory.create("https://api-host.example/api/", h02.c((com.google.gson.Gson)((AppComponent)container).gsonProvider.get()), null, null, 28);
                case 44: return new AppLaunchTracker((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (AppUpdateStore)((AppComponent)container).appUpdateStoreProvider.get(), (Analytics)((AppComponent)container).analyticsProvider.get());
                case 45: return new AppUpdateStore(((AppComponent)container).applicationContextModule.applicationContext, (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 46: return new PurchaseRepository((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (AppUpdateStore)((AppComponent)container).appUpdateStoreProvider.get(), (PurchaseStore)((AppComponent)container).purchaseStoreProvider.get(), (ConfigComponent)((AppComponent)container).configComponentProvider.get(), (AppSession)((AppComponent)container).appSessionProvider.get());
                // Takes the ep6 from playServicesClientProvider, the type slot 17 returns.
                case 47: return new AttestationClient((ep6)((AppComponent)container).playServicesClientProvider.get(), (AttestationStore)((AppComponent)container).attestationStoreProvider.get());
                case 48: return new AttestationStore((AppDataStore)((AppComponent)container).appDataStoreProvider.get());
                case 49: return new LanguageDetector();
                case 50: return new ImageTranslationRepository((ImageTranslationApi)((AppComponent)container).imageTranslationApiProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (com.google.gson.Gson)((AppComponent)container).gsonProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 51: return (ImageTranslationApi)((q84)((AppComponent)container).imageTranslationRetrofitProvider.get()).b(ImageTranslationApi.class);
                case 52: return RetrofitFactory.create("https://api-host.example/v2/api/v3/", h02.c((com.google.gson.Gson)((AppComponent)container).gsonProvider.get()), null, 60L, 12);
                case 53: return new TextRecognizerHolder(((AppComponent)container).applicationContextModule.applicationContext, (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 54: return new ScreenSettings((AppDataStore)((AppComponent)container).appDataStoreProvider.get());
                case 55: return new TranslationRepository((DetectionApi)((AppComponent)container).detectionApiProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                // TextToSpeechManager receives both the system and the server speech engines along
                // with config, network and keyword providers, so it is built only after both
                // engines exist.
                case 56: return new TextToSpeechManager((SystemTtsEngine)((AppComponent)container).systemTtsEngineProvider.get(), (ServerTtsEngine)((AppComponent)container).serverTtsEngineProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (ConfigComponent)((AppComponent)container).configComponentProvider.get(), (NetworkMonitor)((AppComponent)container).networkMonitorProvider.get(), (AppContextHolder2)((AppComponent)container).appContextHolder2Provider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 57: return new SystemTtsEngine(((AppComponent)container).applicationContextModule.applicationContext, (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 58: return new ServerTtsEngine(((AppComponent)container).applicationContextModule.applicationContext, (RolloutApi)((AppComponent)container).rolloutApiProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 59: return new AppContextHolder2(((AppComponent)container).applicationContextModule.applicationContext);
                case 60: return new CacheRefresher((CacheExpiryChecker)((AppComponent)container).cacheExpiryCheckerProvider.get(), (KeywordRepository)((AppComponent)container).keywordRepositoryProvider.get(), (ErrorLogger2)((AppComponent)container).errorLoggerProvider.get());
                case 61: return new CacheExpiryChecker((AppDataStore)((AppComponent)container).appDataStoreProvider.get());
                case 62: return new SyncThrottlePolicy((AppDataStore)((AppComponent)container).appDataStoreProvider.get(), (ConfigComponent)((AppComponent)container).configComponentProvider.get());
                case 63: return new DebugFlags((AppDataStore)((AppComponent)container).appDataStoreProvider.get());
                case 64: return new AppIntents();
                case 65: return new SpeechClient((SpeechApi)((AppComponent)container).speechApiProvider.get(), (ReceiptSigner)((AppComponent)container).receiptSignerProvider.get(), (CoroutineScopeProvider)((AppComponent)container).coroutineScopeProvider.get());
                case 66: return (SpeechApi)((q84)((AppComponent)container).speechRetrofitProvider.get()).b(SpeechApi.class);
                case 67: return RetrofitFactory.create("https://api-host.example/", h02.c((com.google.gson.Gson)((AppComponent)container).gsonProvider.get()), null, null, 28);
            // Family 0 has cases 0 to 67; any slot beyond them ends here.
            default: throw new AssertionError(slot);
            }
        case 1:
            // Family 1 keeps its cases in createInstance; only slot matters there.
            return createInstance();
        default:
            // Reached for every factoryId other than 0 and 1; the cases that use the container
            // read it as ez0.
            switch (slot) {
                case 0: return new rb0((ee2)((ez0)container).d.get());
                case 1: return qb6.a();
                case 2: return new u90((g80)((ez0)container).w.get());
                case 3: {
                    ez0 component = (ez0)container;
                    // component.a.Y is cast to ib0 and read for the backend map (d.Y) here, the
                    // device list (c) in slot 11, the interop value (e) in slot 15 and the f value
                    // in slot 17.
                    ib0 config = (ib0)component.a.Y;
                    // component.v is another ProviderFactory; its get() runs inside the trace
                    // section, so its own build time shows under that section name.
                    ProviderFactory defaultBackendProvider = component.v;
                    Context context = component.a();
                    ca5 threads = (ca5)component.f.get();
                    rb0 registry = (rb0)component.e.get();
                    Map backends = (Map)config.d.Y;
                    e80 defaultBackend;
                    try {
                        // beginSection and endSection must pair on one thread; the finally keeps
                        // them paired when building the default backend throws, and the exception
                        // still leaves get().
                        Trace.beginSection("Initialize defaultCameraBackend");
                        // The default backend is built before the map is checked, so it is created
                        // even on the path that returns null at the end.
                        defaultBackend = (e80)defaultBackendProvider.get();
                    } finally {
                        Trace.endSection();
                    }
                    // f80 is constructed afresh for each lookup, so containsKey only matches when
                    // f80 compares by value through equals and hashCode; the built-in id is added
                    // only when the configured map lacks it.
                    if (!backends.containsKey(new f80("CXCP-Camera2"))) {
                        f80 backendId = new f80("CXCP-Camera2");
                        sb0 backendFactory = new sb0(defaultBackend);
                        Map allBackends;
                        // An empty configured map yields an immutable single-entry map; otherwise
                        // the entries are copied in their iteration order with the built-in one
                        // last, e.g. {A: fa, B: fb} becomes {A: fa, B: fb, CXCP-Camera2:
                        // sb0(default)}, and the config's own map stays unchanged.
                        if (backends.isEmpty()) {
                            allBackends = Collections.singletonMap(backendId, backendFactory);
                        } else {
                            LinkedHashMap merged = new LinkedHashMap<>(backends);
                            merged.put(backendId, backendFactory);
                            allBackends = merged;
                        }
                        if (allBackends.containsKey(new f80("CXCP-Camera2"))) {
                            return new g80("CXCP-Camera2", allBackends, context, threads, registry);
                        }
                        a20.i(new StringBuilder("Failed to find ").append((Object)f80.a("CXCP-Camera2")),
                                " in the list of available CameraPipe backends! Available values are ",
                                allBackends.keySet());
                        return null;
                    }
                    // Reached when the configured map already holds the built-in id; lf2.k
                    // receives the message pieces and get() then returns null for this slot.
                    lf2.k("CameraBackendConfig#cameraBackends should not contain a backend with ",
                            f80.a("CXCP-Camera2"),
                            ". Use CameraBackendConfig#internalBackend field instead.");
                    return null;
                }
                // A new tx1(23, container) is made on each call, so l60 does not share that holder
                // with other objects.
                case 4: return new l60((ca5)((ez0)container).f.get(), (r70)((ez0)container).k.get(), (z70)((ez0)container).n.get(), (jz3)((ez0)container).u.get(), new tx1(23, (ez0)container), ((ez0)container).a());
                case 5: {
                    ez0 component = (ez0)container;
                    tc1 threadConfig = component.b;
                    rb0 registry = (rb0)component.e.get();
                    ee2 owner = (ee2)component.d.get();
                    // The IO and background pools share threadConfig.e while the default pool uses
                    // threadConfig.d; the second argument to se.a is 8 for IO, threadConfig.c for
                    // background and threadConfig.b for default.
                    int workerPriority = threadConfig.e;
                    ArrayList executors = new ArrayList<>();
                    ThreadFactory baseFactory = se.b;
                    // Each pool gets its own factory from se.b(baseFactory, label), with the
                    // labels "CXCP-IO-", "CXCP-BG-" and "CXCP-".
                    qe ioFactory = se.b(baseFactory, "CXCP-IO-");
                    ScheduledExecutorService ioExecutor = se.a(new pe(workerPriority, ioFactory), 8);
                    executors.add(ioExecutor);
                    // Each executor goes through np7.a right after creation, and both the executor
                    // and that result are passed to ca5.
                    mv0 ioDispatcher = np7.a(ioExecutor);
                    qe backgroundFactory = se.b(baseFactory, "CXCP-BG-");
                    ScheduledExecutorService backgroundExecutor = se.a(new pe(workerPriority, backgroundFactory), threadConfig.c);
                    executors.add(backgroundExecutor);
                    mv0 backgroundDispatcher = np7.a(backgroundExecutor);
                    qe defaultFactory = se.b(baseFactory, "CXCP-");
                    int defaultPriority = threadConfig.d;
                    ScheduledExecutorService defaultExecutor = se.a(new pe(defaultPriority, defaultFactory), threadConfig.b);
                    executors.add(defaultExecutor);
                    mv0 defaultDispatcher = np7.a(defaultExecutor);
                    // The list holds the executors in creation order IO, background, default, and
                    // is registered under pb0.THREAD before the scopes are registered under
                    // pb0.SCOPE.
                    registry.c(pb0.THREAD, new rr4(4, executors));
                    s95 firstHook = new s95(threadConfig, registry, 0);
                    s95 secondHook = new s95(threadConfig, registry, 1);
                    // Both i44 holders have their X field filled before the w74 is registered, so
                    // the registration already carries both scopes.
                    i44 globalScope = new i44();
                    i44 dispatchScope = new i44();
                    // The global scope combines hx4(owner), the default dispatcher and
                    // pv0("CXCP"); the dispatch scope gets hx4(owner) and pv0("CXCP-Dispatch") but
                    // no dispatcher from this code.
                    kv0 scopeContext = im7.d(new hx4(owner), defaultDispatcher);
                    Object staticValue = pv0.Z;
                    globalScope.X = mm7.a(scopeContext.G(new pv0("CXCP")));
                    dispatchScope.X = mm7.a(im7.d(new hx4(owner), new pv0("CXCP-Dispatch")));
                    registry.c(pb0.SCOPE, new w74(6, globalScope, dispatchScope));
                    tv0 global = (tv0)globalScope.X;
                    tv0 dispatch = (tv0)dispatchScope.X;
                    // ca5 receives the two scopes, each of the three executors with its np7.a
                    // result, and the two s95 hooks built with indices 0 and 1.
                    return new ca5(global, dispatch, ioExecutor, ioDispatcher, backgroundExecutor, backgroundDispatcher, defaultExecutor, defaultDispatcher, firstHook, secondHook);
                }
                case 6: return new r70(((ez0)container).g, (ca5)((ez0)container).f.get(), ((ez0)container).a(), (PackageManager)((ez0)container).h.get(), (w70)((ez0)container).i.get(), ((ez0)container).j, (rb0)((ez0)container).e.get(), (ee2)((ez0)container).d.get());
                // "camera" is the Context.CAMERA_SERVICE name; the service is cast to
                // CameraManager.
                case 7: return (CameraManager)((ez0)container).a().getSystemService("camera");
                case 8: return ((ez0)container).a().getPackageManager();
                case 9: return new w70();
                case 10: {
                    Context context = ((ez0)container).a();
                    s90 setupQuery = new s90();
                    // b is set only on SDK level 35 and above; below that it keeps whatever value
                    // s90 starts with.
                    if (Build.VERSION.SDK_INT >= 35) {
                        setupQuery.b = new y60(context);
                    }
                    y60 playServicesImpl = null;
                    // A missing package breaks out of this block to the assignment after it,
                    // leaving playServicesImpl null.
                    lookup: {
                        PackageInfo packageInfo;
                        try {
                            // The flags must make getPackageInfo fill services and their metaData,
                            // because the loop below reads both.
                            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 132);
                        } catch (PackageManager.NameNotFoundException e) {
                            break lookup;
                        }
                        ServiceInfo[] services = packageInfo.services;
                        if (services != null) {
                            String implClassName = null;
                            // Every service of the package is scanned; one declaring the key is
                            // remembered, and a second declaring service ends the slot via a20.k
                            // with null, e.g. two declarations give null, one gives a loaded
                            // class, none leaves a null.
                            for (ServiceInfo info : services) {
                                BaseBundle metaData = info.metaData;
                                if (metaData != null) {
                                    String value = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY");
                                    if (value != null) {
                                        if (implClassName != null) {
                                            a20.k("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.");
                                            // Returning here discards the s90 already made,
                                            // including any b set on SDK 35 and above.
                                            return null;
                                        }
                                        implClassName = value;
                                    }
                                }
                            }
                            if (implClassName != null) {
                                try {
                                    // getConstructor finds only a public constructor taking
                                    // Context; a missing class or constructor, a throwing
                                    // constructor, or a class that is not a y60 all end in the
                                    // IllegalStateException, with the cause kept.
                                    playServicesImpl = (y60)Class.forName(implClassName).getConstructor(Context.class).newInstance(context);
                                } catch (Exception e) {
                                    throw new IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e);
                                }
                            }
                        }
                    }
                    // Reached with null when the lookup failed, services was null or no service
                    // declared the key.
                    setupQuery.a = playServicesImpl;
                    return setupQuery;
                }
                case 11: {
                    ez0 component = (ez0)container;
                    Context context = component.a();
                    ca5 threads = (ca5)component.f.get();
                    dj3 cameraContext = (dj3)component.l.get();
                    // Unlike slot 15, which builds a new ja2, this slot takes the device list from
                    // the config's c field and passes it to md7.d first.
                    ja2 devices = ((ib0)component.a.Y).c;
                    md7.d(devices);
                    g15 timeSource = (g15)component.m.get();
                    return new z70(context, threads, cameraContext, devices, timeSource);
                }
                case 12: return new dj3(((ez0)container).a());
                case 13: return new g15();
                case 14: return new jz3((dj3)((ez0)container).l.get(), (v84)((ez0)container).s.get(), (t70)((ez0)container).t.get(), (w70)((ez0)container).i.get(), (ca5)((ez0)container).f.get());
                case 15: {
                    ez0 component = (ez0)container;
                    Object staticValue = ja2.l0;
                    sy3 cameraProvider = component.g;
                    tx1 configHolder = component.a;
                    ca5 threads = (ca5)component.f.get();
                    // A new ja2 is built on each call from component.g and the threads, so this
                    // graph config holds its own device list.
                    ja2 devices = new ja2(cameraProvider, threads);
                    a80 cameraStatus = (a80)component.n.get();
                    w70 cameraErrors = (w70)component.i.get();
                    b80 cameraOpener = (b80)component.p.get();
                    g15 timeSource = (g15)component.m.get();
                    // The interop value is read from the config's e field twice, once for tc0.f
                    // and once for v84, with md7.d called on each read.
                    hb0 interop = ((ib0)configHolder.Y).e;
                    md7.d(interop);
                    ca5 graphThreads = (ca5)component.f.get();
                    // tc0 fields a to h are filled before it is passed on, and h is a fresh cm0 on
                    // each call.
                    tc0 graphConfig = new tc0();
                    graphConfig.a = devices;
                    graphConfig.b = cameraStatus;
                    graphConfig.c = cameraErrors;
                    graphConfig.d = cameraOpener;
                    graphConfig.e = timeSource;
                    graphConfig.f = interop;
                    graphConfig.g = graphThreads;
                    graphConfig.h = new cm0();
                    w70 errors = (w70)component.i.get();
                    // rs7 takes component.g, the same sy3 handed to ja2, plus the threads and the
                    // owner from d.
                    rs7 sessionFactory = new rs7(component.g, (ca5)component.f.get(), (ee2)component.d.get());
                    g15 clock = (g15)component.m.get();
                    ca devicePolicy = (ca)component.q.get();
                    bo restrictions = (bo)component.r.get();
                    hb0 sessionInterop = ((ib0)configHolder.Y).e;
                    md7.d(sessionInterop);
                    ca5 sessionThreads = (ca5)component.f.get();
                    return new v84(graphConfig, errors, sessionFactory, clock, devicePolicy, restrictions, sessionInterop, sessionThreads);
                }
                case 16: {
                    Object staticValue = b80.c;
                    return new b80((a80)((ez0)container).n.get(), (wv4)((ez0)container).o.get());
                }
                case 17:
                    // md7.d is called on the config's f value, which wv4 never receives; its
                    // constructor takes no arguments.
                    md7.d(((ib0)((ez0)container).a.Y).f);
                    return new wv4();
                // "device_policy" is the Context.DEVICE_POLICY_SERVICE name; ca receives the
                // service cast to DevicePolicyManager.
                case 18: return new ca((DevicePolicyManager)((ez0)container).a().getSystemService("device_policy"));
                case 19: return new bo((ca5)((ez0)container).f.get(), (rb0)((ez0)container).e.get(), (ee2)((ez0)container).d.get());
                case 20: return new t70((ca5)((ez0)container).f.get(), (b80)((ez0)container).p.get(), (v84)((ez0)container).s.get());
                // The context, the f threads and the w value are requested and dropped; only the
                // calls take effect, and they run before tb0 is created.
                case 21:
                    ((ez0)container).a();
                    ((ez0)container).f.get();
                    ((ez0)container).w.get();
                    return new tb0();
                case 22: return new fd0();
                case 23: return new cq0();
            // The camera family has cases 0 to 23; any other slot ends here.
            default: throw new AssertionError(slot);
            }
        }
    }
}
