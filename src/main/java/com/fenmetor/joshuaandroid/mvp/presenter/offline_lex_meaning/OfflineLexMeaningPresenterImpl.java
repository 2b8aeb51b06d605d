package com.fenmetor.joshuaandroid.mvp.presenter.offline_lex_meaning;

import javax.inject.Inject;

/**
 * See {@link OfflineLexMeaningPresenter}.
 */
public class OfflineLexMeaningPresenterImpl implements OfflineLexMeaningPresenter {

    /**
     * Holds no state or dependencies; injection needs only this constructor.
     */
    @Inject
    public OfflineLexMeaningPresenterImpl() {
    }
}
