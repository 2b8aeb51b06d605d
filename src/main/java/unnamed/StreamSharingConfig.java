/*
 * Exposes a stream-sharing use case's settings by reading options from a backing ConfigImpl. Most
 * getters delegate to static helpers in UseCaseConfigDefaults, ImageOutputDefaults or
 * ConfigDefaults, passing this instance. The stream-sharing getters read their own options through
 * retrieveOptionOrDefault with a null default, so an unset option yields null. requireFormatInfo
 * and getInputFormat instead go through retrieveOption with no default.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class StreamSharingConfig implements UseCaseConfig, StreamSharingOptions, ReadableConfig {

    /**
     * Option: camerax.core.streamSharing.captureTypes, holding a {@link List}.
     */
    public static final Option STREAM_SHARING_CAPTURE_TYPES
            = new Option("camerax.core.streamSharing.captureTypes", List.class, null);

    /**
     * The backing store, returned as-is by getConfigInstance.
     */
    public final ConfigImpl config;

    public StreamSharingConfig(ConfigImpl config) {
        this.config = config;
    }

    @Override
    public final UseCaseKind getUseCaseKind() {
        return UseCaseConfigDefaults.useCaseKind(this);
    }

    @Override
    public final boolean hasInputFlag() {
        // This flag reflects only whether the option is present, not its value; hasUseCaseFlag
        // follows the same rule.
        return hasOption(InputOptions.OPTION_INPUT_FLAG);
    }

    @Override
    public final Set listOptions() {
        // The listing, the lookups and the priority queries all go through ConfigDefaults with
        // this instance as the config.
        return ConfigDefaults.listOptions(this);
    }

    @Override
    public final Object retrieveOption(Option option) {
        // Unlike retrieveOptionOrDefault, no fallback value is supplied, so a missing option is
        // handled by the helper.
        return ConfigDefaults.retrieveOption(this, option);
    }

    @Override
    public final SessionConfig getDefaultSessionConfig() {
        return UseCaseConfigDefaults.defaultSessionConfig(this);
    }

    @Override
    public final int getTargetPriority() {
        return UseCaseConfigDefaults.targetPriority(this);
    }

    @Override
    public final CaptureUnpacker getCaptureUnpacker() {
        return UseCaseConfigDefaults.captureUnpacker(this);
    }

    @Override
    public final Set getPriorities(Option option) {
        return ConfigDefaults.priorities(this, option);
    }

    @Override
    public final boolean isZslDisabled() {
        return UseCaseConfigDefaults.zslDisabled(this);
    }

    @Override
    public final ArrayList getCustomOrderedResolutions() {
        return ImageOutputDefaults.customOrderedResolutions(this);
    }

    @Override
    public final FormatInfo getFormatInfo() {
        int unset = ImageOutputDefaults.UNSET;
        // This returns null when the format-info option is unset.
        return (FormatInfo) retrieveOptionOrDefault(StreamSharingOptions.OPTION_FORMAT_INFO, null);
    }

    @Override
    public final Object retrieveOptionWithPriority(Option option, OptionPriority priority) {
        // Lets a caller ask for the value stored at a particular OptionPriority rather than the
        // resolved value.
        return ConfigDefaults.retrieveOptionWithPriority(this, option, priority);
    }

    @Override
    public final SessionConfig getSessionConfig() {
        return UseCaseConfigDefaults.sessionConfig(this);
    }

    @Override
    public final boolean hasUseCaseFlag() {
        return hasOption(UseCaseConfig.OPTION_USE_CASE_FLAG);
    }

    @Override
    public final Size getPreviewResolution() {
        int unset = ImageOutputDefaults.UNSET;
        // The preview, maximum and plain resolutions each use their own option key, and each
        // returns null when unset.
        return (Size) retrieveOptionOrDefault(StreamSharingOptions.OPTION_PREVIEW_RESOLUTION, null);
    }

    @Override
    public final String getTargetName(String name) {
        // The given name is passed to the helper together with this config.
        return UseCaseConfigDefaults.targetName(this, name);
    }

    @Override
    public final boolean isHighResolutionDisabled() {
        return UseCaseConfigDefaults.highResolutionDisabled(this);
    }

    @Override
    public final Size getMaxResolution() {
        int unset = ImageOutputDefaults.UNSET;
        return (Size) retrieveOptionOrDefault(StreamSharingOptions.OPTION_MAX_RESOLUTION, null);
    }

    @Override
    public final int getTargetRotation(int rotation) {
        // The rotation argument is handed to ImageOutputDefaults with this config, and
        // getAppTargetRotation uses the same helper class.
        return ImageOutputDefaults.targetRotation(this, rotation);
    }

    @Override
    public final void findOptions(OptionMatcher matcher) {
        ConfigDefaults.findOptions(this, matcher);
    }

    @Override
    public final int getMirrorMode() {
        return ImageOutputDefaults.mirrorMode(this);
    }

    @Override
    public final StreamUseCase getStreamUseCase() {
        return UseCaseConfigDefaults.streamUseCase(this);
    }

    @Override
    public final boolean hasOption(Option option) {
        // Every presence check in this class, including both flag checks and isPreviewStabilized,
        // routes through this method.
        return ConfigDefaults.containsOption(this, option);
    }

    @Override
    public final Size getResolution() {
        int unset = ImageOutputDefaults.UNSET;
        return (Size) retrieveOptionOrDefault(StreamSharingOptions.OPTION_RESOLUTION, null);
    }

    @Override
    public final CaptureType getCaptureType() {
        return UseCaseConfigDefaults.captureType(this);
    }

    @Override
    public final int getVideoStabilizationMode() {
        return UseCaseConfigDefaults.videoStabilizationMode(this);
    }

    @Override
    public final int getSizeClass(Size size) {
        return UseCaseConfigDefaults.sizeClass(this, size);
    }

    @Override
    public final int getPreviewStabilizationMode() {
        return UseCaseConfigDefaults.previewStabilizationMode(this);
    }

    @Override
    public final RangeInfo getRangeInfo() {
        return ConfigDefaults.rangeInfo(this);
    }

    @Override
    public final int getOptionCount() {
        return ConfigDefaults.optionCount(this);
    }

    @Override
    public final Range getTargetFrameRate(Range range) {
        return UseCaseConfigDefaults.targetFrameRate(this, range);
    }

    @Override
    public final CaptureConfig getDefaultCaptureConfig() {
        return UseCaseConfigDefaults.defaultCaptureConfig(this);
    }

    @Override
    public final String requireTargetName() {
        return UseCaseConfigDefaults.requiredTargetName(this);
    }

    @Override
    public final boolean isPreviewStabilized() {
        int unset = ImageOutputDefaults.UNSET;
        // Presence alone counts as stabilized; a stored value is not read.
        return hasOption(StreamSharingOptions.OPTION_PREVIEW_STABILIZED);
    }

    @Override
    public final OptionPriority getOptionPriority(Option option) {
        return ConfigDefaults.optionPriority(this, option);
    }

    @Override
    public final List getSupportedTypes() {
        int unset = ImageOutputDefaults.UNSET;
        // Returns null when the supported-types option is unset.
        return (List) retrieveOptionOrDefault(StreamSharingOptions.OPTION_SUPPORTED_TYPES, null);
    }

    @Override
    public final int getTargetAspectRatio() {
        return ImageOutputDefaults.targetAspectRatio(this);
    }

    @Override
    public final FormatInfo requireFormatInfo() {
        int unset = ImageOutputDefaults.UNSET;
        // The strict counterpart of getFormatInfo, since no default is supplied.
        return (FormatInfo) retrieveOption(StreamSharingOptions.OPTION_FORMAT_INFO);
    }

    @Override
    public final Config getConfigInstance() {
        return config;
    }

    @Override
    public final int getInputFormat() {
        // The stored value is unboxed from Integer, so the option must hold a non-null Integer.
        return (Integer) retrieveOption(InputOptions.OPTION_INPUT_FORMAT);
    }

    @Override
    public final int getSurfaceOccupancyPriority() {
        return UseCaseConfigDefaults.surfaceOccupancyPriority(this);
    }

    @Override
    public final Object retrieveOptionOrDefault(Option option, Object defaultValue) {
        // The shared path for every getter above that falls back to a default.
        return ConfigDefaults.retrieveOptionOrDefault(this, option, defaultValue);
    }

    @Override
    public final boolean isStrictFrameRateRequired() {
        return UseCaseConfigDefaults.strictFrameRateRequired(this);
    }

    @Override
    public final int getAppTargetRotation() {
        return ImageOutputDefaults.appTargetRotation(this);
    }
}
