/*
 * Immutable set of model request fields copied from a RequestInfoBuilder, such as the one
 * ModuleInstallManager.buildRequestInfo fills, by casting each builder field to its declared type.
 * Builder fields are copied as they are, so any of them may be null. A builder value of the wrong
 * type makes the constructor throw ClassCastException.
 */
package unnamed;

public final class ModelRequestInfo {
   public final String packageName;
   public final String appVersion;
   public final String modelName;
   public final String modelHash;
   public final ReadOnlyCollection modelType;
   public final String languageTag;
   public final Boolean shouldCacheModel;
   public final Boolean allowDownloads;
   public final Boolean isOptional;
   public final Integer sdkVersion;
   public final Integer maxRetries;

   public ModelRequestInfo(RequestInfoBuilder builder) {
      this.packageName = (String)builder.packageName;
      this.appVersion = (String)builder.appVersion;
      this.modelName = (String)builder.modelName;
      this.modelHash = (String)builder.modelHash;
      this.modelType = (ReadOnlyCollection)builder.modelType;
      this.languageTag = (String)builder.languageTag;
      this.shouldCacheModel = (Boolean)builder.shouldCacheModel;
      this.allowDownloads = (Boolean)builder.allowDownloads;
      this.isOptional = (Boolean)builder.isOptional;
      this.sdkVersion = (Integer)builder.sdkVersion;
      this.maxRetries = (Integer)builder.maxRetries;
   }
}
