package com.fenmetor.joshuaandroid.mvp.view.fragment;

import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslateFragment;

/**
 * The hub's translate tab; BaseTranslateFragment.newInstance creates it.
 */
public class TranslateFragment extends BaseTranslateFragment {

    /**
     * This app version has no SMS translation button on the translate screen, so there is nothing
     * to set up.
     */
    @Override
    protected void initSMSTranslateButton() {
    }
}
