package com.fenmetor.joshuaandroid.di;

import com.fenmetor.joshuaandroid.di.modules.BaseTranslateModule;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslateFragment;

import dagger.Subcomponent;

/**
 * The translate screen's graph, made when the screen is created and dropped when it is destroyed:
 * the screen and its presenter share one presenter instance and one permission handler.
 */
@BaseTranslateScope
@Subcomponent(modules = BaseTranslateModule.class)
public interface BaseTranslateComponent {
    /**
     * Scoped bindings live as long as the component instance AppComponentProvider holds, not as
     * long as the fragment.
     */
    void inject(BaseTranslateFragment fragment);
}
