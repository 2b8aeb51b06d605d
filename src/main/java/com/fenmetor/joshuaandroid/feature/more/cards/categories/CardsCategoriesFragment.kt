/*
 * Shows the card category list that the presenter builds and sends user actions back to it.
 * Dependencies are injected before super.onCreate. onViewCreated wires the toolbar sync and info
 * buttons and the list adapter. The presenter then calls the CardsCategoriesView methods to fill
 * the list, set the sync button's loading state, open the info dialog, or pass a chosen category
 * id to the host through mListener.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.categories

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.feature.more.cards.CardsActivity
import com.fenmetor.joshuaandroid.presentation.common.base.mvp.BaseMvpFragment
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SyncImageButton
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.SpacingItemDecoration
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsTrackingStrategy

class CardsCategoriesFragment : BaseMvpFragment<
    CardsCategoriesPresenter,
    CardsCategoriesFragment.CardCategoryListener>(),
    CardsCategoriesView {

    override fun getLayoutResId(): Int = R.layout.fragment_cards_category

    /**
     * The adapter belongs to the fragment instance, not to the view. Item taps go to the
     * presenter, and the ?. skips them while no presenter is attached.
     */
    private val cardCategoryAdapter = CardCategoryAdapter { cardCategory ->
        presenter?.onCardCategoryClick(cardCategory)
    }

    override fun getAnalyticScreenName(): String? = "Cards screen"

    override fun getTrackingStrategy(): AnalyticsTrackingStrategy? {
        return AnalyticsTrackingStrategy.VISIBILITY_CALLBACKS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected members are set by the time the
        // base class's onCreate runs.
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithBackButton(getView()?.findViewById<Toolbar>(R.id.toolbar))

        getView()!!.findViewById<RecyclerView>(R.id.cards_recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            getView()!!.findViewById<SyncImageButton>(R.id.toolbar_sync_button).setOnClickListener { presenter?.onSyncClick() }
            getView()!!.findViewById<ImageButton>(R.id.toolbar_info_image_button).setOnClickListener { v: View? -> presenter?.onToolbarInfoClick() }
            adapter = cardCategoryAdapter
            // The margin is a pixel offset read from the dimension resource and applied between
            // list items by the decoration.
            val margin = this@CardsCategoriesFragment.resources.getDimensionPixelOffset(R.dimen.default_card_margin)
            addItemDecoration(SpacingItemDecoration(margin, true, true))
        }
    }

    override fun openCardsLanguagesScreen(categoryId: Long) {
        // Category navigation is left to the host, which implements CardCategoryListener.
        mListener.onCardCategoryClick(categoryId)
    }

    override fun setLoading(loading: Boolean) {
        // The sync button is looked up again on each call, not cached.
        getView()!!.findViewById<SyncImageButton>(R.id.toolbar_sync_button).setLoading(loading)
    }

    override fun showCategories(cardsCategories: List<HistoryListItem?>) {
        // A new ArrayList copy of the presenter's list is passed to the adapter.
        cardCategoryAdapter.insertAll(ArrayList<HistoryListItem?>(cardsCategories))
    }

    /**
     * A detached fragment has a null activity, so the call is skipped. A host of any type other
     * than CardsActivity makes the cast throw.
     */
    override fun showInfoDialog() {
        (activity as CardsActivity?)?.showInfoDialog()
    }

    /**
     * Implemented by the host and given only the id of the tapped category.
     */
    interface CardCategoryListener {
        fun onCardCategoryClick(categoryId: Long)
    }

    companion object {
        @JvmStatic
        fun create(): Fragment {
            return CardsCategoriesFragment()
        }
    }
}
