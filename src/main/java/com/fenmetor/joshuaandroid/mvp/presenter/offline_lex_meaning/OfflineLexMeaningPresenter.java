package com.fenmetor.joshuaandroid.mvp.presenter.offline_lex_meaning;

/**
 * Dictionary meanings of a word without a network, from a downloaded offline dictionary. The
 * dictionaries come with the offline packages (offline settings screen), which are not in the
 * build, and nothing in the build asks for offline meanings yet; their calls come with those.
 */
public interface OfflineLexMeaningPresenter {
}
