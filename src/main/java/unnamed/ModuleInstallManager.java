/*
 * Gathers app and device details for model requests and passes download results to a background
 * log task. The constructor records package name and app version, then schedules two PendingTask
 * jobs; the second runs ConfigCallable on the config provider, and buildRequestInfo later reads
 * its result. buildRequestInfo reads system locales only once, under a class-wide lock, into the
 * static cachedLocales that all instances share. reportDownloadResult fills and validates a
 * DownloadLogBuilder before handing the details to BackgroundExecutor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import j$.util.Objects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class ModuleInstallManager {
   /**
    * Filled on the first buildRequestInfo call and reused afterwards, always under the
    * ModuleInstallManager.class lock.
    */
   public static ArrayReadOnlyList cachedLocales;
   public static final ArrayReadOnlyMap optionalModules;
   public final String packageName;
   public final String appVersion;
   public final VersionProvider configProvider;
   public final EventLogger loggerRef;
   public final String commonModuleName;
   public final PendingTask commonModuleState;
   public final PendingTask optionalModuleState;
   public final int commonModuleVersion;

   static {
      Object[] entries = new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"};
      // Fails fast if the mapped value is null, before the one-entry map is built.
      Objects.requireNonNull(entries[1]);
      optionalModules = new ArrayReadOnlyMap(1, null, entries);
   }

   public ModuleInstallManager(Context context, VersionProvider configProvider, EventLogger loggerRef) {
      new HashMap();
      new HashMap();
      this.packageName = context.getPackageName();
      this.appVersion = AppInfoUtils.getAppVersion(context);
      this.configProvider = configProvider;
      this.loggerRef = loggerRef;
      TelemetryRegistry.ensureInitialized();
      this.commonModuleName = "common";
      TaskScheduler scheduler = TaskScheduler.getInstance();
      ManagerCallable commonCallable = new ManagerCallable(4, this);
      // Calling getClass() on each scheduler instance is a null check that throws
      // NullPointerException before anything is scheduled.
      scheduler.getClass();
      this.commonModuleState = TaskScheduler.schedule(commonCallable);
      TaskScheduler optionalScheduler = TaskScheduler.getInstance();
      Objects.requireNonNull(configProvider);
      ConfigCallable configCallable = new ConfigCallable(configProvider, 0);
      optionalScheduler.getClass();
      this.optionalModuleState = TaskScheduler.schedule(configCallable);
      ArrayReadOnlyMap modules = optionalModules;
      // Version of the module named by the "common" entry, or -1 when optionalModules has no such
      // key. buildRequestInfo copies this value into maxRetries.
      this.commonModuleVersion = modules.containsKey("common") ? ModuleVersions.getModuleVersion(context, (String)modules.get("common"), false) : -1;
   }

   public final void reportDownloadResult(LogEvent event, ModelOptions options, DownloadErrorCode errorCode, boolean shouldLogRoughDownloadTime, ModelType modelType, DownloadStatus downloadStatus) {
      DownloadLogBuilder builder = new DownloadLogBuilder();
      builder.shouldLogRoughDownloadTime = false;
      // Each property set ORs its bit into setFlags (1 rough time, 2 exact time, 4 failure code).
      // Starting from 0, the three bits give setFlags 7, which the later check requires.
      byte flags = (byte)(builder.setFlags | 1);
      builder.shouldLogExactDownloadTime = false;
      builder.modelType = ModelType.UNKNOWN;
      builder.errorCode = DownloadErrorCode.NO_ERROR;
      builder.downloadStatus = DownloadStatus.UNKNOWN_STATUS;
      builder.failureStatusCode = 0;
      builder.setFlags = (byte)((byte)(flags | 2) | 4);
      // The caller's rough-time value replaces the default and sets bit 1 again.
      // shouldLogExactDownloadTime stays false and failureStatusCode stays 0.
      builder.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
      builder.setFlags = (byte)(builder.setFlags | 1);
      // A null modelType schedules no log task and reports through NullChecks.fail instead.
      if (modelType != null) {
         builder.modelType = modelType;
         builder.errorCode = errorCode;
         builder.downloadStatus = downloadStatus;
         DownloadLogDetails details = null;
         // all three flag bits must be set and every required value present
         if (builder.setFlags == 7) {
            DownloadErrorCode builtErrorCode = builder.errorCode;
            if (builtErrorCode != null) {
               ModelType builtModelType = builder.modelType;
               if (builtModelType != null) {
                  DownloadStatus builtStatus = builder.downloadStatus;
                  if (builtStatus != null) {
                     details = new DownloadLogDetails(builtErrorCode, builder.shouldLogRoughDownloadTime, builder.shouldLogExactDownloadTime, builtModelType, builtStatus, builder.failureStatusCode);
                  }
               }
            }
         }

         // Names each missing property with one leading space apiece. For example, a null
         // errorCode and downloadStatus give "Missing required properties: errorCode
         // downloadStatus".
         if (details == null) {
            StringBuilder missing = new StringBuilder();
            if (builder.errorCode == null) {
               missing.append(" errorCode");
            }

            if ((builder.setFlags & 1) == 0) {
               missing.append(" shouldLogRoughDownloadTime");
            }

            if ((builder.setFlags & 2) == 0) {
               missing.append(" shouldLogExactDownloadTime");
            }

            if (builder.modelType == null) {
               missing.append(" modelType");
            }

            if (builder.downloadStatus == null) {
               missing.append(" downloadStatus");
            }

            if ((builder.setFlags & 4) == 0) {
               missing.append(" failureStatusCode");
            }

            ErrorLog.raise("Missing required properties:".concat(missing.toString()));
         }

         LogTask task = new LogTask(14, this, event, details, options, false);
         BackgroundExecutor.INSTANCE.execute(task);
      } else {
         NullChecks.fail("Null modelType");
      }
   }

   public final RequestInfoBuilder buildRequestInfo(String modelHash, String modelName) {
      RequestInfoBuilder requestInfo = new RequestInfoBuilder(0);
      requestInfo.packageName = this.packageName;
      requestInfo.appVersion = this.appVersion;
      ArrayReadOnlyList locales;
      // The class-wide lock makes concurrent first calls build the locale list only once and share
      // it across all instances.
      synchronized(ModuleInstallManager.class) {
         locales = cachedLocales;
         if (locales == null) {
            AppLocales appLocales = ConfigurationHelper.getLocales(Resources.getSystem().getConfiguration());
            Object[] tags = new Object[4];
            int index = 0;
            int count = 0;
            while (index < appLocales.delegate.size()) {
               Locale locale = appLocales.delegate.get(index);
               TaggedLogger log = AppInfoUtils.log;
               // Takes each system locale's BCP 47 language tag in configuration order, and
               // getClass() rejects a null tag.
               String tag = locale.toLanguageTag();
               tag.getClass();
               int newCount = count + 1;
               int length = tags.length;
               // grow the array by half its size when it is full
               if (length < newCount) {
                  // newCount wraps negative only if count was already Integer.MAX_VALUE.
                  if (newCount < 0) {
                     throw new AssertionError("cannot store more than MAX_VALUE elements");
                  }
                  // Capacity grows by length + length/2 + 1, so it goes 4, 7, 11, 17; the fifth
                  // tag (count 4) grows the array from 4 to 7. If that were still too short, twice
                  // the highest bit of count is used, and an overflowed negative length is clamped
                  // to Integer.MAX_VALUE.
                  int newLength = length + (length >> 1) + 1;
                  if (newLength < newCount) {
                     int highestOneBit = Integer.highestOneBit(count);
                     newLength = highestOneBit + highestOneBit;
                  }
                  if (newLength < 0) {
                     newLength = Integer.MAX_VALUE;
                  }
                  tags = Arrays.copyOf(tags, newLength);
               }
               tags[count] = tag;
               index++;
               count = newCount;
            }
            ReadOnlyIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
            // No locales yields the shared empty list instead of a new object.
            if (count == 0) {
               locales = ArrayReadOnlyList.EMPTY;
            } else {
               locales = new ArrayReadOnlyList(count, tags);
            }
            cachedLocales = locales;
         }
      }

      // The request's modelType field receives the cached locale tag list.
      requestInfo.modelType = locales;
      requestInfo.allowDownloads = Boolean.TRUE;
      requestInfo.modelHash = modelHash;
      requestInfo.modelName = modelName;
      // Uses the optional-module task's result if it has succeeded, and otherwise calls
      // configProvider.getVersion() on this thread.
      requestInfo.languageTag = this.optionalModuleState.isSuccessful() ? (String)this.optionalModuleState.getResult() : this.configProvider.getVersion();
      // sdkVersion is fixed at 10, and maxRetries takes commonModuleVersion, which is -1 without a
      // common module entry.
      requestInfo.sdkVersion = 10;
      requestInfo.maxRetries = this.commonModuleVersion;
      return requestInfo;
   }
}
