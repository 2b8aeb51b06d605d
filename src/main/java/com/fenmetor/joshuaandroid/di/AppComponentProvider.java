package com.fenmetor.joshuaandroid.di;

import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;

/**
 * Holds the app's Dagger component for the screens, services and receivers that inject from it.
 */
public final class AppComponentProvider {
    /**
     * Set by App.onCreate and null before then; every getter below depends on it.
     */
    private static AppComponent sAppComponent;
    private static BaseTranslateComponent sBaseTranslateComponent;
    private static PocketTranslatorComponent sPocketTranslatorComponent;
    private static CopyToTranslateComponent sCopyToTranslateComponent;

    private AppComponentProvider() {
    }

    public static void setAppComponent(AppComponent appComponent) {
        sAppComponent = appComponent;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    /**
     * The translate screen's graph, made on first use and kept until cleared.
     */
    public static BaseTranslateComponent getBaseTranslateComponent() {
        // Needs setAppComponent to have run; otherwise sAppComponent is null and this throws.
        if (sBaseTranslateComponent == null) {
            sBaseTranslateComponent = sAppComponent.baseTranslateComponent();
        }
        return sBaseTranslateComponent;
    }

    /**
     * The next get builds a fresh graph, so scoped instances are not shared with the previous
     * screen.
     */
    public static void clearBaseTranslateComponent() {
        sBaseTranslateComponent = null;
    }

    /**
     * The pocket translator screen's graph, made on first use and kept until cleared.
     */
    public static PocketTranslatorComponent getPocketTranslatorComponent() {
        if (sPocketTranslatorComponent == null) {
            sPocketTranslatorComponent = sAppComponent.pocketTranslatorComponent();
        }
        return sPocketTranslatorComponent;
    }

    public static void clearPocketTranslatorComponent() {
        sPocketTranslatorComponent = null;
    }

    /**
     * The copy-to-translate screen's graph, made on first use and kept until cleared.
     */
    public static CopyToTranslateComponent getCopyToTranslateComponent() {
        if (sCopyToTranslateComponent == null) {
            sCopyToTranslateComponent = sAppComponent.copyToTranslateComponent();
        }
        return sCopyToTranslateComponent;
    }

    public static void clearCopyToTranslateComponent() {
        sCopyToTranslateComponent = null;
    }
}
