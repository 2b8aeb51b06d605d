package com.fenmetor.joshuaandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide loading of translator images, drawable to bitmap conversion and tinting.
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
        // Glide.with(context) ties the load to that context's lifecycle, so the load stops when
        // that screen goes away.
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
        // The bitmap returned is the drawable's own, not a copy. A BitmapDrawable without a bitmap
        // falls through and is drawn like any other drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. They become 1x1, because createBitmap
        // throws for a size of 0 or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void loadImageFitCenter(@NonNull Context context, @NonNull ImageView imageView, @Nullable String path) {
        Glide.with(context)
                .load(path)
                .fitCenter()
                .into(imageView);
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

    /**
     * A copy of the picture with the text written over the area (in the picture's pixels): the area
     * is darkened and the text, white and wrapped, made as big as fits (down to a small minimum, then
     * cut off at the area's bottom).
     */
    @NonNull
    public static Bitmap drawTextInArea(@NonNull Bitmap picture, @NonNull String text, @NonNull android.graphics.Rect area) {
        // Draws on a mutable ARGB_8888 copy, so the picture passed in stays unchanged.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        android.graphics.Paint shade = new android.graphics.Paint();
        // Mostly opaque black, so the picture still shows faintly under the text.
        shade.setColor(0xB0000000);
        canvas.drawRect(area, shade);

        // A twentieth of the shorter side, but at least 4 px: a 400x200 area gets 10 px.
        int padding = Math.max(4, Math.min(area.width(), area.height()) / 20);
        // At least 1 px, so StaticLayout still gets a positive width in tiny areas.
        int textWidth = Math.max(1, area.width() - 2 * padding);
        int textHeight = Math.max(1, area.height() - 2 * padding);
        android.text.TextPaint paint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        // The larger of 8 px and a sixtieth of the picture's width: a picture 1200 px wide gives
        // 20.
        float minSize = Math.max(8f, result.getWidth() / 60f);
        // Starts at a quarter of the text height, room for about four lines.
        float size = Math.max(minSize, textHeight / 4f);
        android.text.StaticLayout layout;
        while (true) {
            paint.setTextSize(size);
            layout = newLayout(text, paint, textWidth);
            // Stops when the text fits or the size has reached its minimum. Anything still too
            // tall is cut off by the clip below.
            if (layout.getHeight() <= textHeight || size <= minSize) {
                break;
            }
            // Each round shrinks the size by 15%: 100, 85, 72.25, and so on, never below minSize.
            size = Math.max(minSize, size * 0.85f);
        }
        // save and restore keep the clip and the shift away from any later drawing on the canvas.
        canvas.save();
        // Lines past the area's bottom are not drawn over the rest of the picture.
        canvas.clipRect(area);
        canvas.translate(area.left + padding, area.top + padding);
        layout.draw(canvas);
        canvas.restore();
        return result;
    }

    @SuppressWarnings("deprecation")
    private static android.text.StaticLayout newLayout(String text, android.text.TextPaint paint, int width) {
        // Line spacing is exactly the font's own: multiplier 1, no extra space and no added
        // padding.
        return new android.text.StaticLayout(text, paint, width, android.text.Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
    }

    @NonNull
    public static Bitmap resToBitmap(@NonNull Context context, int drawableResId) {
        return drawableToBitmap(ContextCompat.getDrawable(context, drawableResId));
    }

    /**
     * A copy of the drawable tinted with the colour resource; the drawable itself stays as it is.
     */
    @Nullable
    public static Drawable tintDrawable(@NonNull Context context, @Nullable Drawable drawable, int colorResId) {
        if (drawable == null) {
            return null;
        }
        // mutate() separates this drawable's state from others loaded from the same resource, so
        // the tint reaches only this one.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorResId));
        return tinted;
    }

    public static void setSpinnerTintedBackground(@NonNull Spinner spinner, int colorResId) {
        // A spinner without a background keeps having none.
        spinner.setBackground(tintDrawable(spinner.getContext(), spinner.getBackground(), colorResId));
    }
}
