package com.fenmetor.joshuaandroid.core.common.resources;

import android.content.Context;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;

/** Looks up app string resources by their resource name. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * Returns the string resource with the given name, or "" when the name is empty or there is
     * no such resource.
     */
    public static String getStringResourceByName(AppContext appContext, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Context context = appContext.getContext();
        // getIdentifier gives 0 for an unknown name, which maps to "" instead of a thrown
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : "";
    }
}
