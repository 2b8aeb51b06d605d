package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.Locale;

/**
 * Loads language flags and promo icons with Glide.
 */
public final class FlagUtils {

    private static final int CROSS_PROMO_ICON_SIZE_DP = 48;

    private FlagUtils() {
    }

    /**
     * Loads the language's flag as a circle; a null language clears the image.
     */
    public static void loadLangImage(@NonNull ImageView imageView, @Nullable Language language) {
        if (language == null) {
            // Clearing cancels a pending load, so a late flag cannot appear in a reused view that
            // should be empty.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView)
                .load(language.flagPath())
                .circleCrop()
                .into(imageView);
    }

    public static void loadImageCenterCrop(@NonNull Context context, @NonNull ImageView imageView, @Nullable String path) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Loads the promo icon and passes it to the callback; on failure the callback gets null, so
     * the popup can still be shown without an icon.
     */
    public static void loadCrossPromoPopupImage(@NonNull Context context,
                                                @Nullable String path,
                                                @NonNull Consumer<Drawable> callback) {
        // 48dp in pixels, e.g. 144 px at density 3.0. Glide decodes the icon at that size.
        int size = Math.round(CROSS_PROMO_ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        Glide.with(context)
                .load(path)
                .into(new CustomTarget<Drawable>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        callback.accept(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // No error drawable is set on this request, so the callback gets null
                        // here.
                        callback.accept(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Finds the bundled flag drawable named after the file in the flag url (for ".../en_gb.png",
     * the drawable en_gb), or a system placeholder when there is none.
     */
    @DrawableRes
    public static int getFlagDrawableResId(@NonNull Context context, @Nullable String url) {
        // E.g. ".../flags/en-GB.png": the last segment is "en-GB.png", which becomes "en_gb"
        // below.
        String name = url != null ? Uri.parse(url).getLastPathSegment() : null;
        if (name == null) {
            return android.R.drawable.ic_menu_mapmode;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole, rather than emptying it.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // Resource names allow only lowercase letters, digits and underscores, so other characters
        // become "_".
        name = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        // getIdentifier returns 0 when there is no drawable of that name.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId != 0 ? resId : android.R.drawable.ic_menu_mapmode;
    }
}
