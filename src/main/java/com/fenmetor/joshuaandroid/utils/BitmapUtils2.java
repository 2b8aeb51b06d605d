package com.fenmetor.joshuaandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide loading of translator images and drawable to bitmap conversion.
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /**
     * Loads the image as a circle and passes it to the callback; nothing is passed when the load
     * fails.
     */
    public static void loadSimpleTranslatorButtonBg(@NonNull Context context,
                                                    @Nullable String path,
                                                    @NonNull Consumer<Drawable> callback) {
        Glide.with(context)
                .load(path)
                .circleCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        callback.accept(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Returns a BitmapDrawable's own bitmap, otherwise draws the drawable at its intrinsic size
     * (at least 1x1).
     */
    @NonNull
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void loadImageCenterCrop(@NonNull Context context, @NonNull ImageView imageView, @Nullable String path) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Loads the photo file as a bitmap, bypassing the caches because a new photo can be saved
     * under the same path; nothing is passed when the load fails.
     */
    public static void loadRecognizedPicture(@NonNull Context context,
                                             @Nullable String path,
                                             @NonNull Consumer<Bitmap> callback) {
        Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        callback.accept(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
