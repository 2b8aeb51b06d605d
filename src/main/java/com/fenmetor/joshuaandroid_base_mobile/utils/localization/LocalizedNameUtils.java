package com.fenmetor.joshuaandroid_base_mobile.utils.localization;

import com.fenmetor.joshuaandroid.core.common.resources.ResourceHelper;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

/** Finds a language's display name in the app's current localization. */
public final class LocalizedNameUtils {

    private LocalizedNameUtils() {
    }

    /**
     * The "detect language" item gets its own string; any other language the string resource
     * named after its code ("en-GB" looks up "en_GB"). Returns "" when there is none, never null.
     */
    public static String getLangLocalizedName(AppContext context, String code, long langItemId) {
        // The detect item is recognised by its id alone; its code is not looked at.
        if (langItemId == Language.DETECT_LANG_ITEM_ID) {
            return context.getContext().getString(Language.DETECT_LANG_ITEM_NAME_RES_ID);
        }
        // Android resource names cannot hold a hyphen, so the code is converted before the lookup.
        return ResourceHelper.getStringResourceByName(context, LangCodeUtils.upperLineToBottomLineCode(code));
    }
}
