package com.fenmetor.joshuaandroid.di;

import com.fenmetor.joshuaandroid.di.modules.CopyToTranslateModule;
import com.fenmetor.joshuaandroid.mvp.view.activity.CopyToTranslateActivity;

import dagger.Subcomponent;

/**
 * The copy-to-translate screen's graph, made when the screen is created and dropped when it is
 * destroyed.
 */
@BaseTranslateScope
@Subcomponent(modules = CopyToTranslateModule.class)
public interface CopyToTranslateComponent {
    /**
     * Shares BaseTranslateScope with the translate screen's graph but gets its own instances,
     * being a separate component.
     */
    void inject(CopyToTranslateActivity activity);
}
