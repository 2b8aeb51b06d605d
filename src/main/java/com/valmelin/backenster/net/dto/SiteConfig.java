package com.valmelin.backenster.net.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The app's remote configuration, the "config" object of the backend's app/config answer
 * ({@code BackensterApi.getConfig}). JSON keys are capitalised. A key the server leaves out keeps
 * the default below, and {@code new SiteConfig()} is the configuration used while the server
 * cannot be reached.
 */
public class SiteConfig {

    /** Which products the main purchase screen offers, a {@code PurchaseScreenMode} value. */
    @SerializedName("PurchaseScreenMode")
    private int purchaseScreenMode = 0;

    /** Which products the purchase slider offers, a {@code PurchaseScreenMode} value. */
    @SerializedName("PurchaseSliderScreenMode")
    private int purchaseSliderScreenMode = 0;

    /** Web page selling the yearly subscription, for devices without Google Play. */
    @SerializedName("SiteYearSubscriptionUrl")
    private String siteYearSubscriptionUrl = "https://translator.example/subscription/year";

    /** Web page selling the monthly subscription, for devices without Google Play. */
    @SerializedName("SiteMonthSubscriptionUrl")
    private String siteMonthSubscriptionUrl = "https://translator.example/subscription/month";

    /** Where the support mail screen sends its mail. */
    @SerializedName("SupportEmail")
    private String supportEmail = "support@translator.example";

    /** 1: the purchase screen opens at the app's first start. */
    @SerializedName("ShowProVersionAtStartNumber")
    private int showProVersionAtStartNumber = 0;

    /** The kind of ad the translate screen shows to non-Pro users. */
    @SerializedName("AdsMainType")
    private AdsMainType adsMainType = AdsMainType.DISABLED;

    /**
     * Off unless the server sends true; a JSON null also leaves it off, since Gson does not write
     * null into a primitive field.
     */
    @SerializedName("UseCrossPromoPopup")
    private boolean useCrossPromoPopup = false;

    /**
     * Off by default, like every boolean here except ShowPushNotification.
     */
    @SerializedName("CrossPromoRepeat")
    private boolean crossPromoRepeat = false;

    /** Whether closing a purchase screen forces an interstitial ad (non-Pro users). */
    @SerializedName("ShowInterstitialOnPurchaseClose")
    private boolean showInterstitialOnPurchaseClose = false;

    /**
     * The default 10000 stays when the server sends no value or a JSON null.
     */
    @SerializedName("FileTranslationCharacterLimitRequest")
    private int fileTranslationCharacterLimitRequest = 10000;

    @SerializedName("EnableSuccessNetworkLogs")
    private boolean enableSuccessNetworkLogs = false;

    /**
     * The only boolean here that defaults to true, so the offline configuration keeps it on.
     */
    @SerializedName("ShowPushNotification")
    private boolean showPushNotification = true;

    /**
     * 0 unless the server sends a value.
     */
    @SerializedName("CardCategoriesNativeAdStep")
    private int cardCategoriesNativeAdStep = 0;

    /** The ad network the ads are taken from. */
    @SerializedName("AdsType")
    private AdsType adsType = AdsType.DISABLED;

    /** An interstitial ad shows on every this many starts of a screen that shows them; 0: never. */
    @SerializedName("InterstitialAdStep")
    private int interstitialAdStep = 0;

    /** The cross-promotion popup shows on every this many such starts; 0: never. */
    @SerializedName("CrossPromoPopupEventCount")
    private int crossPromoPopupEventCount = 0;

    /**
     * A JSON null here replaces the default with null, unlike the int and boolean fields, which
     * keep their defaults on null.
     */
    @SerializedName("VideoWidgetUrl")
    private String videoWidgetUrl = "https://translator.example/video/widget";

    @SerializedName("VideoCardsURL")
    private String videoCardsURL = "https://translator.example/video/cards";

    /** The how-to video of the pocket translator. */
    @SerializedName("VideoPocketTranslatorUrl")
    private String videoPocketTranslatorUrl = "https://translator.example/video/pocket-translator";

    /** The how-to videos of the watch app, the keyboard and copy-to-translate. */
    @SerializedName("VideoWatchUrl")
    private String videoWatchUrl = "https://translator.example/video/watch";

    @SerializedName("VideoKeyboardUrl")
    private String videoKeyboardUrl = "https://translator.example/video/keyboard";

    @SerializedName("VideoCopyToTranslateUrl")
    private String videoCopyToTranslateUrl = "https://translator.example/video/copy-to-translate";

    /**
     * The most characters one request to the backend's voice may carry; without it (null) the
     * limit is 0, and no phrase is sent to the backend's voice.
     */
    @Nullable
    @SerializedName("TTSRequestLimit")
    private Integer ttsRequestLimit;

    /**
     * The defaults above hold only while this class has a no-argument constructor: Gson creates
     * the object through it, and without one the field initialisers are skipped.
     */
    public int getPurchaseScreenMode() {
        return purchaseScreenMode;
    }

    public int getPurchaseSliderScreenMode() {
        return purchaseSliderScreenMode;
    }

    public String getSiteYearSubscriptionUrl() {
        return siteYearSubscriptionUrl;
    }

    public String getSiteMonthSubscriptionUrl() {
        return siteMonthSubscriptionUrl;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public int getShowProVersionAtStartNumber() {
        return showProVersionAtStartNumber;
    }

    public AdsMainType getAdsMainType() {
        // Gson sets an enum field to null for a JSON null or a name it does not know, so the
        // default is restored here.
        return adsMainType != null ? adsMainType : AdsMainType.DISABLED;
    }

    public boolean getUseCrossPromoPopup() {
        return useCrossPromoPopup;
    }

    public boolean getCrossPromoRepeat() {
        return crossPromoRepeat;
    }

    public boolean getShowInterstitialOnPurchaseClose() {
        return showInterstitialOnPurchaseClose;
    }

    public int getFileTranslationCharacterLimitRequest() {
        return fileTranslationCharacterLimitRequest;
    }

    public boolean getEnableSuccessNetworkLogs() {
        return enableSuccessNetworkLogs;
    }

    public boolean getShowPushNotification() {
        return showPushNotification;
    }

    public int getCardCategoriesNativeAdStep() {
        return cardCategoriesNativeAdStep;
    }

    public String getVideoWidgetUrl() {
        return videoWidgetUrl;
    }

    public String getVideoCardsURL() {
        return videoCardsURL;
    }

    public String getVideoPocketTranslatorUrl() {
        return videoPocketTranslatorUrl;
    }

    public String getVideoWatchUrl() {
        return videoWatchUrl;
    }

    public String getVideoKeyboardUrl() {
        return videoKeyboardUrl;
    }

    public String getVideoCopyToTranslateUrl() {
        return videoCopyToTranslateUrl;
    }

    /**
     * Boxed, so a missing key stays distinct from a sent 0.
     */
    @Nullable
    public Integer getTtsRequestLimit() {
        return ttsRequestLimit;
    }

    public AdsType getAdsType() {
        return adsType;
    }

    public int getInterstitialAdStep() {
        return interstitialAdStep;
    }

    public int getCrossPromoPopupEventCount() {
        return crossPromoPopupEventCount;
    }
}
