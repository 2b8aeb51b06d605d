/*
 * Sends app analytics to a Matomo tracker as screen, event, exception, download and ecommerce
 * hits. Every hit except the download carries custom variables built from three layers in order:
 * app properties from the AnalyticsInfoProvider, the stored user properties, then any per-call
 * properties, so a later layer wins on a duplicate key. Each key then goes to a fixed Matomo slot,
 * and a key with no slot makes the call throw. User properties last across calls until they are
 * replaced or cleared.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;

import com.annimon.stream.Stream;

import com.valmelin.backenster.net.dto.LimitType;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid_base_mobile.utils.f0.IapProperties;
import com.fenmetor.joshuaandroid_base_mobile.utils.ExceptionUtils;
import com.fenmetor.joshuaandroid_base_mobile.l.a.m.PurchaseItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.CustomVariables;
import org.matomo.sdk.extra.Ecommerce;

public class MatomoAnalyticsTracker {

    /**
     * Gives each allowed custom-variable name a fixed slot from 1 to 16. mapToCustomVariables
     * accepts only these keys.
     */
    private static final Map<String, Integer> sMatomoGlobalVarsIndexes = new HashMap<String, Integer>() {{
        put("app_version", 1);
        put("os_version", 2);
        put("sub_platform", 3);
        put("language", 4);
        put("utm_source", 5);
        put("utm_medium", 6);
        put("utm_term", 7);
        put("utm_content", 8);
        put("utm_campaign", 9);
        put("email", 10);
        put("is_authorized", 11);
        put("quanotor_id", 12);
        put("call_translator_balance", 13);
        put("call_translator_payment_state", 14);
        put("subscribed_to_newsletter", 15);
        put("analytics_uid", 16);
    }};

    private final Tracker mTracker;
    private final Context mContext;
    /**
     * User-level properties merged into every hit. setUserProperties replaces them as a whole
     * rather than merging them with earlier values.
     */
    private final Map<String, String> mUserProperties = new HashMap<>();
    private final AnalyticsInfoProvider mAnalyticsInfoProvider;

    public MatomoAnalyticsTracker(Tracker tracker, Context context, AnalyticsInfoProvider analyticsInfoProvider) {
        this.mTracker = tracker;
        this.mContext = context;
        this.mAnalyticsInfoProvider = analyticsInfoProvider;
    }

    private Map<String, String> getDefaultCustomProperties() {
        // Copies the app properties so the provider's map is left unchanged, then lets user
        // properties override them: app language "en" with user language "de" gives "de".
        final Map<String, String> defaultCustomProperties = new HashMap<>(mAnalyticsInfoProvider.getAppProperties());
        defaultCustomProperties.putAll(mUserProperties);
        return defaultCustomProperties;
    }

    private CustomVariables mapToCustomVariables(Map<String, String> properties) {
        final CustomVariables customVariables = new CustomVariables();

        for (Map.Entry<String, String> property : properties.entrySet()) {
            Integer index = sMatomoGlobalVarsIndexes.get(property.getKey());
            // Any key without a slot, such as a misspelled name, fails the whole hit instead of
            // being dropped.
            if (index == null) {
                throw new IllegalArgumentException("There is no matomo index for variable = " + property.getKey());
            }
            // Variables are keyed by slot, so the pair "language"/"de" goes into slot 4.
            customVariables.put(index, property.getKey(), property.getValue());
        }

        return customVariables;
    }

    public void clearUserProperties() {
        mUserProperties.clear();
    }

    public CustomVariables getCustomVariables(Map<String, String> properties) {
        // Per-call properties go on top of the defaults, so a caller can override a default for
        // one hit without changing stored state.
        final Map<String, String> customVariables = new HashMap<>(getDefaultCustomProperties());
        customVariables.putAll(properties);
        return mapToCustomVariables(customVariables);
    }

    public void init() {
        // Download hit whose version comes from the "app_version" app property.
        org.matomo.sdk.extra.TrackHelper.track()
                .download()
                .version(mAnalyticsInfoProvider.getAppProperties().get("app_version"))
                .identifier(new org.matomo.sdk.extra.DownloadTracker.Extra.ContextIdentifier(mContext))
                .with(mTracker);
    }

    public void setUserId(String userId) {
        mTracker.setUserId(userId);
    }

    public void setUserProperties(Map<String, String> properties) {
        // Clearing first removes keys that are absent from the new map, so the stored set ends up
        // equal to the argument.
        mUserProperties.clear();
        mUserProperties.putAll(properties);
    }

    public void startTrackScreen(String screenName, Map<String, String> properties) {
        // Screen view that uses the name as both path and title.
        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables(properties))
                .screen(screenName).title(screenName).with(mTracker);
    }

    public void trackError(String title, Throwable throwable, ErrorType errorType) {
        final org.matomo.sdk.extra.TrackHelper.ExceptionBuilder exceptionBuilder;

        // Only a non-null throwable produces a Matomo exception hit, described by the title. The
        // ERROR event below is sent in both cases.
        if (throwable != null) {
            exceptionBuilder = new org.matomo.sdk.extra.TrackHelper.Builder(
                    org.matomo.sdk.extra.TrackHelper.track(),
                    getCustomVariables())
                    .exception(throwable)
                    .description(title);
            exceptionBuilder.with(mTracker);
        }

        String errorName;
        // Network failures are reported as NO_NETWORK whatever errorType was passed in.
        if (ExceptionUtils.isNoNetworkException(throwable)) {
            errorName = ErrorType.NO_NETWORK.getApiName();
        } else {
            errorName = errorType.getApiName();
        }

        trackEvent("ERROR", errorName, title);
    }

    public void trackEvent(String category, String action, Map<String, String> properties) {
        // Flattens the properties into the event name: {a=1, b=2} becomes "Properties [a: 1, b:
        // 2]" and an empty map gives "Properties []", in the map's iteration order. These
        // properties are not sent as custom variables.
        final String name = String.format(
                "Properties [%s]",
                Stream.of(properties)
                        .map(entry -> String.format("%s: %s", entry.getKey(), entry.getValue()))
                        .collect(Collectors.joining(", "))
        );

        trackEvent(category, action, name);
    }

    public void trackLimit(@Nullable String convertCode, @Nullable String convertTag,
                           LimitType limitType, float limitUsed) {
        // An empty or null code or tag becomes "-". With both missing the action is "---", and
        // code "en" with no tag gives "en--".
        if (TextUtils.isEmpty(convertCode)) {
            convertCode = "-";
        }
        if (TextUtils.isEmpty(convertTag)) {
            convertTag = "-";
        }
        final String category = "limit";
        final String action = convertCode + "-" + convertTag;
        // The event name is the limit type's API name, and the event value is the amount used.
        final String name = limitType.getApiName();

        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .event(category, action).name(name).value(limitUsed).with(mTracker);
    }

    public void trackPurchase(PurchaseItem purchaseItem) {
        final String purchaseName = "PURCHASE";
        // A PURCHASE/Success event, with the item properties in its name, is sent before the
        // ecommerce order.
        trackEvent(purchaseName, "Success", IapProperties.getIapItemProperties(purchaseItem));

        // tracking (value is in cents)
        final int value = purchaseItem.price().multiply(new BigDecimal(100)).intValue();
        // The price was just converted to cents: 4.99 becomes 499, and intValue drops any fraction
        // beyond cents, so 4.995 also gives 499. The same cent value serves as both the item price
        // and the order total, and the SKU is the order id.
        final Ecommerce ecommerce = new Ecommerce();
        ecommerce.addItem(new Ecommerce.Item(purchaseItem.sku()).price(value).name(purchaseItem.title()));
        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .order(purchaseItem.sku(), value)
                .items(ecommerce)
                .with(mTracker);
    }

    public void trackTranslate(String convertCode, String convertTag, String name, float value) {
        // Uses the same "-" substitution and action format as trackLimit. The caller supplies the
        // event name and value.
        if (TextUtils.isEmpty(convertCode)) {
            convertCode = "-";
        }
        if (TextUtils.isEmpty(convertTag)) {
            convertTag = "-";
        }
        final String category = "translate";
        final String action = convertCode + "-" + convertTag;

        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .event(category, action).name(name).value(value).with(mTracker);
    }

    public void trackWithEmailEvent(@NonNull String category, @NonNull String action, @NonNull String name, @Nullable String eMail) {
        // A missing email is shown as "-" and appended to the action, for example "Sign up with
        // email: -".
        if (TextUtils.isEmpty(eMail)) {
            eMail = "-";
        }

        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .event(category, action + " with email: " + eMail).name(name).with(mTracker);
    }

    /**
     * Uses only the default layers, with no per-call properties. Every hit except the screen view
     * and the download goes through this.
     */
    private CustomVariables getCustomVariables() {
        return mapToCustomVariables(getDefaultCustomProperties());
    }

    public void trackEvent(@NonNull String category, @NonNull String action, @Nullable String name) {
        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .event(category, action).name(name).with(mTracker);
    }

    public void trackEvent(@NonNull String category, @NonNull String action, @Nullable String name, float value) {
        new org.matomo.sdk.extra.TrackHelper.Builder(
                org.matomo.sdk.extra.TrackHelper.track(),
                getCustomVariables())
                .event(category, action).name(name).value(value).with(mTracker);
    }
}
