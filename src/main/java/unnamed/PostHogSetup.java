/*
 * Prepares an analytics configuration for Android and records app version data for its install
 * integrations. configure fills each still-unset logger, path, storage, provider and identifier
 * with defaults derived from the Context, and publishes platform and replay settings into static
 * holders. It then registers integrations, including the install integration that recordAppVersion
 * scans for. A lazily evaluated package-info task is created once in configure and shared by the
 * remote config loader and several integrations. fromKeys is independent and splits a set of keys
 * into repeating and single maps.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public abstract class PostHogSetup {
    public static final ForwardOrder fallbackKeyOrder = new ForwardOrder(1);
    public static final ReverseOrder defaultSortOrder = new ReverseOrder(1);

    /**
     * Does nothing unless called for the main process. Install integrations are collected first,
     * then handled one at a time under each integration's own monitor, so concurrent calls don't
     * interleave writes to the same integration.
     */
    public static void recordAppVersion(AnalyticsConfig config, boolean isMainProcess) {
        List<PostHogAppInstallIntegration> installIntegrations;
        if (isMainProcess) {
            installIntegrations = new ArrayList<PostHogAppInstallIntegration>();
            for (Object next : config.getIntegrations()) {
                if (next instanceof PostHogAppInstallIntegration) {
                    installIntegrations.add((PostHogAppInstallIntegration) next);
                }
            }
            Iterator<PostHogAppInstallIntegration> it = installIntegrations.iterator();
            while (it.hasNext()) {
                PostHogAppInstallIntegration installIntegration = it.next();
                synchronized (installIntegration) {
                    try {
                        KeyValueStorage storage = installIntegration.X.storage;
                        // Writes happen only when there is no storage or the storage reports
                        // itself new. A missing storage passes this check, but the re-read below
                        // then finds nothing to write to.
                        if (storage == null || storage.isNew()) {
                            PackageInfo packageInfo = (PackageInfo) installIntegration.Y.get();
                            if (packageInfo != null) {
                                storage = installIntegration.X.storage;
                                if (storage != null) {
                                    String version = packageInfo.versionName;
                                    if (version != null) {
                                        // A null versionName leaves any stored version untouched,
                                        // while build is still written.
                                        storage.putString("version", version);
                                    }
                                    storage.putString("build", AppBuildUtils.versionCode(packageInfo));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Failures are logged and swallowed, so one broken integration does not
                        // stop the loop over the rest.
                        installIntegration.X.logger.log("Recording the app version failed: " + e + '.');
                    }
                }
            }
        }
    }

    /**
     * The logger is settled first because later steps log through config.logger. Defaults go only
     * into fields the caller left null, so caller values win.
     */
    public static void configure(Context context, AnalyticsConfig config) {
        AnalyticsLogger logger = config.logger;
        if (logger instanceof NoOpLogger) {
            logger = new FlagProvider(config, 4);
        }
        // Dereferences the logger so a null one fails here with a NullPointerException before it
        // is stored.
        logger.getClass();
        config.logger = logger;
        // The lazy package-info task is wrapped once more. The wrapper goes to the remote config
        // loader and the install and lifecycle integrations, while the fallback release identifier
        // reads lazyLoad directly.
        Lazy2 lazyLoad = new Lazy2(new MultiStepTask(10, context, config));
        CachedSupplier2 lazyCachedTask = new CachedSupplier2(6, lazyLoad);
        String packageName = context.getPackageName();
        if (packageName == null) {
            packageName = "";
        }
        // The app's own package is added to the filter unless it is empty or starts with android.;
        // a null package name counts as empty.
        if (packageName.length() > 0 && !StringUtil.startsWith(packageName, "android.", false)) {
            ((List) config.packageFilter.names).add(packageName);
        }
        RemoteConfigLoader existingRemoteConfig = config.remoteConfig;
        NetworkPropertiesProvider networkProperties = config.networkProperties;
        Iterable<Properties> metaProperties = null;
        // With no loader yet, one is built around a provider: the caller's provider if isNotNull
        // accepts it, otherwise a fresh one. If the config already held a provider other than the
        // one chosen, the chosen one is added as an extra integration instead of replacing it.
        if (existingRemoteConfig == null) {
            if (!UtilityFunctions.isNotNull(networkProperties)) {
                networkProperties = null;
            }
            NetworkPropertiesProvider provider = networkProperties == null ? new NetworkPropertiesProvider(context) : networkProperties;
            if (config.networkProperties == null) {
                config.networkProperties = provider;
            }
            config.remoteConfig = new RemoteConfigLoader(context, config, lazyCachedTask, new BoundMethodReference(0, provider, NetworkPropertiesProvider.class, "getNetworkProperties", "getNetworkProperties$posthog_android_release()Ljava/util/Map;", 0, 0, 10));
            if (config.networkProperties != provider) {
                config.addIntegration(new NetworkPropertiesIntegration(provider));
            }
        } else if (networkProperties == null) {
            // An existing loader keeps its own setup; only a missing provider is filled in.
            config.networkProperties = new NetworkPropertiesProvider(context);
        }
        Lazy2 dirLazy = new Lazy2(new FileDirSupplier(context, 3));
        String diskQueueDir = config.diskQueueDir;
        // The queue directory comes from getDir with mode 0. The three queue files sit in the
        // directory from dirLazy, each under its own name.
        config.diskQueueDir = diskQueueDir == null ? context.getDir("app_posthog-disk-queue", 0).getAbsolutePath() : diskQueueDir;
        String diskQueuePath = config.diskQueuePath;
        config.diskQueuePath = diskQueuePath == null ? new File((File) dirLazy.getValue(), "posthog-disk-queue").getAbsolutePath() : diskQueuePath;
        String diskReplayQueuePath = config.diskReplayQueuePath;
        config.diskReplayQueuePath = diskReplayQueuePath == null ? new File((File) dirLazy.getValue(), "posthog-disk-replay-queue").getAbsolutePath() : diskReplayQueuePath;
        String diskLogsQueuePath = config.diskLogsQueuePath;
        config.diskLogsQueuePath = diskLogsQueuePath == null ? new File((File) dirLazy.getValue(), "posthog-disk-logs-queue").getAbsolutePath() : diskLogsQueuePath;
        KeyValueStorage storage = config.storage;
        config.storage = storage == null ? new AndroidKeyValueStorage(context, config) : storage;
        // On API 33 and newer, the platform support is published to PlatformSupportHolder and
        // ReplayConfig. A default instance is swapped for ModernPlatformSupport first, and a
        // caller-supplied one is published as is. On older versions neither holder is touched.
        if (Build.VERSION.SDK_INT >= 33) {
            PlatformSupport platformSupport = config.platformSupport;
            if (platformSupport instanceof DefaultPlatformSupport) {
                // replace the default implementation on API 33 and newer
                ModernPlatformSupport modernSupport = new ModernPlatformSupport();
                config.platformSupport = modernSupport;
                PlatformSupportHolder.current = modernSupport;
                Object xInstanceLock = ReplayConfig.lock;
                ReplayConfig.platformSupport = modernSupport;
            } else {
                byte[] buffer = PlatformSupportHolder.buffer;
                platformSupport.getClass();
                PlatformSupportHolder.current = platformSupport;
                Object xInstanceLock = ReplayConfig.lock;
                PlatformSupport current = config.platformSupport;
                current.getClass();
                ReplayConfig.platformSupport = current;
            }
        }
        // a wrapper SDK keeps its own name and version
        if (!Equality.areEqual(config.sdkName, "posthog-flutter")
                && !Equality.areEqual(config.sdkName, "posthog-react-native")
                && !Equality.areEqual(config.sdkName, "posthog-kmp")) {
            config.sdkName = "posthog-android";
            config.sdkVersion = "3.73.1";
        }
        Object xInstanceLock = ReplayConfig.lock;
        // These replay fields are static, so this call affects every later reader of ReplayConfig,
        // not only this config.
        ReplayConfig.isReactNative = Equality.areEqual(config.sdkName, "posthog-react-native");
        ReplayConfig.enabled = true;
        String releaseIdentifier = config.releaseIdentifier;
        // A release identifier is derived only when the caller left it null or empty.
        if (releaseIdentifier == null || releaseIdentifier.length() == 0) {
            AssetManager assetManager = context.getAssets();
            try {
                // If loading fails, the stream is closed with the error attached and the error is
                // rethrown to the handlers below. A missing asset is ignored there, and any other
                // error is logged.
                BufferedInputStream propertiesReader = new BufferedInputStream(assetManager.open("posthog-meta.properties"));
                Iterable<Properties> loaded;
                try {
                    Properties properties = new Properties();
                    properties.load(propertiesReader);
                    loaded = CollectionUtils.listOf(properties);
                } catch (Throwable e) {
                    CloseUtils.closeWithCause(propertiesReader, e);
                    throw e;
                }
                propertiesReader.close();
                metaProperties = loaded;
            } catch (FileNotFoundException e) {
                // no meta properties bundled, use the fallback below
            } catch (Throwable e) {
                UtilityFunctions.logWithCause("Failed reading the meta properties: ", e, '.', config.logger);
            }
            boolean found = false;
            if (metaProperties != null) {
                // The first entry with a non-empty map id wins and ends the search.
                for (Properties entry : metaProperties) {
                    String mapId = entry.getProperty("io.posthog.proguard.mapid");
                    if (mapId != null && mapId.length() > 0) {
                        config.logger.log("releaseIdentifier found: " + mapId);
                        config.releaseIdentifier = mapId;
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                PackageInfo packageInfo = (PackageInfo) lazyLoad.getValue();
                String version = "";
                if (packageInfo != null) {
                    String versionName = packageInfo.versionName;
                    if (versionName != null) {
                        version = versionName;
                    }
                }
                String fallback = packageName + "@" + version + "+" + (packageInfo != null ? AppBuildUtils.versionCode(packageInfo) : 0L);
                config.logger.log("releaseIdentifier not found, using fallback: " + fallback);
                config.releaseIdentifier = fallback;
            }
        }
        config.remoteFlags = new RemoteFlags(config, 1);
        // One session id provider is shared by the replay and lifecycle integrations.
        SessionIdProvider sessionIdProvider = new SessionIdProvider(18);
        try {
            // Each integration is added in its own try block, so a failing constructor or
            // addIntegration is reported and the rest are still registered.
            config.addIntegration(new PostHogReplayIntegration(context, config, sessionIdProvider));
        } catch (Throwable th3) {
            IntegrationErrorReporter.report(config, "PostHogReplayIntegration", th3);
        }
        try {
            config.addIntegration(new PostHogTouchActivityIntegration(config));
        } catch (Throwable th4) {
            IntegrationErrorReporter.report(config, "PostHogTouchActivityIntegration", th4);
        }
        try {
            config.addIntegration(new PostHogLogCatIntegration(config));
        } catch (Throwable th5) {
            IntegrationErrorReporter.report(config, "PostHogLogCatIntegration", th5);
        }
        try {
            config.addIntegration(new PostHogAppInstallIntegration(context, config, lazyCachedTask));
        } catch (Throwable th6) {
            IntegrationErrorReporter.report(config, "PostHogAppInstallIntegration", th6);
        }
        try {
            config.addIntegration(new PostHogLifecycleObserverIntegration(context, config, sessionIdProvider, lazyCachedTask));
        } catch (Throwable th7) {
            IntegrationErrorReporter.report(config, "PostHogLifecycleObserverIntegration", th7);
        }
        config.packageFilter.getClass();
    }

    /**
     * Builds a key set with the default reverse sort order and files each key as repeating or
     * single by its repeating flag. A key is removed from the other map before insertion, so it
     * sits in one map only. An empty set yields a builder with both maps empty.
     */
    public static KeySetBuilder fromKeys(Set keys) {
        KeySetBuilder builder = new KeySetBuilder();
        builder.sortOrder = defaultSortOrder;
        for (KeyRef key : (Set<KeyRef>) keys) {
            ArgumentChecks.checkNotNull("key", key);
            boolean isRepeating = key.repeating;
            HashMap repeatingKeys = builder.repeatingKeys;
            HashMap singleKeys = builder.singleKeys;
            if (isRepeating) {
                if (isRepeating) {
                    singleKeys.remove(key);
                    repeatingKeys.put(key, KeySetBuilder.REPEATING);
                } else {
                    ErrorLog.log("key must be repeating");
                    return null;
                }
            } else {
                repeatingKeys.remove(key);
                singleKeys.put(key, KeySetBuilder.SINGLE);
            }
        }
        return builder;
    }
}
