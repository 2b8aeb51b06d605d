package com.fenmetor.joshuaandroid.di;

import com.fenmetor.joshuaandroid.di.modules.PocketTranslatorModule;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.PocketTranslatorActivity;

import dagger.Subcomponent;

/**
 * The pocket translator screen's graph, made when the screen opens and dropped when it is
 * destroyed: the screen and its presenter share one permission handler bound to the screen.
 */
@PocketTranslatorScope
@Subcomponent(modules = PocketTranslatorModule.class)
public interface PocketTranslatorComponent {

    /**
     * Screen-scoped instances live until clearPocketTranslatorComponent drops this component; a
     * screen reopened before that reuses them.
     */
    void inject(PocketTranslatorActivity activity);
}
