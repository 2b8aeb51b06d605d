/*
 * Sends analytics to a Matomo Tracker: an app download hit, screen views, events, errors and
 * completed purchases. Every hit carries custom variables built from the provider's app
 * properties, overridden by the stored user properties, and for screen views also by the call's
 * own properties. sMatomoGlobalVarsIndexes maps each key to a fixed slot, and a key with no slot
 * makes the tracking call throw IllegalArgumentException. mUserProperties is the only mutable
 * state.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import android.content.Context;

import com.fenmetor.joshuaandroid.core.billing.model.IapItem;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.CustomVariables;
import org.matomo.sdk.extra.DownloadTracker;
import org.matomo.sdk.extra.EcommerceItems;
import org.matomo.sdk.extra.TrackHelper;

public class MatomoAnalyticsService extends AnalyticsService {
    // Matomo custom variable slot for each known property key
    private static final Map<String, Integer> sMatomoGlobalVarsIndexes = new HashMap<String, Integer>() {{
        // Slots start at 1 and post-increment in insertion order, so app_version is 1 and
        // is_online is 20; inserting a key mid-list moves every later slot.
        int index = 1;
        put("app_version", index++);
        put("os_version", index++);
        put("sub_platform", index++);
        put("language", index++);
        put("utm_source", index++);
        put("utm_medium", index++);
        put("utm_term", index++);
        put("utm_content", index++);
        put("utm_campaign", index++);
        put("email", index++);
        put("is_authorized", index++);
        put("quanotor_id", index++);
        put("call_translator_balance", index++);
        put("call_translator_payment_state", index++);
        put("subscribed_to_newsletter", index++);
        put("analytics_uid", index++);
        put("translator_payment_state", index++);
        put("translator_subscription_end", index++);
        put("google_play_services_available", index++);
        put("is_online", index++);
    }};

    private final Tracker mTracker;
    private final Context mContext;
    private final AnalyticsInfoProvider mAnalyticsInfoProvider;
    /**
     * Holds the last set of user properties, which is merged into every hit after the app
     * properties.
     */
    private final Map<String, String> mUserProperties = new HashMap<>();

    public MatomoAnalyticsService(
            Tracker tracker,
            Context context,
            AnalyticsInfoProvider analyticsInfoProvider
    ) {
        mTracker = tracker;
        mContext = context;
        mAnalyticsInfoProvider = analyticsInfoProvider;
    }

    /**
     * Always builds "Properties [k: v, ...]" first, then chooses. A null label with no properties
     * gives null, a null label gives the properties text alone, a label with properties gives
     * "label, Properties [...]", and a label with no properties gives the label. For "open" and
     * {a: "1"} the result is "open, Properties [a: 1]"; pair order follows map iteration.
     * properties must be non-null.
     */
    private String concatLabelWithProperties(String label, Map<String, String> properties) {
        String propertiesLabel = String.format(
                "Properties [%s]",
                Stream.of(properties)
                        .map(it -> String.format("%s: %s", it.getKey(), it.getValue()))
                        .collect(Collectors.joining(", "))
        );

        if (label == null && properties.isEmpty()) {
            return null;
        } else if (label == null) {
            return propertiesLabel;
        } else if (!properties.isEmpty()) {
            return label + ", " + propertiesLabel;
        }
        return label;
    }

    private Map<String, String> getDefaultCustomProperties() {
        // Copies the provider's map so putAll never changes it; user properties win on duplicate
        // keys.
        Map<String, String> properties = new HashMap<>(mAnalyticsInfoProvider.getAppProperties());
        properties.putAll(mUserProperties);
        return properties;
    }

    private CustomVariables mapToCustomVariables(Map<String, String> properties) {
        CustomVariables customVariables = new CustomVariables();

        for (Map.Entry<String, String> property : properties.entrySet()) {
            // A key without a slot aborts the whole hit, so any new property key needs an index in
            // the table above first.
            Integer matomoVarIndex = sMatomoGlobalVarsIndexes.get(property.getKey());
            if (matomoVarIndex == null) {
                throw new IllegalArgumentException("There is no matomo index for variable = " + property.getKey());
            }
            customVariables.put(matomoVarIndex, property.getKey(), property.getValue());
        }
        return customVariables;
    }

    @Override
    public void init() {
        // Reports the app download, versioned by the app_version app property and identified by
        // the APK checksum.
        TrackHelper.track()
                .download()
                .version(mAnalyticsInfoProvider.getAppProperties().get("app_version"))
                .identifier(new DownloadTracker.Extra.ApkChecksum(mContext))
                .with(mTracker);
    }

    @Override
    public void setUserProperties(Map<String, String> properties) {
        // Replaces rather than merges, so keys missing from the new map are no longer sent.
        mUserProperties.clear();
        mUserProperties.putAll(properties);
    }

    @Override
    public void setUserId(String userId) {
        mTracker.setUserId(userId);
    }

    public void clearUserProperties() {
        mUserProperties.clear();
    }

    @Override
    public void startTrackScreen(String name, Map<String, String> properties) {
        // Only screen views merge the call's properties into the custom variables; trackEvent puts
        // them into the label instead.
        new TrackHelper.VisitVariables(TrackHelper.track(), getCustomVariables(properties))
                .screen(name)
                .title(name)
                .with(mTracker);
    }

    @Override
    public boolean isTechLogService() {
        return true;
    }

    @Override
    public void trackError(String description, Throwable throwable, ErrorType errorType) {
        // Without a throwable the exception hit is skipped, but the ERROR event below is still
        // sent.
        if (throwable != null) {
            new TrackHelper.VisitVariables(TrackHelper.track(), getCustomVariables())
                    .exception(throwable)
                    .description(description)
                    .with(mTracker);
        }

        // A no-network throwable overrides the caller's type; otherwise errorType must be non-null
        // because getApiName is called on it.
        if (CrashlyticsLogger.isNoNetworkException(throwable)) errorType = ErrorType.NO_NETWORK;

        trackEvent(
                "ERROR",
                errorType.getApiName(),
                description
        );
    }

    @Override
    public void trackEvent(String tag, String name, String value, Number number, Map<String, String> properties) {
        String formattedLabel = concatLabelWithProperties(value, properties);
        TrackHelper.EventBuilder eventBuilder = new TrackHelper.VisitVariables(TrackHelper.track(), getCustomVariables())
                .event(tag, name);
        // The number is sent as its float value, and only when it is present.
        if (number != null)
            eventBuilder.value(number.floatValue());
        if (formattedLabel != null)
            eventBuilder.name(formattedLabel);
        eventBuilder.with(mTracker);
    }

    @Override
    public void trackPurchase(IapItem iapItem, boolean isSuccessful) {
        // Failed purchases send nothing at all.
        if (!isSuccessful) return;
        trackEvent(
                "PURCHASE",
                "Success",
                AnalyticsUtils.getIapItemProperties(iapItem));

        // Converts the price to whole cents by truncation: 4.99 becomes 499 and 1.005 becomes 100.
        int price = iapItem.price().multiply(new BigDecimal(100)).intValue();
        EcommerceItems items = new EcommerceItems();
        items.addItem(new EcommerceItems.Item(iapItem.sku())
                .price(price)
                .name(iapItem.title()));

        // The SKU serves as the order id, and the single item's price as the order total.
        new TrackHelper.VisitVariables(TrackHelper.track(), getCustomVariables())
                .order(iapItem.sku(), price)
                .items(items)
                .with(mTracker);
    }

    public CustomVariables getCustomVariables(Map<String, String> properties) {
        // Call properties override user and app properties: with app language "en" and {language:
        // "de"}, slot 4 carries "de".
        Map<String, String> props = new HashMap<>(getDefaultCustomProperties());
        props.putAll(properties);
        return mapToCustomVariables(props);
    }

    private CustomVariables getCustomVariables() {
        return mapToCustomVariables(getDefaultCustomProperties());
    }
}
