package com.fenmetor.joshuaandroid.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes of the screen and of the system bars, in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // These are the display's metrics as getMetrics reports them, which can leave out
            // areas taken by system decorations.
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            // The metrics are copied with setTo, so callers changing the result do not alter the
            // shared resource metrics.
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * The width of the app's window.
     */
    public static int getWindowWight(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * The height of the app's window (without the navigation bar where the system leaves it out).
     */
    public static int getWindowHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The height of the theme's action bar, or 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return attributes.getDimensionPixelSize(0, 0);
        } finally {
            // The TypedArray must go back to its pool even when the read throws.
            attributes.recycle();
        }
    }

    /**
     * This is the size the framework defines for the bar, whether or not the bar is currently
     * showing.
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name does not exist, which becomes a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
