package com.fenmetor.joshuaandroid.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;
import com.fenmetor.joshuaandroid.mvp.view.activity.settings.SettingsOfflineActivity;
import com.ralbelix.translator.R;

/**
 * Alerts of the translate screen. Each is shown at once (unless the activity is going away) and
 * returned so the caller can dismiss it; a null activity gives null.
 */
public final class AlertUtils {

    private AlertUtils() {
    }

    /**
     * The text is longer than maxChars. With offerSubscription (the user has no Pro) the alert
     * offers the subscription, whose button runs onSubscribeClicked; otherwise it only tells the
     * limit.
     */
    @Nullable
    public static AlertDialog getPaidVersionScreenAlert(@Nullable Activity activity,
                                                        boolean offerSubscription,
                                                        int maxChars,
                                                        @Nullable DialogInterface.OnClickListener onSubscribeClicked) {
        if (activity == null) {
            return null;
        }
        // maxChars fills the placeholder of either message.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_char_limit_title)
                .setMessage(activity.getString(offerSubscription
                        ? R.string.error_char_limit_subscribe : R.string.error_char_limit, maxChars));
        if (offerSubscription) {
            // With a null onSubscribeClicked the Buy button only closes the alert.
            builder.setPositiveButton(R.string.buy, onSubscribeClicked)
                    .setNegativeButton(R.string._loc_cancel, null);
        } else {
            // Without the offer there is one button, and it only closes the alert.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return DialogUtils.showSafe(activity, builder);
    }

    /**
     * Offline translation needs languages that are not downloaded yet: languages names them (comma
     * separated) and count says how many there are (1 or 2). Its button opens the offline packages.
     */
    @Nullable
    public static AlertDialog getOfflineScreenAlertWithArgs(@Nullable Activity activity,
                                                            String languages,
                                                            int count) {
        if (activity == null) {
            return null;
        }
        // Only count picks the message: more than one gives the plural text, while 0 or 1 gives
        // the single-language text.
        int messageId = count > 1 ? R.string.msg_download_offline_languages : R.string.msg_download_offline_language;
        // OK opens the offline packages screen from the same activity.
        return DialogUtils.showSafe(activity, new AlertDialog.Builder(activity)
                .setTitle(R.string.offline_translation)
                .setMessage(activity.getString(messageId, languages))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> SettingsOfflineActivity.show(activity)));
    }
}
