package com.fenmetor.joshuaandroid.feature.more.bookmarks;

import com.fenmetor.joshuaandroid.feature.more.history.HistoryFragment;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslatorFragment;

/**
 * The history screen showing the favourites.
 */
public class FavoritesFragment extends HistoryFragment {

    public static BaseTranslatorFragment newInstance() {
        return new FavoritesFragment();
    }

    /**
     * Apart from the analytics name, this flag is the only thing that sets this screen apart from
     * HistoryFragment.
     */
    @Override
    protected boolean isBookMarks() {
        return true;
    }

    @Override
    public String getAnalyticScreenName() {
        return "Favorites screen";
    }
}
